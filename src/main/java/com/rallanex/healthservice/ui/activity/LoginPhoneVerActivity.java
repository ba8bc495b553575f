/*
 * Logs a user in with a phone number and an SMS code. Text watchers enable the login button only
 * while the phone field holds 11 characters and the code field is not empty. The send-code button
 * validates the phone and posts it to loginwithvcodeone.do; a success reply starts a 60-second
 * countdown that locks the phone field and the button. The login button validates both fields,
 * posts them to loginwithvcodetwo.do, and on success saves the session to PrefUtils and the static
 * Contacts fields, then opens MainActivity. phoneNum and verCode are filled only by checkPhone and
 * checkVer, so those checks must run before either request.
 */
package com.rallanex.healthservice.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.bean.LoginVerBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.PrefUtils;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class LoginPhoneVerActivity extends BaseActivity {


    @Bind(R.id.ll_back)
    AutoLinearLayout llBack;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_ver)
    EditText etVer;
    @Bind(R.id.bt_ver)
    Button btVer;
    @Bind(R.id.bt_ver_login)
    Button btVerLogin;
    /**
     * Written only by checkPhone. getVcode and goTologin send this value as it stood at the last
     * validation.
     */
    private String phoneNum;
    /**
     * Written only by checkVer before goTologin runs. It is not the local of the same name in
     * checkPhoneAndPassword.
     */
    private String verCode;
    /**
     * Null until a code is sent. onDestroy cancels it so later ticks do not update the views of a
     * finished activity.
     */
    private CountDownTimer mTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone_ver);
        // Must follow setContentView so the views exist, because the watchers below use the bound
        // fields.
        ButterKnife.bind(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke in either field re-checks both inputs to update the login button.
                checkPhoneAndPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etVer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndPassword();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkPhoneAndPassword() {
        String phone = etPhone.getText().toString().trim();
        String verCode = etVer.getText().toString().trim();

        // This check is looser than the click-time checks. For example, a code of "12" enables the
        // button, but checkVer then rejects it because it is not 6 characters long.
        if (phone.length() == 11 && verCode.length() > 0) {
            btVerLogin.setEnabled(true);
            btVerLogin.setBackgroundResource(R.drawable.selector_btn_scan_login);
        } else {
            btVerLogin.setEnabled(false);
            btVerLogin.setBackgroundResource(R.drawable.bg_btn_unable);
        }
    }

    @OnClick({R.id.ll_back, R.id.bt_ver, R.id.bt_ver_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.bt_ver:
                // checkPhone also stores phoneNum, which getVcode sends.
                if (checkPhone()) {
                    getVcode();
                }
                break;
            case R.id.bt_ver_login:
                // Because of short-circuiting, checkVer runs and refreshes verCode only when the
                // phone check passes.
                if (checkPhone() && checkVer()) {
                    goTologin();
                }
                break;
        }
    }

    /**
     * Sends the validated phone and code as a JSON body. On success the user's profile is stored
     * and the app moves to the main screen.
     */
    private void goTologin() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNum);
        paramsMap.put("vcode", verCode);
        // Every callback path below calls stopAnimation first, so the indicator is cleared after
        // both errors and replies.
        startAnimation();
        String url = Usionconfig.URL_SERVER + "loginwithvcodetwo.do";
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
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
                        LoginVerBean loginVerBean = GsonUtil.jsonToClass(response, LoginVerBean.class);
                        // A null parse result is reported as a server error and nothing more is
                        // done.
                        if (loginVerBean == null) {
                            Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Status 100 means the request was handled, and data then holds the
                        // outcome. Only the exact success text logs the user in; any other text is
                        // shown to the user unchanged.
                        if (100 == loginVerBean.status) {
                            if ("登录成功".equals(loginVerBean.data)) {
                                //添加登录时间
                                PrefUtils.putLong(context, "logintime", System.currentTimeMillis());
                                System.out.println(System.currentTimeMillis());
                                String userId = loginVerBean.userInfo.userId + "";
                                if (!TextUtils.isEmpty(userId)) {
                                    Contacts.userId = userId;
                                    PrefUtils.putString(context, "userid", Contacts.userId);
                                }
                                // Saves the phone number and sets the stored password value to an
                                // empty string for this code-based login.
                                PrefUtils.putString(context, "loginPhone", phoneNum);
                                PrefUtils.putString(context, "password", "");

                                // Copies profile values into the static Contacts fields. A success
                                // reply must contain both the user and userInfo objects, because
                                // they are used without null checks.
                                Contacts.iconPath = loginVerBean.iconPath;
                                Contacts.nickName = loginVerBean.user.nickName;
                                Contacts.gender = loginVerBean.userInfo.gender;
                                Contacts.email = loginVerBean.user.email;
                                Contacts.address = loginVerBean.user.address;
                                Contacts.realname = loginVerBean.userInfo.realName;
                                Contacts.nationality = loginVerBean.userInfo.nationality;
                                Contacts.birthday = loginVerBean.userInfo.birthday;
                                Contacts.city = loginVerBean.userInfo.city;
                                Contacts.province = loginVerBean.userInfo.province;
                                Contacts.county = loginVerBean.userInfo.county;
                                // finish runs after MainActivity starts, which removes this screen
                                // from the back stack.
                                startActivity(new Intent(context, MainActivity.class));
                                finish();
                            } else {
                                ToastUtil.showToast(loginVerBean.data);
                            }
                        } else {
                            Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


    }

    /**
     * Stores the trimmed text in phoneNum even when it is invalid. It accepts exactly 11
     * characters of any kind; for example, " 12345678901 " passes once trimmed.
     */
    private boolean checkPhone() {
        phoneNum = etPhone.getText().toString().trim();
        if (!(phoneNum.length() == 11)) {
            ToastUtil.showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Stores the trimmed text in verCode. It accepts exactly 6 characters, so a 5- or 7-character
     * code shows the error toast.
     */
    private boolean checkVer() {
        verCode = etVer.getText().toString().trim();
        if (!(verCode.length() == 6)) {
            ToastUtil.showToast("请输入正确的验证码");
            return false;
        }
        return true;
    }

    /**
     * Requests an SMS code for phoneNum. The reply's data code decides which message is shown and
     * whether the countdown starts.
     */
    private void getVcode() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNum);
        startAnimation();
        String url = Usionconfig.URL_SERVER + "loginwithvcodeone.do";
        OkHttpUtils
                .postString()
                .url(url)
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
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
                        System.out.println("验证码登陆:获取验证码:" + response);
                        EasyBean bean = GsonUtil.jsonToClass(response, EasyBean.class);
                        if (bean == null) {
                            Toast.makeText(context, "服务器错误，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (100 == bean.status) {
                            // Codes "1" to "5" each show their own message. Only "4" (code sent)
                            // starts the countdown, and any other value shows nothing.
                            if ("1".equals(bean.data)) {
                                ToastUtil.showToast("该手机号没被注册");
                            } else if ("2".equals(bean.data)) {
                                ToastUtil.showToast("该手机号注册故障，只有手机号没有密码");
                            } else if ("3".equals(bean.data)) {
                                ToastUtil.showToast("该用户已受限无法登录");
                            } else if ("4".equals(bean.data)) {
                                ToastUtil.showToast("验证码发送成功");
                                startCountDownTime(60);
                            } else if ("5".equals(bean.data)) {
                                ToastUtil.showToast("登录失败，验证码发送失败");
                            }
                        } else {
                            Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    private void startCountDownTime(int time) {
        // With time 60 the timer runs for 60000 ms and ticks every 1000 ms. millisUntilFinished /
        // 1000 truncates, so 59999 ms shows as 59s.
        mTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick reapplies the disabled state. While a code is pending, the phone
                // cannot be edited and no second code can be requested.
                btVer.setTextSize(18);
                btVer.setEnabled(false);
                btVer.setText("(" + millisUntilFinished / 1000 + "s) 重新发送");
                btVer.setBackgroundResource(R.drawable.bg_btn_unable);
                etPhone.setEnabled(false);
            }

            // Puts the button and phone field back to normal, returning the text size to 28 from
            // the 18 used during the countdown.
            @Override
            public void onFinish() {
                // 计时完毕
                btVer.setTextSize(28);
                btVer.setEnabled(true);
                btVer.setText("获取验证码");
                btVer.setBackgroundResource(R.drawable.selector_btn_purple);
                etPhone.setEnabled(true);
                etPhone.setTextColor(Color.parseColor("#686868"));
            }
        };
        mTimer.start();
    }

    //界面关闭时停止倒计时
    @Override
    protected void onDestroy() {
        // mTimer is still null if no code was ever sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }
}
