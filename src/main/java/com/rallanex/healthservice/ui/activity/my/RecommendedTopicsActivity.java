/*
 * Shows the recommended topics web page in the shared web layout under the 社交 back label.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 推荐话题，参数 topicid 作为查询参数带给网页
 */
public class RecommendedTopicsActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("社交", "推荐话题");
        setweb("wwt/app/community/recommended-topics.html?");
    }
}
