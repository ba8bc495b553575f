/*
 * General web screen: the page path comes from the html extra, and the back label and title come
 * from extras or are left empty when they are missing.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 通用网页界面：参数 html（页面路径）、title、backName
 */
public class WebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String backName = getIntent().getStringExtra("backName");
        String title = getIntent().getStringExtra("title");
        initTitle(backName == null ? "" : backName, title == null ? "" : title);
        setweb(getIntent().getStringExtra("html"));
    }
}
