/*
 * Shows the PK list web page in the shared activity_web layout, which has to be set before
 * initTitle looks up the title views in it.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.os.Bundle;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

/**
 * PK列表的网页版：参数 otherId（好友id），由 setweb 作为查询参数交给页面
 */
public class PKActivity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initTitle("", "PK列表");
        setweb("wwt/app/community/pk-list.html?");
    }
}
