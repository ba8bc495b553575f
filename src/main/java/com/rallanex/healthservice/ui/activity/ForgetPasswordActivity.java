/*
 * Lets a user reset a forgotten password in two server round trips. The user enters an
 * 11-character phone number and taps the code button, which posts the number to the first reset
 * endpoint; when a code is sent, a 60-second countdown locks the phone field and the code button.
 * Submit then posts the phone, code and new password to the second endpoint, and on success it
 * stores the phone under loginPhone, clears the saved password and closes the screen. Text
 * watchers re-evaluate which buttons are enabled as the user types. The check methods write the
 * fields that the request methods read, so each check must run before its request.
 */
package com.rallanex.healthservice.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.PrefUtils;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * @ Description :忘记密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @Bind(R.id.et_forget_phone)
    EditText etForgetPhone;
    @Bind(R.id.et_forget_ver)
    EditText etForgetVer;
    @Bind(R.id.tv_forget_ver)
    TextView tvForgetVer;
    @Bind(R.id.et_forget_password)
    EditText etForgetPassword;
    @Bind(R.id.bt_forget_commit)
    TextView btForgetCommit;
    @Bind(R.id.et_sure_password)
    EditText etSurePassword;
    @Bind(R.id.all_back)
    AutoLinearLayout allBack;

    /**
     * Filled by checkPhone, checkVer and checkPassword and read by getVcode and goToChange; they
     * hold the last checked values, not the live field text.
     */
    private String verCode;
    private String phoneNum;
    private String password;
    private String surePassword;

    /**
     * Kept so onDestroy can cancel a running countdown.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must come first because the check calls below read the bound fields; with empty
        // fields they disable both buttons.
        ButterKnife.bind(this);
        upColorWhite = true;
        setTranslucentStatus();
        checkPhoneOnly();
        checkPhoneAndPassword();
        listenerAndCheck();
    }

    /**
     * 监听
     */
    private void listenerAndCheck() {
        // Any phone edit rechecks both buttons, since the code button needs only the phone while
        // submit needs both phone and code.
        etForgetPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndPassword();
                checkPhoneOnly();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Code edits affect only the submit button, so only that check runs.
        etForgetVer.addTextChangedListener(new TextWatcher() {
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

    /**
     * 检查手机号码和验证码是否可用
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void checkPhoneAndPassword() {
        // Lengths are measured after trim, so an 11-digit entry padded with spaces still counts as
        // 11. Submit is enabled for any non-empty code, while checkVer still demands exactly 6
        // characters when tapped.
        if (etForgetPhone.getText().toString().trim().length() == 11 && etForgetVer.getText().toString().trim().length() > 0) {
            btForgetCommit.setEnabled(true);
            btForgetCommit.setBackgroundResource(R.drawable.selector_btn_blue_gradient);
            btForgetCommit.setElevation(30);
        } else {
            btForgetCommit.setEnabled(false);
            btForgetCommit.setBackgroundResource(R.drawable.bg_btn_unable_right);
            btForgetCommit.setElevation(0);
        }
    }

    /**
     * 检查手机号码
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void checkPhoneOnly() {
        // Only the length is tested, not whether the characters are digits; exactly 11 enables the
        // code button.
        if (etForgetPhone.getText().toString().trim().length() == 11) {
            tvForgetVer.setEnabled(true);
            tvForgetVer.setBackgroundResource(R.drawable.selector_btn_blue_gradient);
            tvForgetVer.setElevation(30);
        } else {
            tvForgetVer.setEnabled(false);
            tvForgetVer.setBackgroundResource(R.drawable.bg_btn_unable_right);
            tvForgetVer.setElevation(0);
        }
    }

    /**
     * 检查手机号码
     */
    private boolean checkPhone() {
        boolean checkIsTrue = false;
        // Stores the trimmed number for getVcode and goToChange even when the check fails and a
        // toast is shown.
        phoneNum = etForgetPhone.getText().toString().trim();
        if (phoneNum.length() == 11) {
            checkIsTrue = true;
        } else {
            ToastUtil.showToast("请输入正确的手机号");
        }
        return checkIsTrue;
    }

    /**
     * 请求获取验证码
     */
    private void getVcode() {
        Map<String, Object> paramsMap = new HashMap<>();
        // phoneNum must already hold the value saved by checkPhone.
        paramsMap.put("phone", phoneNum);
        // Every callback path below calls stopAnimation, pairing with this start.
        startAnimation();
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + Usionconfig.URL_FORGET_PASS_WORD_ONE)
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
                        LogUtil.i("验证码登录:获取验证码:", response);
                        EasyBean bean = GsonUtil.jsonToClass(response, EasyBean.class);
                        // A null bean means the body did not parse into EasyBean, and this is
                        // reported as a network problem.
                        if (bean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            // With status 100 the data text picks the outcome: not registered,
                            // send failed, sent, or any other server text, which is shown as is.
                            // Any other status is reported as a send failure.
                            if (100 == bean.status) {
                                if ("该手机号没被注册".equals(bean.data)) {
                                    ToastUtil.showToast("该手机号没被注册");
                                } else if ("验证码发送失败".equals(bean.data)) {
                                    ToastUtil.showToast("验证码发送失败");
                                } else if ("验证码发送成功".equals(bean.data)) {
                                    ToastUtil.showToast("验证码发送成功");
                                    // Only a confirmed send starts the 60-second lock on
                                    // resending.
                                    startCountDownTime(60);
                                } else {
                                    ToastUtil.showToast(bean.data);
                                }
                            } else {
                                Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * 倒计时
     */
    private void startCountDownTime(final int time) {
        /**
         * 最简单的倒计时类，实现了官方的CountDownTimer类（没有特殊要求的话可以使用）
         */
        mTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // With time 60 the timer runs 60000 ms and ticks every 1000 ms. A tick at 45500 ms
                // shows (45s) because the division truncates. The code button and the phone field
                // stay disabled so the number can't change while a code is pending.
                tvForgetVer.setTextSize(18);
                tvForgetVer.setEnabled(false);
                tvForgetVer.setText("(" + millisUntilFinished / 1000 + "s) 重新发送");
                tvForgetVer.setBackgroundResource(R.drawable.bg_btn_unable_right);
                etForgetPhone.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Restores the original text size, the button and the phone field so another code
                // can be requested.
                tvForgetVer.setTextSize(22);
                tvForgetVer.setEnabled(true);
                tvForgetVer.setText("获取验证码");
                tvForgetVer.setBackgroundResource(R.drawable.selector_btn_blue_gradient);
                etForgetPhone.setEnabled(true);
                etForgetPhone.setTextColor(Color.parseColor("#686868"));
            }
        };

        mTimer.start();
    }

    //界面关闭时停止倒计时
    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching views after the screen closes; null means
        // no code was ever sent.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 检查验证码
     */
    private boolean checkVer() {
        boolean checkIsTrue = false;
        verCode = etForgetVer.getText().toString().trim();
        // The code must be exactly 6 characters after trim; its content is not checked here.
        if (verCode.length() == 6) {
            checkIsTrue = true;
        } else {
            ToastUtil.showToast("请输入正确的验证码");
        }
        return checkIsTrue;
    }

    /**
     * 检查密码
     */
    private boolean checkPassword() {
        boolean checkIsTrue = false;
        password = etForgetPassword.getText().toString().trim();
        surePassword = etSurePassword.getText().toString().trim();
        // Accepts 6 to 20 characters after trim, so 5 fails and 20 passes. The confirmation must
        // then match exactly, and it is compared only once the length is valid, so one toast shows
        // at a time.
        if (password.length() > 5 && password.length() < 21) {
            if (password.equals(surePassword)) {
                checkIsTrue = true;
            } else {
                ToastUtil.showToast("两次密码不相同");
            }
        } else {
            ToastUtil.showToast("密码应在6位到20位之间");
        }

        return checkIsTrue;
    }

    /**
     * 重置密码
     */
    private void goToChange() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Sends the values saved by the checks, not fresh field text, so onViewClicked must run
        // all three checks first.
        paramsMap.put("phone", phoneNum);
        paramsMap.put("vcode", verCode);
        paramsMap.put("newpassword", password);
        startAnimation();
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + Usionconfig.URL_FORGET_PASSWORD_TWO)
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
                        LogUtil.i("验证码登录:", response);
                        EasyBean easeBean = GsonUtil.jsonToClass(response, EasyBean.class);
                        if (easeBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else {
                            // Status 100 with the success text saves the phone for the next login,
                            // clears the stored password and closes the screen; other texts keep
                            // the screen open with a toast.
                            if (100 == easeBean.status) {
                                if ("新密码设置成功".equals(easeBean.data)) {
                                    ToastUtil.showToast("新密码设置成功,请重新登录");
                                    PrefUtils.putString(context, "loginPhone", phoneNum);
                                    PrefUtils.putString(context, "password", "");
                                    finish();
                                } else if ("手机号不存在".equals(easeBean.data)) {
                                    ToastUtil.showToast("手机号不存在");
                                } else if ("验证失败".equals(easeBean.data)) {
                                    ToastUtil.showToast("验证失败");
                                } else {
                                    ToastUtil.showToast(easeBean.data);
                                }
                            } else {
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    @OnClick({R.id.all_back, R.id.tv_forget_ver, R.id.bt_forget_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_back:
                finish();
                break;
            case R.id.tv_forget_ver:
                // checkPhone both validates the number and saves the value that getVcode sends.
                if (checkPhone()) {
                    getVcode();
                }
                break;
            case R.id.bt_forget_commit:
                // The && chain short-circuits, so the checks run in order and stop at the first
                // failure, showing one toast. goToChange runs only after all three have filled the
                // fields it sends.
                if (checkPhone() && checkVer() && checkPassword()) {
                    goToChange();
                }
                break;
        }
    }

}
