/*
 * Lets the user complete a profile and submit it together with an SMS verification code and a
 * password. `onViewClicked` dispatches by view id. The name and address come from input dialogs
 * into `tvName` and `tvAddress`, and the sex comes from a single-choice dialog that sets `gender`.
 * The area comes back from `MapActivity` into `province`, `cityName` and `adName`. The code button
 * runs `checkPhone` and then `getVcode`, and on a confirmed send a 60-second countdown locks the
 * button and the phone field. The commit button runs `checkData` and then `commitData`, which
 * posts everything as JSON; on success it saves the phone, opens `LoginPasswordActivity` and
 * finishes.
 */
package com.rallanex.healthservice.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.bean.PerfectBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseActivity;
import com.rallanex.healthservice.utils.DialogUtil;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.PrefUtils;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * 主要功能：完善信息界面
 */
public class PerfectCustomerActivity extends BaseActivity {
    /**
     * These view fields are package-visible because the view binder assigns and clears them
     * directly; they are only valid between `ButterKnife.bind` and unbinding.
     */
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.rl_sex)
    RelativeLayout rlSex;
    @Bind(R.id.rl_area)
    RelativeLayout rlArea;
    @Bind(R.id.rl_adress)
    RelativeLayout rlAdress;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_ver)
    EditText etVer;
    @Bind(R.id.bt_ver)
    Button btVer;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.bt_commit)
    Button btCommit;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.tv_area)
    TextView tvArea;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    /**
     * Links the `MapActivity` launch in `setArea` to the check in `onActivityResult`, so only that
     * screen's result fills the area fields.
     */
    private static final int REQUESTCODE = 107;
    private String nickname;
    private String verCode;
    private String phoneNum;
    private String password;
    /**
     * `gender` is also the checked index passed to `setSingleChoiceItems`, where -1 shows no item
     * checked. It is sent unchanged by `commitData`, so -1 is submitted if no sex was picked.
     */
    private int gender = -1;//-1为还未选择，0为男性，1为女性
    /**
     * `province`, `cityName` and `adName` are only set from the map result and stay null until
     * then. `commitData` checks `province` alone to decide whether the region prefixes the
     * address.
     */
    private String province;
    private String cityName;
    private String adName;
    /**
     * `snippet` is only copied into `tvAddress`; the submitted address is read from that view, so
     * a later edit in the address dialog replaces it.
     */
    private String snippet;
    /**
     * Read from the launching intent. `checkPhone` requires the typed phone to equal it, so if the
     * extra is absent every number is rejected as not the reserved one.
     */
    private String userName;
    /**
     * Created only after a code is sent successfully; `onDestroy` cancels it if it exists.
     */
    private CountDownTimer mTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfect_customer);
        ButterKnife.bind(this);
        userName = getIntent().getStringExtra("userName");
        // `HideReturnsTransformationMethod` makes the password field show its characters as typed
        // instead of masking them.
        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }

    @OnClick({R.id.bt_commit, R.id.rl_area, R.id.rl_name, R.id.rl_sex, R.id.rl_adress, R.id.bt_ver})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_name://修改名字
                editName();
                break;
            case R.id.rl_sex://修改性别
                editSex();
                break;
            case R.id.rl_area://选择区域
                setArea();
                break;
            case R.id.rl_adress://选择住址
                setAdress();
                break;
            case R.id.bt_ver:
                checkPhone();//获取验证码
                break;
            case R.id.bt_commit://完善信息
                checkData();
                break;
        }
    }

    //读取输入的数据后提交
    private void checkData() {
        // The nickname is read from the label that the name dialog fills, not from an input field.
        // The password is taken without `trim`, so its leading and trailing spaces are kept.
        nickname = tvName.getText().toString().trim();
        verCode = etVer.getText().toString().trim();
        phoneNum = etPhone.getText().toString().trim();
        password = etPassword.getText().toString();
        commitData();
    }

    //提交数据
    private void commitData() {
        // Gson leaves out map entries whose value is null by default, so fields never set, such as
        // the region before a map pick, are absent from the JSON rather than sent as null.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("phonenumber", phoneNum);
        paramsMap.put("verify", verCode);
        paramsMap.put("province", province);
        paramsMap.put("city", cityName);
        paramsMap.put("county", adName);
        // The region is prefixed only when `province` is set; for example province "A", city "B",
        // county "C" and address text "D" give "ABCD". Without a map pick, only the address
        // label's text is sent.
        paramsMap.put("address", (province == null ? "" : province + cityName + adName) + tvAddress.getText().toString().trim());
        paramsMap.put("nickname", nickname);
        paramsMap.put("gender", gender);
        paramsMap.put("password", password);
        // The loading animation starts before the request, and both the error and the response
        // callbacks stop it first, so every outcome clears it.
        startAnimation();
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "userinfoqrcodefirsttime.do")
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
                        LogUtil.i("完善信息:", response);
                        // A null parse result is treated as an unreadable reply and shown as a
                        // network problem.
                        PerfectBean perfectBean = GsonUtil.jsonToClass(response, PerfectBean.class);
                        if (null == perfectBean) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == perfectBean.status) {
                            //当码为1时，验证码错误，码为2时验证通过
                            if ("1".equals(perfectBean.loginCode)) {
                                // Under status 100, `loginCode` "1" means the code was wrong and
                                // "2" means it was accepted; any other value shows nothing.
                                ToastUtil.showToast("验证码错误，登录失败");
                            } else if ("2".equals(perfectBean.loginCode)) {
                                // On success the next screen is started, the phone is stored under
                                // "loginPhone" and the stored "password" is blanked before this
                                // screen finishes.
                                startNewActivity(LoginPasswordActivity.class);
                                PrefUtils.putString(context, "loginPhone", phoneNum);
                                PrefUtils.putString(context, "password", "");
                                finish();
                                ToastUtil.showToast("用户信息更新成功");
                            }
                        } else {
                            Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    //设置地址
    private void setAdress() {
        // An empty entry is ignored, so the previous address stays; accepted text is shown in
        // black.
        DialogUtil.SureModifyDialog(this, "修改地址", "请输入地址", new DialogUtil.OnButtonOkClickListener() {
            @Override
            public void OnButtonOkClick(String text) {
                if (0 != text.length()) {
                    tvAddress.setText(text);
                    tvAddress.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    //地图选择区域
    private void setArea() {
        Intent intent = new Intent(context, MapActivity.class);
        // The result arrives in `onActivityResult` under `REQUESTCODE`.
        startActivityForResult(intent, REQUESTCODE);

    }

    //修改姓名
    private void editName() {
        DialogUtil.SureModifyDialog(this, "修改姓名", "请输入姓名", new DialogUtil.OnButtonOkClickListener() {
            @Override
            public void OnButtonOkClick(String text) {
                if (0 != text.length()) {
                    tvName.setText(text);
                    tvName.setTextColor(Color.parseColor("#000000"));
                }
            }
        });
    }

    //修改性别
    private void editSex() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("选择性别");
            final String[] choices = {"男", "女"};
            // Choice 0 sets male and any other choice sets female. The dialog closes on the first
            // pick because `dismiss` is called inside the handler.
            builder.setSingleChoiceItems(choices, gender, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == 0) {
                        tvSex.setText("男");
                        gender = 0;
                    } else {
                        tvSex.setText("女");
                        gender = 1;
                    }
                    tvSex.setTextColor(Color.parseColor("#000000"));
                    dialog.dismiss();
                }
            });
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i("", e.toString());
        }
    }

    //获取验证码，先检查手机号
    private void checkPhone() {
        phoneNum = etPhone.getText().toString().trim();
        // Only the length is checked, so 10 digits are rejected but 11 characters of any kind pass
        // on to the `userName` comparison.
        if (11 != phoneNum.length()) {
            ToastUtil.showToast("请输入正确的手机号");
        } else if (!phoneNum.equals(userName)) {
            ToastUtil.showToast("非预留手机号!");
        } else {
            //获取验证码
            getVcode();
        }
    }

    //获取验证码
    private void getVcode() {
        Map<String, Object> paramsMap = new HashMap<>();
        // This request names the field "phone", while `commitData` sends "phonenumber".
        paramsMap.put("phone", phoneNum);
        //开启加载动画
        startAnimation();
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "loginwithvcodeone.do")//登陆验证第一步，（检查手机号，存不存在预留手机号，有没有被预注册）
                .content(new Gson().toJson(paramsMap))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //关闭加载动画
                        stopAnimation();
                        Toast.makeText(context, "连接失败：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //关闭加载动画
                        stopAnimation();
                        LogUtil.i("注册:", response);
                        EasyBean bean = GsonUtil.jsonToClass(response, EasyBean.class);
                        if (null == bean) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (100 == bean.status) {
                            // `data` codes 1 to 5 each map to a message. Only "4" (the code was
                            // sent) starts the countdown, and an unlisted value shows nothing.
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

    //点击之后按钮的倒计时
    private void startCountDownTime(int time) {
        // The duration is `time` seconds in milliseconds, ticking once per second; for 60 that is
        // 60000 ms.
        mTimer = new CountDownTimer(time * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Every tick re-applies the locked look and keeps `etPhone` disabled, so the
                // number cannot change while the sent code is pending.
                btVer.setTextSize(18);
                btVer.setEnabled(false);
                // Integer division truncates, so a tick at 59400 ms remaining shows "(59s)".
                btVer.setText("(" + millisUntilFinished / 1000 + "s) 重新发送");
                btVer.setBackgroundResource(R.drawable.bg_btn_unable);
                etPhone.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button's size, text and background are restored and
                // the phone field is editable again.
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
        if (mTimer != null) {
            // Cancelling stops further ticks from touching the views after the screen is gone.
            mTimer.cancel();
        }
        super.onDestroy();
    }

    //获取跳转界面返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, such as leaving the map without a pick, leaves the
        // area and address unchanged.
        if (requestCode == REQUESTCODE
                && resultCode == MapActivity.RESULT_AREA) {
            //取位置返回的数据---区域
            province = data.getStringExtra("Province");
            cityName = data.getStringExtra("CityName");
            adName = data.getStringExtra("AdName");
            //地址
            snippet = data.getStringExtra("snippet");
            //显示相关信息
            tvArea.setText(province + cityName + adName);
            // The map's address text replaces whatever the address dialog set earlier, and the
            // dialog can still overwrite it afterwards.
            tvAddress.setText(snippet);
            tvArea.setTextColor(Color.parseColor("#000000"));
            tvAddress.setTextColor(Color.parseColor("#000000"));
        }

    }
}
