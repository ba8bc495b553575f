/*
 * Shows the PK trend result web page; setContentView runs first because initTitle looks up its
 * title views in activity_web.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * PK的趋势结果网页：参数 target_person_username（被测人名字）、userid2（被测人id）、app_id，
 * 由 setweb 作为查询参数交给页面
 */
public class TraitActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("", "趋势结果");
        setweb("wwt/app/community/trait.html?");
    }
}
