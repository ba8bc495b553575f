/*
 * Shows the activity detail web page with a back label that points back to the home screen.
 */
package com.rallanex.healthservice.ui.activity.home;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 活动详情网页：参数 id（活动id）作为查询参数
 */
public class HomeNextActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("首页", "活动详情");
        setweb("wwt/app/activity/activity-detail.html?");
    }
}
