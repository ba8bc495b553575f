/*
 * Settings screen that shows the app version and has rows to change the password and to log out.
 * Logging out is a chain: the quit row opens a confirm dialog, and its exit button posts userid to
 * logout.do. Only a reply with status 100 and data 1 clears the stored user id and the static
 * Contacts profile, calls the application's exit and then starts MainActivity.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.application.GlobalLication;
import com.rallanex.healthservice.bean.BindBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.AppUtil;
import com.rallanex.healthservice.utils.DialogUtil;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.PrefUtils;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SetAndHelpActivity extends BaseActivity {


    @Bind(R.id.rl_version)
    AutoRelativeLayout rlVersion;
    @Bind(R.id.rl_change_password)
    AutoRelativeLayout rlChangePassword;
    @Bind(R.id.rl_quit)
    AutoRelativeLayout rlQuit;
    @Bind(R.id.tv_app_version)
    TextView tvAppVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_and_help);
        ButterKnife.bind(this);
        initTitle("我的", "设置");
        tvAppVersion.setText("当前版本:" + AppUtil.getAppVersionName(context));
    }

    /**
     * Reached through the binder's debounced listeners on the two rows; any other id is ignored.
     */
    @OnClick({R.id.rl_change_password, R.id.rl_quit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_change_password:
                startNewActivity(ChangePasswordActivity.class);
                break;
            case R.id.rl_quit:
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        // Nothing is sent unless the user confirms, because the request starts from the dialog's
        // exit callback.
        DialogUtil.SureExitDialog(context, new DialogUtil.OnButtonExitClickListener() {
            @Override
            public void OnButtonExitClick() {
                setData();
            }
        });
    }

    private void setData() {
        // Sends userid as a form parameter, not as a JSON body.
        OkHttpUtils.post()
                .url(Usionconfig.URL_SERVER+"logout.do")
                .addParams("userid", Contacts.userId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        LogUtil.i("onResponse", "onResponse+code连接失败：");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtil.i("onResponse", "退出登录+code" + response);
                        BindBean bindBean = GsonUtil.jsonToClass(response, BindBean.class);

                        if (bindBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100== bindBean.status) {
                            // Only data 1 logs the user out. Data 0, or any other value, leaves
                            // the user on this screen with no message.
                            if (1==bindBean.data){
                                // Local state is cleared before MainActivity is started, so it
                                // opens with an empty user id and profile.
                                exitSystem();
                                startNewActivity(MainActivity.class);
                            }else  if (0==bindBean.data){
                            }
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }
    /**
     * Blanks the saved userid preference and resets every Contacts profile field: strings to
     * empty, gender to -1 and the cached bitmap to null.
     */
    private void exitSystem() {
        PrefUtils.putString(context,"userid","");
        Contacts.userId = "";
        Contacts.iconPath="";
        Contacts.nickName="";
        Contacts.gender=-1;
        Contacts.email="";
        Contacts.address="";
        Contacts.realname="";
        Contacts.nationality="";
        Contacts.birthday="";
        Contacts.city="";
        Contacts.province="";
        Contacts.county="";
        Contacts.bitmap= null;
        GlobalLication.getInstance().exit();
    }
}
