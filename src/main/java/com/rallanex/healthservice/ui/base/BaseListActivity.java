package com.rallanex.healthservice.ui.base;

/**
 * 公共列表界面框架页面
 */
public class BaseListActivity extends BaseActivity {
}
