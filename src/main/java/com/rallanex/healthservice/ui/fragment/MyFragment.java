/*
 * Builds the personal screen: name, date, avatar and a column of rows that each open another
 * screen. ButterKnife fills the annotated fields when onCreateView binds the inflated layout and
 * clears them in onDestroyView, so the fields can be used only between those two calls.
 * onViewCreated fills in the name, date and avatar from the shared Contacts values. onResume
 * applies the name and avatar again and switches between the login button and the top profile area
 * depending on whether Contacts.userId is set. Every bound row click reaches onViewClicked, which
 * picks the target screen by view id and sends signed-out users to login for several rows.
 */
package com.rallanex.healthservice.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.my.ApplyListProActivity;
import com.rallanex.healthservice.ui.activity.my.ApplyListWebActivity;
import com.rallanex.healthservice.ui.activity.my.CommunicationProActivity;
import com.rallanex.healthservice.ui.activity.my.CommunicationWebActivity;
import com.rallanex.healthservice.ui.activity.my.FeedbackSelectActivity;
import com.rallanex.healthservice.ui.activity.my.HelpAndStatementActivity;
import com.rallanex.healthservice.ui.activity.my.MessageCenterActivity;
import com.rallanex.healthservice.ui.activity.my.MyCollectionProActivity;
import com.rallanex.healthservice.ui.activity.my.MyCollectionWebActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeProActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeWebActivity;
import com.rallanex.healthservice.ui.activity.my.OrdersProActivity;
import com.rallanex.healthservice.ui.activity.my.OrdersWebActivity;
import com.rallanex.healthservice.ui.activity.my.PersonalInformationActivity;
import com.rallanex.healthservice.ui.activity.my.SetAndHelpActivity;
import com.rallanex.healthservice.ui.base.BaseFragment;
import com.rallanex.healthservice.utils.StringUtil;
import com.rallanex.healthservice.view.ElasticTouchListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;

public class MyFragment extends BaseFragment {
    @Bind(R.id.iv_my_head_image)
    CircleImageView ivMyHeadImage;

    @Bind(R.id.rl_my_collection)
    AutoRelativeLayout rlMyCollection;

    @Bind(R.id.rl_my_home)
    AutoRelativeLayout rlMyHome;

    @Bind(R.id.rl_my_center)
    AutoRelativeLayout rlMyCenter;

    @Bind(R.id.rl_sociality)
    AutoRelativeLayout rlSociality;

    @Bind(R.id.rl_message_center)
    AutoRelativeLayout rlMssageCenter;

    @Bind(R.id.rl_request_list)
    AutoRelativeLayout rlRequestList;

    @Bind(R.id.rl_order_info)
    AutoRelativeLayout rlOrderInfo;

    @Bind(R.id.rl_help_and_statement)
    AutoRelativeLayout rlHelpAndStatement;

    @Bind(R.id.rl_feedback)
    AutoRelativeLayout rlFeedback;

