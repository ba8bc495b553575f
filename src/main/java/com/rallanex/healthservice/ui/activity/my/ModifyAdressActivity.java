/*
 * Lets the user edit their home address, made of an area chosen in the inherited picker plus a
 * typed note. Pressing save runs checkAdress, which requires both parts, and then setDateIntoWeb
 * posts the profile from Contacts with the new address to userinfo.do. Only a status-100 reply
 * whose data is the exact success text copies the new province, city, county and address into
 * Contacts and closes the screen.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.EasyBean;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.base.BaseSetAreaActivity;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;
import com.rallanex.healthservice.utils.ScreenUtil;
import com.rallanex.healthservice.utils.ToastUtil;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

public class ModifyAdressActivity extends BaseSetAreaActivity {

    @Bind(R.id.rl_area)
    AutoRelativeLayout rlArea;
    @Bind(R.id.et_note)
    EditText etNote;
    @Bind(R.id.bt_save_info)
    Button tvSaveInfo;
    /**
     * Set in checkAdress and read again in the success callback, so the stored address uses the
     * note as it was when save was pressed.
     */
    private String note;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_adress);
        ButterKnife.bind(this);
        initTitle("", "家庭地址");
        // tvArea is a field of the parent class that is looked up by hand here; checkAdress reads
        // its text, so it has to be set before any save click.
        tvArea = (TextView) findViewById(R.id.text_area);
        setAdress();
    }



    /**
     * 验证是否输入正确
     */
    private void checkAdress() {
        note = etNote.getText().toString().trim();
        // An area text that is empty after trimming means no region was chosen. The check stops at
        // the first missing part, so an empty area and an empty note together show only the area
        // toast.
        if ("".equals(tvArea.getText().toString().trim())) {
            ToastUtil.showToast("请选择地区");
            return;
        }
        if ("".equals(note)) {
            ToastUtil.showToast("请输入具体位置");
            return;
        }
        setDateIntoWeb();
    }

    /**
     * 提交到服务器
     */
    private void setDateIntoWeb() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userid", Contacts.userId);
        paramsMap.put("email", Contacts.email);
        // The address is a plain concatenation with no separators, so province "P", city "C",
        // county "X" and note "No. 5" give "PCXNo. 5".
        paramsMap.put("address", province + city + county + note);
        paramsMap.put("nickname", Contacts.nickName);
        paramsMap.put("realname", Contacts.realname);
        paramsMap.put("gender", Contacts.gender);
        paramsMap.put("nationality", Contacts.nationality);
        paramsMap.put("birthday", Contacts.birthday);
        paramsMap.put("city", city);
        paramsMap.put("province", province);
        paramsMap.put("county", county);

        // startAnimation is matched by stopAnimation in both callbacks, so the loading animation
        // ends on failure as well as on a reply.
        startAnimation();
        OkHttpUtils
                .postString()
                .url(Usionconfig.URL_SERVER + "userinfo.do")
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
                        stopAnimation();
                        LogUtil.i("更新用户信息:", json);
                        EasyBean easyBean = GsonUtil.jsonToClass(json, EasyBean.class);
                        if (null == easyBean) {
                            Toast.makeText(context, "请检查网络，稍后再试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (100 == easyBean.status) {
                            // Status 100 alone is not enough: data must equal this exact text,
                            // otherwise the update-failed toast shows and the screen stays open.
                            if ("用户信息更新成功".equals(easyBean.data)) {

                                Contacts.city = city;
                                Contacts.province = province;
                                Contacts.county = county;

                                // Contacts is updated only after the server accepts the change, so
                                // later reads of Contacts see the address just saved.
                                Contacts.address = province + city + county + note;
                                ToastUtil.showToast("用户信息更新成功");
                                finish();
                            } else {
                                ToastUtil.showToast("更新失败");
                            }
                            return;
                        }
                        Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @OnClick({R.id.rl_area, R.id.bt_save_info})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_area:
                ScreenUtil.closeKeyboard(etNote, context);
                // isLoaded blocks the picker until it is true; before that, a toast asks the user
                // to wait.
                if (isLoaded) {
                    showPickerView();
                } else {
                    Toast.makeText(context, "Please waiting until the data is parsed", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_save_info:
                checkAdress();
                break;
        }
    }

}
