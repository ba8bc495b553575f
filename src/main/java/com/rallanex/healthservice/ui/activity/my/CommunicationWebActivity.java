/*
 * Shows the social web page in the shared web layout under the 我的 back label.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 网页版的社交
 */
public class CommunicationWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("我的", "社交");
        setweb("wwt/app/community/community.html?");
    }
}
