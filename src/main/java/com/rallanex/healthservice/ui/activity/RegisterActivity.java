/*
 * Lets a user set a password on a phone-number account by using a verification code sent to that
 * phone. Text watchers re-run two length checks on every edit of the phone or code field, and
 * those checks enable or disable the get-code and submit buttons. The click handler validates the
 * fields again and copies them into phoneNum, verCode and password. The two JSON POST requests
 * read those copies. A successful code send starts a 60-second countdown that locks the phone
 * field, a successful submit saves the phone to preferences and closes the screen, and onDestroy
 * cancels any running countdown.
 */
package com.rallanex.healthservice.ui.activity;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.my.WebActivity;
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

public class RegisterActivity extends BaseActivity {

    /**
     * These are filled by ButterKnife.bind in onCreate and set back to null by the generated
     * unbind.
     */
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
    @Bind(R.id.all_back)
    AutoLinearLayout allBack;

    @Bind(R.id.tv_go_login)
    TextView tvGoLogin;
    @Bind(R.id.iv_agreement)
    ImageView ivAgreement;
    @Bind(R.id.tv_relief)
    TextView tvRelief;


    /**
     * A new timer is created on each successful code send; onDestroy cancels only the most recent
     * one.
     */
    private CountDownTimer mTimer;
    /**
     * These are snapshots taken by checkPhone, checkVer and checkPassword at click time, not live
     * values, so each check must run before the request that reads its value.
     */
    private String phoneNum;
    private String verCode;
    private String password;
    /**
     * The disclaimer starts unticked, so submit is refused until the agreement image has been
     * tapped an odd number of times.
     */
    private boolean isCheck = false;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Binding must come before initView and the checks, because they dereference the bound
        // fields.
        ButterKnife.bind(this);
        initView();
        // Running both checks once before any typing puts both buttons in their disabled state for
        // the empty fields.
        checkPhoneOnly();
        checkPhoneAndPassword();
        listenerAndCheck();
    }

    /**
     * Paint.setFlags replaces the whole flag set, so the disclaimer text keeps only the underline,
     * and anti-aliasing has to be turned back on afterwards.
     */
    private void initView() {
            upColorWhite = true;
            setTranslucentStatus();
        //下划线
        tvRelief.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
       tvRelief.getPaint().setAntiAlias(true);

    }

    /**
     * 1.监听手机号、验证码输入，判断按钮能否按
     */
    private void listenerAndCheck() {

        //监听手机 验证码是否为可获取状态
        etForgetPhone.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Phone length affects both buttons, so both checks run here; the password field has
            // no watcher, so its length is checked only when submit is clicked.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneOnly();
                checkPhoneAndPassword( );

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        //监听验证码是否为可提交状态
        etForgetVer.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The code field affects only the submit button.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkPhoneAndPassword();
            }

            @Override public void afterTextChanged(Editable s) {


            }
        });

    }

    /**
     * 输入的 手机号通过 并且 验证码也已经输入
     */
    @TargetApi(21) private void checkPhoneAndPassword() {
        // The check counts characters after trimming: 10 or 12 characters disable submit, and
        // exactly 11 plus any non-empty code enables it.
        if (etForgetPhone.getText().toString().trim().length() == 11 &&
                etForgetVer.getText().toString().trim().length() > 0) {
            btForgetCommit.setEnabled(true);
            btForgetCommit.setBackgroundResource(R.drawable.selector_btn_blue_gradient);
            // Elevation needs API 21, hence the TargetApi annotation; the value is 30 pixels when
            // enabled and 0 when disabled.
            btForgetCommit.setElevation(30);  //  阴影
        } else {
            btForgetCommit.setEnabled(false);
            btForgetCommit.setBackgroundResource(R.drawable.bg_btn_unable_right);
            btForgetCommit.setElevation(0);  //  阴影
        }
    }

    /**
     * 只判断输入的手机号是否通过，决定能否获取验证码
     */
    @TargetApi(21) private void checkPhoneOnly() {
        // The get-code button uses the same 11-character rule without looking at the code field.
        if (etForgetPhone.getText().toString().trim().length() == 11) {
            tvForgetVer.setEnabled(true);
            tvForgetVer.setBackgroundResource(R.drawable.selector_btn_blue_gradient);
            tvForgetVer.setElevation(30);  //  阴影
        } else {
            tvForgetVer.setEnabled(false);
            tvForgetVer.setBackgroundResource(R.drawable.bg_btn_unable_right);
            tvForgetVer.setElevation(0);  //  阴影
        }
    }

    /**
     * 2.判断点击项
     */

    @OnClick({ R.id.tv_forget_ver, R.id.all_back, R.id.bt_forget_commit, R.id.iv_agreement, R.id.tv_relief, R.id.tv_go_login })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_back:
                finish();
                break;
            case R.id.tv_forget_ver:
                // checkPhone also stores phoneNum, which getVcode reads.
                if (checkPhone()) {
                    getVcode( );
                }
                break;
            case R.id.bt_forget_commit:
                // The agreement is tested before any field, so with it unticked no field is
                // validated or captured.
                if (isCheck) {
                    // Short-circuit evaluation means only the first failing check shows its toast,
                    // and later fields are not captured.
                    if (checkPhone() && checkVer() && checkPassword()) {
                        goToChange();
                    }
                }else {
                    ToastUtil.showToast("请先阅读并同意免责声明!");
                     }
                break;
            case R.id.iv_agreement:
                // Each tap flips the flag and swaps the icon to match.
                isCheck = !isCheck;
                ivAgreement.setImageResource(isCheck ?  R.mipmap.lease_check_on :  R.mipmap.lease_check_off);
                break;
            case R.id.tv_relief:
               // The html path and the title are passed as key and value pairs to the web screen.
               startNewActivity (WebActivity.class,"html","HelpAndDeclare/declare.html","title","免责声明" );
                break;
            case R.id.tv_go_login:
                // Finishing after the launch removes this screen, so going back does not return to
                // it.
                startNewActivity(LoginPasswordActivity.class);
                finish();
                break;

        }
    }

    /**
     * 2.1判断手机号是否有效
     */
    private boolean checkPhone() {
        phoneNum = etForgetPhone.getText().toString().trim();
        if (phoneNum.length() == 11) {
            return true;
        }
        ToastUtil.showToast("请输入正确的手机号");
        return false;
    }

    /**
     * 2.2判断手机号是否存在，存在发验证码
     */
    private void getVcode( ) {

        // The request body is the JSON object with the single phone key.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNum);
        // The loading animation stays up until one of the two callbacks stops it.
        startAnimation();
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "register.do").content(new Gson().toJson(paramsMap)).mediaType(
                MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {

            @Override public void onError(Call call, Exception e, int id) {
                stopAnimation();
                Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override public void onResponse(String response, int id) {
                stopAnimation();
                LogUtil.i("验证码登录:获取验证码:", response);
                // A response that does not parse gives null and is reported as a network problem.
                EasyBean bean = GsonUtil.jsonToClass(response, EasyBean.class);

                if (bean == null) {
                    Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                } else if (100 == bean.status) {

                    if ("该手机号没被注册".equals(bean.data)) {
                        ToastUtil.showToast("该手机号没被注册");
                    }else if( "验证码发送失败".equals(bean.data)) {
                        ToastUtil.showToast("验证码发送失败");
                    } else if("验证码发送成功".equals(bean.data)){
                        ToastUtil.showToast("验证码发送成功");
                        startCountDownTime(60 );
                    }else {
                        ToastUtil.showToast(bean.data );
                    }
                } else {
                    // Any status other than 100 is shown as a failed send.
                    Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    private void startCountDownTime(int time) {
        // For time 60 this is 60000 ms with a tick each 1000 ms; the label uses integer division,
        // so 59400 ms remaining shows 59.
        mTimer = new CountDownTimer((long)time * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                tvForgetVer.setTextSize(18);
                tvForgetVer.setEnabled(false);
                tvForgetVer.setText("(" + millisUntilFinished / 1000 + "s) 重新发送");
                tvForgetVer.setBackgroundResource(R.drawable.bg_btn_unable_right);
                // Each tick re-applies the lock, so the phone number cannot be edited while the
                // sent code is pending.
                etForgetPhone.setEnabled(false);
            }

            public void onFinish() {
                // When the countdown finishes, the button and the phone field are restored and the
                // field's text color is reset.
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
        // The timer is null if no code was ever sent; cancelling it stops ticks from touching
        // views after the screen is destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 3.判断  验证码 密码是否合法
     */

    //判断验证码是否合法
    private boolean checkVer() {
        verCode = etForgetVer.getText().toString().trim();
        // The code must be exactly 6 characters after trimming.
        if (verCode.length() == 6) {
            return true;
        }
        ToastUtil.showToast("请输入正确的验证码");
        return false;
    }

    //判断密码是否合法
    private boolean checkPassword() {
        password = etForgetPassword.getText().toString().trim();
        // A length greater than 5 means at least 6 characters, so "abcde" fails and "abcdef"
        // passes.
        if (password.length() > 5 ) {
            return true;
        }
        ToastUtil.showToast("密码至少六位");
        return false;
    }

    /**
     * 把验证码 和新密码提交到服务器 进行修改密码
     */
    private void goToChange() {


        // The body uses the values captured at click time, not the current field text.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phone", phoneNum);
        paramsMap.put("vcode", verCode);
        paramsMap.put("password", password);
        startAnimation();
        OkHttpUtils.postString().url(Usionconfig.URL_SERVER + "verificateandsetpassword.do").content(
                new Gson().toJson(paramsMap)).mediaType(MediaType.parse("application/json; charset=utf-8")).build()
                .execute(new StringCallback() {
                    @Override public void onError(Call call, Exception e, int id) {
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override public void onResponse(String response, int id) {
                        stopAnimation();
                        LogUtil.i("验证码登录:", response);
                        EasyBean easeBean = GsonUtil.jsonToClass(response, EasyBean.class);
                        if (easeBean == null) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == easeBean.status) {
                            if ("新密码设置成功".equals(easeBean.data)) {
                                ToastUtil.showToast("新密码设置成功,请重新登录");
                                // On success the phone is saved under loginPhone and the stored
                                // password is cleared, so the login screen starts with the phone
                                // filled in and no password.
                                PrefUtils.putString(context, "loginPhone", phoneNum);
                                PrefUtils.putString(context, "password", "");
                                finish();
                            } else if ("手机号不存在".equals(easeBean.data)) {
                                ToastUtil.showToast("手机号不存在");
                            } else if ("验证失败".equals(easeBean.data)) {
                                ToastUtil.showToast("验证失败");
                            } else {
                                // Any other text with status 100 is shown as it is, and then the
                                // login screen opens and this one closes.
                                ToastUtil.showToast(easeBean.data);
                                startNewActivity(LoginPasswordActivity.class);
                                finish();
                            }
                        } else {
                            // A status other than 100 is reported as a server failure, and the
                            // screen stays open.
                            Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

    }

}
