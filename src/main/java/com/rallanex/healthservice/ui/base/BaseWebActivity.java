/*
 * Base screen for pages served from the server. A subclass calls setweb with a path, which finds
 * web_view in the layout and turns on JavaScript. It then calls setTestInterface and loads the
 * server URL plus the path, with the user id and the screen's String extras added as query
 * parameters.
 */
package com.rallanex.healthservice.ui.base;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.httpConfig.Usionconfig;

/**
 * 网页界面的基类：页面来自服务器，带上用户id和界面收到的参数
 */
public class BaseWebActivity extends BaseActivity {
    protected WebView webView;

    /**
     * 加载 服务器地址+path，用户id和界面收到的参数作为查询参数
     */
    protected void setweb(String path) {
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setTestInterface();
        Uri.Builder builder = Uri.parse(Usionconfig.URL_SERVER + path).buildUpon()
                .appendQueryParameter("userid", Contacts.userId);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only String extras are passed on, and html, title and backName are left out, so
                // extras {id:"5", title:"A"} add only id=5 after userid.
                if (value instanceof String && !"html".equals(key) && !"title".equals(key) && !"backName".equals(key)) {
                    builder.appendQueryParameter(key, (String) value);
                }
            }
        }
        webView.loadUrl(builder.build().toString());
    }

    /**
     * 子类在这里给网页添加js接口
     */
    protected void setTestInterface() {
    }
}
