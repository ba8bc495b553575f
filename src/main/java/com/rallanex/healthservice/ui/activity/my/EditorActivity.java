/*
 * Opens a web page for writing a topic. When the intent has no html, backName or title, it falls
 * back to the send-topic page, the back label 我的主页 and an empty title.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 发表话题的编辑页面。参数 html、title、backName 都可以不传（从我的主页进来时）
 */
public class EditorActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        String backName = getIntent().getStringExtra("backName");
        String title = getIntent().getStringExtra("title");
        String html = getIntent().getStringExtra("html");
        initTitle(backName == null ? "我的主页" : backName, title == null ? "" : title);
        setweb(html == null ? "wwt/app/community/send-topic.html?" : html);
    }
}
