/*
 * Topic detail web screen that takes its page path entirely from the html extra, so the starting
 * screen decides which page loads; the back label is left empty.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 话题详情（我的主页、我的收藏、板块话题列表进来）：参数 html（页面路径）、appid（话题id，作为查询参数带给网页）
 */
public class MyHomeAndCollectionNextActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("", "话题详情");
        setweb(getIntent().getStringExtra("html"));
    }
}
