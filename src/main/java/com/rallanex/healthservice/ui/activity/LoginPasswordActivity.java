/*
 * Drives a phone-and-password sign-in screen. onCreate inflates the layout and lets ButterKnife
 * fill the annotated view fields. initData then prefills both inputs from preferences and attaches
 * watchers that re-run checkPhoneAndPassword on every edit, so the login button is enabled only
 * while the phone has 11 trimmed characters and the password is not blank. Every click goes
 * through onViewClicked: the login button posts the credentials as JSON to the server's login.do,
 * and a success reply is copied into preferences and Contacts before the main screen opens. The
 * isCheck flag keeps the eye icon and the password masking in step.
 */
package com.rallanex.healthservice.ui.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.LoginBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.PrefUtils;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 密码登录的界面
 */
public class LoginPasswordActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through the generated binder; these fields stay null
     * until then, so nothing may touch them before binding has run.
     */
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.bt_passwrod_login)
    TextView btPasswrodLogin;
    @Bind(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @Bind(R.id.iv_password_show_close)
    ImageView ivPasswordShowClose;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_visitor_login)
    TextView tvVisitorLogin;
    @Bind(R.id.all_back)
    AutoLinearLayout allBack;
    @Bind(R.id.art_regiest)
    AutoRelativeLayout artRegiest;
    @Bind(R.id.art_forget_password)
    AutoRelativeLayout artForgetPassword;

    /**
     * Hold the values read from preferences at start, then the trimmed inputs captured at login;
     * the success callback reads phoneNum to store it.
     */
    private String phoneNum;
    private String password;
    /**
     * True while the password is shown as plain text; starting false means the first tap on the
     * eye icon switches to showing it.
     */
    private boolean isCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_password);
        // Must come after setContentView so the views exist, and before initData, which reads the
        // bound fields.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView() {
        // Assigned first so the flag is already set when setTranslucentStatus runs.
        upColorWhite = true;
        setTranslucentStatus();
    }

    private void initData() {
        // The empty defaults mean a first launch leaves both fields blank and the button disabled.
        phoneNum = PrefUtils.getString(context, "loginPhone", "");
        password = PrefUtils.getString(context, "password", "");
        etPhone.setText(phoneNum);
        etPassword.setText(password);
        // Called once by hand because the watchers are attached only after the prefilled text has
        // been set, so they do not fire for it.
        checkPhoneAndPassword();

        etPhone.addTextChangedListener(new TextWatcher() {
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

        etPassword.addTextChangedListener(new TextWatcher() {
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

    @TargetApi(21)
    private void checkPhoneAndPassword() {
        // Counts characters after trimming the ends only, not whether they are digits:
        // "13800138000" gives 11 and passes, while a password of only spaces trims to 0 and keeps
        // the button disabled.
        if ((etPhone.getText().toString().trim().length() == 11) &&
                (etPassword.getText().toString().trim().length() > 0)) {
            btPasswrodLogin.setEnabled(true);
            btPasswrodLogin.setBackgroundResource(R.drawable.selector_btn_blue_gradient);
            // setElevation exists only from API 21 on, which is why this method carries
            // TargetApi(21).
            btPasswrodLogin.setElevation(30);
        } else {
            btPasswrodLogin.setEnabled(false);
            btPasswrodLogin.setBackgroundResource(R.drawable.bg_btn_unable);
            btPasswrodLogin.setElevation(0);
        }
    }

    /**
     * The ids listed here match the eight listeners in the binder; register and forget-password
     * each appear twice, as a text and as a layout, and both lead to the same screen.
     */
    @OnClick({R.id.all_back, R.id.iv_password_show_close, R.id.bt_passwrod_login,
            R.id.art_regiest, R.id.tv_register, R.id.tv_visitor_login,
            R.id.art_forget_password, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_back:
                finish();
                break;
            case R.id.iv_password_show_close:
                // Flipped first so the icon and the masking both follow the new state: false
                // becomes true, giving the open-eye icon and visible text.
                isCheck = !isCheck;
                ivPasswordShowClose.setImageResource(isCheck ? R.mipmap.image_eye_open :
                        R.mipmap.image_eye_close);
                swichPassWordShowOrHind();
                break;
            case R.id.bt_passwrod_login:
                loginByPassword();
                break;
            case R.id.art_regiest:
                startNewActivity(RegisterActivity.class);
                break;
            case R.id.tv_register:
                startNewActivity(RegisterActivity.class);
                break;
            case R.id.tv_visitor_login:
                startNewActivity(MainActivity.class);
                break;
            case R.id.art_forget_password:
                startNewActivity(ForgetPasswordActivity.class);
                break;
            case R.id.tv_forget_password:
                startNewActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    /**
     * HideReturnsTransformationMethod shows the characters as typed, while
     * PasswordTransformationMethod masks them.
     */
    private void swichPassWordShowOrHind() {
        if (isCheck) {
            //如果选中，显示密码
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            //否则隐藏密码
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    /*
    使用密码的方式登陆----
    使用请求方式 传递json 解析的方式获取服务器信息
     */
    private void loginByPassword() {

        // Re-reads the current inputs instead of the prefilled values, so the callback stores the
        // phone that was actually sent.
        phoneNum = etPhone.getText().toString().trim();
        password = etPassword.getText().toString().trim();
        //获取需要发送的信息
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNum);
        paramsMap.put("password", password);

        // Paired with stopAnimation at the top of both callbacks, so whatever it starts is stopped
        // on failure and on reply alike.
        startAnimation();
        // The body is the map serialized by Gson, e.g. {"phone":"13800138000","password":"abc"},
        // posted to URL_SERVER + "login.do".
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "login.do")
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    // Runs when the request cannot complete; the exception's message is appended
                    // to the toast.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopAnimation();
                        LogUtil.i("密码登录:", response);
                        // When the parse yields null, the user is asked to check the network and
                        // try again later.
                        LoginBean loginBean = GsonUtil.jsonToClass(response, LoginBean.class);

                        if (loginBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == loginBean.status) {
                            if ("登录成功".equals(loginBean.res)) {
                                //保存登录成功的时间
                                PrefUtils.putLong(context, "logintime", System.currentTimeMillis());
                                System.out.println(System.currentTimeMillis());
                                PrefUtils.putString(context, "loginPhone", phoneNum);
                                // Only the phone is remembered; the password preference is
                                // cleared, so the next visit prefills the phone and leaves the
                                // password blank.
                                PrefUtils.putString(context, "password", "");
                                // A success reply is expected to carry user; its id is turned into
                                // a string and kept both in Contacts and in the userid preference.
                                String userId = loginBean.user.id + "";
                                if (!TextUtils.isEmpty(userId)) {
                                    Contacts.userId = userId;
                                    PrefUtils.putString(context, "userid", Contacts.userId);
                                }
                                Contacts.iconPath = loginBean.iconPath;

                                Contacts.nickName = loginBean.user.nickName;
                                Contacts.email = loginBean.user.email;
                                Contacts.address = loginBean.user.address;

                                // userInfo is optional, and when it is absent the profile fields
                                // in Contacts keep whatever values they held before.
                                if (loginBean.userInfo != null) {
                                    Contacts.gender = loginBean.userInfo.gender;
                                    Contacts.realname = loginBean.userInfo.realName;
                                    Contacts.birthday = loginBean.userInfo.birthday;
                                    Contacts.nationality = loginBean.userInfo.nationality;
                                    Contacts.city = loginBean.userInfo.city;
                                    Contacts.province = loginBean.userInfo.province;
                                    Contacts.county = loginBean.userInfo.county;
                                }
                                // The main screen is started before this activity finishes, so
                                // pressing back from it does not return to the login form.
                                startNewActivity(MainActivity.class);
                                finish();
                            } else {
                                ToastUtil.showToast(loginBean.res);
                            }
                        } else {
                            Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

}
