/*
 * Shows the friend application list web page under the 我的 back label.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 网页版的好友申请列表
 */
public class ApplyListWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("我的", "申请列表");
        setweb("wwt/app/personal/apply-list.html?");
    }
}
