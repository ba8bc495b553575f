/*
 * Shows the user's collection web page in the shared web layout under the 我的 back label.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 网页版的我的收藏
 */
public class MyCollectionWebActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("我的", "我的收藏");
        setweb("wwt/app/personal/my-collection.html?");
    }
}
