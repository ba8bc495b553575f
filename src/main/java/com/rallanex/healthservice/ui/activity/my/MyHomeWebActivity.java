/*
 * Shows the user's home page as a web page loaded through the base web activity. It also exposes a
 * bridge object so the page's script can open the profile editor or a topic detail screen.
 */
package com.rallanex.healthservice.ui.activity.my;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

public class MyHomeWebActivity extends BaseWebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_home_web);
        ButterKnife.bind(this);
        initTitle("我的","我的主页");
        initWebView();

    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        setweb("wwt/app/personal/home-page.html?");
    }

    @Override
    protected void setTestInterface() {
        // Registered under the name js2java. Only methods marked @JavascriptInterface can be
        // called from the page's JavaScript on API 17 and later.
        webView.addJavascriptInterface(new TestInterface(), "js2java");
    }

    public class TestInterface{
        @JavascriptInterface
        public void goEditor(){
           startNewActivity(EditorActivity.class);
        }
        @JavascriptInterface
        public void gotohomedetail(String appid){
            startNewActivity(MyHomeAndCollectionNextActivity.class,
                    "html", "wwt/app/community/hot-plate-detail.html",
                    "appid",appid);
        }
    }
}
