/*
 * Shows one section's topic list web page in the shared web layout, with an empty title under the
 * 热门板块 back label.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 网页版的板块话题列表，参数 sectionid 作为查询参数带给网页
 */
public class PlateItemWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("热门板块", "");
        setweb("wwt/app/community/plate-item.html?");
    }
}
