/*
 * Loads the province, city and county tree from the city.json asset on a background thread, then
 * runs a chain of three dialogs. Choosing a province opens its cities, choosing a city opens its
 * counties, and choosing a county stores all three names and shows them in tvArea. A subclass
 * calls setAdress once, assigns tvArea, and opens the chain with showPickerView only after
 * isLoaded is true.
 */
package com.rallanex.healthservice.ui.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.rallanex.healthservice.bean.CityJsonBean;
import com.rallanex.healthservice.utils.GsonUtil;
import com.rallanex.healthservice.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 选择地区的界面基类：读取省市区数据（assets/city.json），三级选择省、市、区
 */
public class BaseSetAreaActivity extends BaseActivity {
    private static final String AREA_FILE = "city.json";
    /**
     * 显示所选地区，由子类赋值
     */
    protected TextView tvArea;
    /**
     * These three stay null until a county has been chosen, and then all three are set together.
     */
    protected String province;
    protected String city;
    protected String county;
    /**
     * 地区数据是否已解析完成
     */
    protected volatile boolean isLoaded;
    /**
     * Volatile so the main thread sees the list that the loader thread publishes.
     */
    private volatile List<CityJsonBean.DataBean> provinces;

    /**
     * 在子线程中解析地区数据，完成后 isLoaded 为 true
     */
    protected void setAdress() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // isLoaded becomes true only for a non-null result with non-null data; otherwise
                // it stays false and subclasses keep refusing to open the picker.
                CityJsonBean bean = GsonUtil.jsonToClass(readAsset(AREA_FILE), CityJsonBean.class);
                if (bean != null && bean.data != null) {
                    provinces = bean.data;
                    // provinces is assigned before isLoaded, so any thread that reads true also
                    // sees the list.
                    isLoaded = true;
                }
            }
        }).start();
    }

    private String readAsset(String name) {
        try {
            InputStream in = getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the asset in 4 KB chunks until read returns -1 and only then decodes the
            // whole buffer as UTF-8, so a multi-byte character split across two chunks is not
            // broken.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            // The error is only logged, and the null return leaves the area data unloaded.
            LogUtil.i(this, "地区数据读取失败：" + e);
            return null;
        }
    }

    /**
     * 依次选择省、市、区，结果写入 province、city、county 和 tvArea
     */
    protected void showPickerView() {
        // The field is copied into a final local for the dialog listener; it is only set once
        // loading has succeeded, which is why callers check isLoaded first.
        final List<CityJsonBean.DataBean> list = provinces;
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        // Each level's click opens the next level's dialog and passes down the chosen entry.
        new AlertDialog.Builder(this).setTitle("选择省份").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showCityPicker(list.get(which));
            }
        }).show();
    }

    private void showCityPicker(final CityJsonBean.DataBean provinceBean) {
        final List<CityJsonBean.DataBean.CityBean> cities = provinceBean.city;
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).name;
        }
        new AlertDialog.Builder(this).setTitle("选择城市").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The province name is carried forward so setArea can record all three levels at
                // once.
                showCountyPicker(provinceBean.name, cities.get(which));
            }
        }).show();
    }

    private void showCountyPicker(final String provinceName, final CityJsonBean.DataBean.CityBean cityBean) {
        final List<CityJsonBean.DataBean.CityBean.AreaBean> areas = cityBean.area;
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).name;
        }
        new AlertDialog.Builder(this).setTitle("选择区县").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setArea(provinceName, cityBean.name, areas.get(which).name);
            }
        }).show();
    }

    private void setArea(String provinceName, String cityName, String countyName) {
        province = provinceName;
        city = cityName;
        county = countyName;
        // The names are joined without separators; for example "A省", "B市" and "C区" show as
        // "A省B市C区".
        tvArea.setText(province + city + county);
    }
}
