/*
 * Login screen offering a disclaimer page, QR-code login and links to the password and SMS login
 * screens. Clicks reach onViewClicked once ButterKnife.bind has run in onCreate. The scan button
 * starts a scanner for a result; onActivityResult passes the scanned text to loginWithQRcode,
 * which posts it as JSON to the server. Depending on the reply's status, res and firstloginornot
 * fields, it shows a message, opens the profile-completion screen, or stores the user's details in
 * Contacts and preferences and moves on to MainActivity.
 */
package com.rallanex.healthservice.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.LoginWithQRcodeBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.my.WebActivity;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.PrefUtils;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxing.activity.MipcaActivityCapture;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 登录账户界面
 */

public class LoginActivity extends BaseActivity {

    /**
     * These fields are not private because the generated binder in this package assigns them
     * directly.
     */
    @Bind(R.id.tv_relief)
    TextView tvRelief;
    @Bind(R.id.bt_scan_login)
    Button btScanLogin;
    @Bind(R.id.tv_account_password)
    TextView tvAccountPassword;
    @Bind(R.id.tv_mobile_verification_code)
    TextView tvMobileVerificationCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        //一定要这样绑定   绑定所有的
        ButterKnife.bind(this);


        // initView must run after binding, since tvRelief is null until then.
        initView();
    }


    private void initView() {
        // setFlags replaces every paint flag with underline alone, which is why anti-aliasing is
        // switched back on in the next line.
        tvRelief.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvRelief.getPaint().setAntiAlias(true);//抗锯齿
    }


    /**
     * One handler serves all four views and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_relief, R.id.bt_scan_login, R.id.tv_account_password, R.id.tv_mobile_verification_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_relief:
               //免责声明
                Intent intent = new Intent(context, WebActivity.class);
                // WebActivity receives a relative page path and the title to show.
                intent.putExtra("html", "HelpAndDeclare/declare.html");
                intent.putExtra("title", "免责声明");
                startActivity(intent);

                break;
            case R.id.bt_scan_login:
              //扫描二维码登录
                goToRegist();
                break;
            case R.id.tv_account_password:
             //账户密码登录
                startActivity(new Intent(context, LoginPasswordActivity.class));

                break;
            case R.id.tv_mobile_verification_code:
            //短信登录
                startActivity(new Intent(context, LoginPhoneVerActivity.class));

                break;
        }
    }

    /**
     * 调用zxing二维码  工具
     */
    private final int SCANNIN_GREQUEST_CODE = 107;

    //打开二维码扫描界面，扫描结果在 onActivityResult 中处理
    private void goToRegist() {


        Intent intent = new Intent();
        intent.setClass(LoginActivity.this, MipcaActivityCapture.class);
        intent.putExtra("title", "3");
        // The request code must match the case in onActivityResult, or the scan result is ignored.
        startActivityForResult(intent, SCANNIN_GREQUEST_CODE);

    }


    private void loginWithQRcode(String code) {
        // The request body is the JSON object {"barcode": code}.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("barcode", code);
        // The loading animation is stopped in both the error and the response callbacks, so it
        // never stays on after a reply or failure.
        startAnimation();

        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "loginwithqrcode.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))//
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();

                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();


                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();

                        System.out.println("扫码二维码登陆:" + response);

                        // A reply that can't be parsed gives null and is reported as a server
                        // error.
                        LoginWithQRcodeBean loginWithQRcodeBean = GsonUtil.jsonToClass(response, LoginWithQRcodeBean.class);

                        if (loginWithQRcodeBean == null) {
                            Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == loginWithQRcodeBean.status) {
                            // With status 100, res values 1 to 3 only show a failure toast, and
                            // only 4 goes on to log in; any other res value does nothing after the
                            // animation stops.
                            if (1 == loginWithQRcodeBean.res) {
                                ToastUtil.showToast("该二维码无对应的用户，登录失败");
                            } else if (2 == loginWithQRcodeBean.res) {
                                ToastUtil.showToast("登陆失败,请联系管理员");
                            } else if (3 == loginWithQRcodeBean.res) {
                                ToastUtil.showToast("该用户已受限无法登录");
                            } else if (4 == loginWithQRcodeBean.res) {


                                //保存当前的登录时间
                                PrefUtils.putLong(context, "logintime", System.currentTimeMillis());
                                System.out.println(System.currentTimeMillis());

                                //判断是不是第一次登录   1是第一次使用
                                //如果是第一次登录，需要去完善资料
                                if (1 == loginWithQRcodeBean.firstloginornot) {
                                    String userId = loginWithQRcodeBean.user.id + "";
                                    if (!TextUtils.isEmpty(userId)) {
                                        Contacts.userId = userId;

                                    }
                                    // On a first login the user id is kept only in memory and this
                                    // screen stays open, so the user can come back here from
                                    // profile completion.
                                    Intent intent = new Intent(LoginActivity.this, PerfectCustomerActivity.class);
                                    intent.putExtra("userName", loginWithQRcodeBean.user.userName);
                                    startActivity(intent);
                                } else if (0 == loginWithQRcodeBean.firstloginornot) {

                                    //登录
                                    String userId = loginWithQRcodeBean.user.id + "";
                                    if (!TextUtils.isEmpty(userId)) {
                                        Contacts.userId = userId;
                                        // The id is saved to preferences under "userid" only on a
                                        // returning login.
                                        PrefUtils.putString(context, "userid", Contacts.userId);

                                    }

                                    //头像
                                    Contacts.iconPath = loginWithQRcodeBean.iconpath;

                                    //昵称
                                    Contacts.nickName = loginWithQRcodeBean.user.nickName;

                                    //性别
                                    Contacts.gender = loginWithQRcodeBean.userinfo.gender;

                                    //邮箱
                                    Contacts.email = loginWithQRcodeBean.user.email;

                                    //地址
                                    Contacts.address = loginWithQRcodeBean.user.address;

                                    //真实姓名

                                    Contacts.realname = loginWithQRcodeBean.userinfo.realName;

                                    //民族

                                    Contacts.nationality = loginWithQRcodeBean.userinfo.nationality;

                                    //生日
                                    Contacts.birthday = loginWithQRcodeBean.userinfo.birthday;

                                    //市
                                    Contacts.city = loginWithQRcodeBean.userinfo.city;

                                    //省
                                    Contacts.province = loginWithQRcodeBean.userinfo.province;

                                    //县
                                    Contacts.county = loginWithQRcodeBean.userinfo.county;

                                    // finish removes the login screen so Back from MainActivity
                                    // does not return to it.
                                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Reached when firstloginornot is neither 0 nor 1.
                                    ToastUtil.showToast("无效");
                                }


                            }


                        }

                        else {
                            // Any status other than 100 is reported as a wrong QR code.
                            Toast.makeText(context, "二维码不正确", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //处理扫描结果，用扫描到的二维码登录
        if (RESULT_OK == resultCode) {
            // Only RESULT_OK is handled, so a cancelled scan leaves the screen unchanged.
            switch (requestCode) {
                case SCANNIN_GREQUEST_CODE:
                    // The scanner returns the decoded text under the "result" extra.
                    String codeString = data.getStringExtra("result");
                    // 二维码可直接用于登录，不输出其内容
                    System.out.println("codeString received");
                    loginWithQRcode(codeString);

                    break;
            }
        }
    }
}
