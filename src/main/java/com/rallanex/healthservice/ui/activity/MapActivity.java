/*
 * Lets the user choose province, city and county through the base class's dialogs and type a
 * street address, then returns all four to the calling screen with result code 200. setAdress
 * parses the area data in the background, so the picker opens only after isLoaded has become true.
 */
package com.rallanex.healthservice.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseSetAreaActivity;
import com.rallanex.healthservice.utils.ToastUtil;

/**
 * 选择位置界面：选择省市区并填写详细地址，返回给完善信息界面（结果码 200）
 */
public class MapActivity extends BaseSetAreaActivity implements View.OnClickListener {
    /**
     * The result code that the calling screen checks to recognise a chosen location.
     */
    static final int RESULT_AREA = 200;
    private EditText etStreet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initTitle("", "选择位置");
        // tvArea must be assigned before any choice is made, because the base class writes the
        // chosen area into it.
        tvArea = (TextView) findViewById(R.id.text_area);
        etStreet = (EditText) findViewById(R.id.et_street);
        findViewById(R.id.rl_area).setOnClickListener(this);
        findViewById(R.id.bt_sure).setOnClickListener(this);
        setAdress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_area:
                // Until the background parse has finished, a toast is shown instead of the picker.
                if (isLoaded) {
                    showPickerView();
                } else {
                    ToastUtil.showToast("地区数据加载中，请稍候");
                }
                break;
            case R.id.bt_sure:
                sure();
                break;
        }
    }

    //返回所选地区和详细地址
    private void sure() {
        String street = etStreet.getText().toString().trim();
        // province stays null until a county has been chosen, because setArea assigns all three
        // names together.
        if (province == null) {
            ToastUtil.showToast("请选择地区");
        } else if (street.isEmpty()) {
            ToastUtil.showToast("请输入具体位置");
        } else {
            // The extra names Province, CityName, AdName and snippet are the keys the receiving
            // screen has to read.
            Intent data = new Intent();
            data.putExtra("Province", province);
            data.putExtra("CityName", city);
            data.putExtra("AdName", county);
            data.putExtra("snippet", street);
            setResult(RESULT_AREA, data);
            finish();
        }
    }
}