    @Bind(R.id.rl_setting)
    AutoRelativeLayout rlSetting;
    @Bind(R.id.my_container)
    AutoLinearLayout myContainer;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_curr_time)
    TextView tvCurrTime;
    @Bind(R.id.all_content)
    AutoLinearLayout allContent;

    /**
     * The login button is shown instead of arlTop when no user id is set; onResume makes the
     * switch.
     */
    @Bind(R.id.bt_login)
    Button btLogin;
    /**
     * The top profile area is visible only while Contacts.userId is non-empty.
     */
    @Bind(R.id.arl_top)
    AutoRelativeLayout arlTop;


    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding right after inflation makes every @Bind field non-null before onViewCreated
        // reads it. It also attaches the click listeners that forward to onViewClicked.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //名字，日期，头像
        tvName.setText(Contacts.nickName);
        tvCurrTime.setText(StringUtil.getTimeday(new Date()));

        //回弹效果
        allContent.setOnTouchListener(new ElasticTouchListener());

        // A bitmap held in Contacts takes priority. Only when none is held is the avatar fetched
        // from the server base URL plus Contacts.iconPath.
        if (Contacts.bitmap != null) {
            ivMyHeadImage.setImageBitmap(Contacts.bitmap);
        } else {
            // Memory and disk caching are both turned off here, unlike the home header, so each
            // load goes to the network and a new avatar stored at the same path shows up instead
            // of a cached one.
            Glide.with(context)// 把静态图载入显示
                    .load(Usionconfig.URL_SERVER + Contacts.iconPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .crossFade()
                    .into(ivMyHeadImage);
        }
    }

    @Override
    public void onResume() {
        // onResume runs after onViewCreated on first display and again each time the fragment
        // resumes, so the avatar and name are set again here to reflect Contacts values changed
        // while it was paused.
        super.onResume();

        //头像
        if (Contacts.bitmap != null) {
            ivMyHeadImage.setImageBitmap(Contacts.bitmap);
        } else {
            Glide.with(context)// 把静态图载入显示
                    .load(Usionconfig.URL_SERVER + Contacts.iconPath)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .dontAnimate()
                    .crossFade()
                    .into(ivMyHeadImage);
        }

        //名字
        tvName.setText(Contacts.nickName);

        // A null or empty userId counts as signed out, so the login button shows and arlTop is
        // hidden. INVISIBLE rather than GONE keeps each hidden view's space in the layout, so the
        // screen does not shift when the two swap.
        if (TextUtils.isEmpty(Contacts.userId)){
            btLogin.setVisibility(View.VISIBLE);
            arlTop.setVisibility(View.INVISIBLE);
        }else {
            arlTop.setVisibility(View.VISIBLE);
            btLogin.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * One handler serves all twelve ids, and the binder passes in the view that was clicked.
     */
    @OnClick({R.id.iv_my_head_image, R.id.rl_my_collection, R.id.rl_my_home, R.id.rl_my_center, R.id.rl_sociality, R.id.rl_message_center
            , R.id.rl_request_list, R.id.rl_order_info, R.id.rl_help_and_statement, R.id.rl_feedback, R.id.rl_setting
            , R.id.bt_login})
    public void onViewClicked(View view) {
        // When Contacts.userId is empty, the sociality, message center, request list, order info
        // and settings rows open LoginPasswordActivity instead of their own screen. Collection,
        // home, personal center, help and feedback open without that check.
        switch (view.getId()) {
            //登录
            case R.id.bt_login:
                startNewActivity(LoginPasswordActivity.class);
                break;

            //活动收藏
            case R.id.rl_my_collection:
                if ("PRO".equals("WEB")) {
                    startNewActivity(MyCollectionWebActivity.class);
                } else {
                    startNewActivity(MyCollectionProActivity.class);
                }
                break;

            //我的家园
            case R.id.rl_my_home:

                if ("PRO".equals("WEB")) {
                    startNewActivity(MyHomeWebActivity.class);
                } else {
                    startNewActivity(MyHomeProActivity.class);
                }
                break;

            //头像、个人中心
            case R.id.iv_my_head_image:
            // The avatar and the personal-center row fall through to the same case and open the
            // same screen.
            case R.id.rl_my_center:
                startNewActivity(PersonalInformationActivity.class);
                break;

            //我的社交
            case R.id.rl_sociality:

                if ("PRO".equals("WEB")) {
                    startNewActivity(CommunicationWebActivity.class);
                } else {
                    if (TextUtils.isEmpty(Contacts.userId)){
                        startNewActivity(LoginPasswordActivity.class);
                    }else {
                        startNewActivity(CommunicationProActivity.class);
                    }
                }
                break;

            //消息中心
            case R.id.rl_message_center:
                if (TextUtils.isEmpty(Contacts.userId)){
                    startNewActivity(LoginPasswordActivity.class);
                }else {
                    startNewActivity(MessageCenterActivity.class);
                }
                break;

            //请求列表
            case R.id.rl_request_list:
                if ("PRO".equals("WEB")) {
                    startNewActivity(ApplyListWebActivity.class);
                } else {
                    if (TextUtils.isEmpty(Contacts.userId)){
                        startNewActivity(LoginPasswordActivity.class);
                    }else {
                        startNewActivity(ApplyListProActivity.class);
                    }
                }
                break;

            //订单信息
            case R.id.rl_order_info:
                if ("PRO".equals("WEB")) {
                    startNewActivity(OrdersWebActivity.class);
                } else {
                    if (TextUtils.isEmpty(Contacts.userId)){
                        startNewActivity(LoginPasswordActivity.class);
                    }else {
                        startNewActivity(OrdersProActivity.class);
                    }
                }
                break;

            //帮助及声明
            case R.id.rl_help_and_statement:
                startNewActivity(HelpAndStatementActivity.class);
                break;

            //意见反馈
            case R.id.rl_feedback:
                startNewActivity(FeedbackSelectActivity.class);
                break;

            //设置与帮助
            case R.id.rl_setting:
                if (TextUtils.isEmpty(Contacts.userId)){
                    startNewActivity(LoginPasswordActivity.class);
                }else {
                    startNewActivity(SetAndHelpActivity.class);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clears the fields bound in onCreateView, so none of them may be used after this until
        // the next onCreateView binds them again.
        ButterKnife.unbind(this);
    }


}
