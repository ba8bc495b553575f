/*
 * Shows the hot sections web page in the shared web layout under the 社交 back label.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 网页版的热门板块
 */
public class HotPlateWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("社交", "热门板块");
        setweb("wwt/app/community/hot-plate.html?");
    }
}
