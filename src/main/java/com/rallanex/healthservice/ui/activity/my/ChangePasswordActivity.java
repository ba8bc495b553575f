/*
 * Lets the user change their password. The phone field is prefilled from the saved login phone;
 * tapping commit trims all four inputs into fields, validates them in order, and only then posts
 * phone, old and new password to the server. A loading animation covers the request from its start
 * until either callback, and the server's text answer is shown as a toast.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ChangePasswordActivity extends BaseActivity {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_old_password)
    EditText etOldPassword;
    @Bind(R.id.et_new_password)
    EditText etNewPassword;
    @Bind(R.id.et_check_new_password)
    EditText etCheckNewPassword;
    @Bind(R.id.bt_commit)
    Button btCommit;
    /**
     * Filled by check and read by goToRequest, so goToRequest depends on check having run first.
     */
    private String phone;
    private String oldPassword;
    private String newPassword;
    private String checkNewPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        initTitle("设置", "修改密码");
         // The empty default leaves the field blank when no login phone was saved.
         etPhone.setText(PrefUtils.getString(context,"loginPhone",""));
    }

    @OnClick(R.id.bt_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_commit:
                check();
                break;
        }
    }

    private void check() {
         phone = etPhone.getText().toString().trim();
         oldPassword = etOldPassword.getText().toString().trim();
         newPassword = etNewPassword.getText().toString().trim();
         checkNewPassword = etCheckNewPassword.getText().toString().trim();
        // Checks stop at the first failure: a 10-digit phone is rejected before the passwords are
        // looked at, and an empty password is reported before a mismatch.
        if(phone.length()!= 11){
            ToastUtil.showToast("手机号不正确");
        }else if ("".equals(oldPassword)||"".equals(newPassword)||"".equals(checkNewPassword)){
            ToastUtil.showToast("密码不能为空!");
        }else if (!newPassword.equals(checkNewPassword)){
            ToastUtil.showToast("两次密码不相同");
        }else{
            goToRequest();
        }
    }

    private void goToRequest() {
        startAnimation();
        LogUtil.i("修改密码:", "");
        Map<String, Object> paramsMap = new HashMap<>();
        // checkNewPassword is not sent; it only served the local match check.
        paramsMap.put("phone",phone);
        paramsMap.put("oldpassword", oldPassword);
        paramsMap.put("newpassword", newPassword);

        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER+"changepassword.do")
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
                    public void onResponse(String json, int id) {
                        // Stopping the animation first in both callbacks ends it whatever the
                        // answer turns out to be.
                        stopAnimation();
                        LogUtil.i("商品详情:", json);
                        EasyBean easyBean= GsonUtil.jsonToClass(json, EasyBean.class);
                        if(easyBean==null){
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                        }else{
                            // Status 100 only means the server answered; whether the change worked
                            // is carried as text in data, which each branch below shows unchanged.
                            if(100==easyBean.status){
                                if("密码修改成功".equals(easyBean.data)){
                                    ToastUtil.showToast(easyBean.data);
                                }else if("密码输入错误".equals(easyBean.data)){
                                    ToastUtil.showToast(easyBean.data);
                                }else {
                                    ToastUtil.showToast(easyBean.data);
                                }
                            }else{
                                // Any other status is reported as a server failure, and data is
                                // not shown.
                                Toast.makeText(context, "服务器访问失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

}
