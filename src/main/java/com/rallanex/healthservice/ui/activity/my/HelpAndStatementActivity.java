/*
 * Shows the app's version name and three help rows. Tapping a row opens WebActivity with a
 * relative HTML page path under the key html and a heading under the key title.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.AppUtil;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class HelpAndStatementActivity extends BaseActivity {

    @Bind(R.id.iv_my_head_image)
    CircleImageView ivMyHeadImage;
    @Bind(R.id.rl_befor_buy_help)
    AutoRelativeLayout rlBeforBuyHelp;
    @Bind(R.id.rl_buy_and_use)
    AutoRelativeLayout rlBuyAndUse;
    @Bind(R.id.rl_relief_statement)
    AutoRelativeLayout rlReliefStatement;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_and_statement);
        ButterKnife.bind(this);
        initTitle("我的","帮助与声明");
        initView();
    }

    private void initView() {
        // The version name from AppUtil is prefixed with a label, so a version name of 1.2 appears
        // as that label followed by 1.2.
        tvAppVersion.setText("版本:"+ AppUtil.getAppVersionName(context));
    }

    @OnClick({R.id.rl_befor_buy_help, R.id.rl_buy_and_use, R.id.rl_relief_statement})
    public void onViewClicked(View view) {
        // The three cases match the ids listed in @OnClick, and any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_befor_buy_help:
                //买前帮助
                goToBeforBuyHelp();
                break;
            case R.id.rl_buy_and_use:
                //买后使用
                goToBuyedAndUse();
                break;
            case R.id.rl_relief_statement:
                //免责声明
                declare();
                break;
        }
    }

    private void declare() {
        // The strings after the class are passed as html with the page path and title with the
        // heading text.
        startNewActivity(WebActivity.class,"html","HelpAndDeclare/declare.html","title","免责声明");
    }

    private void goToBeforBuyHelp() {
        startNewActivity(WebActivity.class,"html","HelpAndDeclare/help_before_buy.html","title","买前帮助");
    }
    private void goToBuyedAndUse() {
        startNewActivity(WebActivity.class,"html","HelpAndDeclare/help_buyed_use.html","title","常见问题");
    }
}
