/*
 * Shows the report detail web page in the shared web layout under the 报告 back label.
 */
package com.rallanex.healthservice.ui.activity.report;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * 报告详情网页：参数 appId、type、personid、ptcategoryid（都可能没有）原样作为查询参数
 */
public class ReportDetailActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("报告", "报告详情");
        setweb("wwt/app/report/report-detail.html?");
    }
}
