/*
 * Opens the page for adding a gene tree in the base class's web view and registers a Java object
 * that the page can call under the name js2java.
 */
package com.rallanex.healthservice.ui.activity.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.base.BaseWebActivity;

public class HelpAddTree2Activity extends BaseWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_add_tree2);
        ButterKnife.bind(this);

        initWebView();
        initTitle("","添加基因树木");
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        // A relative page path, handed as-is to setweb.
        String url = "Circle/help_add_familytree.html?";
        setweb(url);
    }
    @Override
    protected void setTestInterface() {
        // Script in the page reaches this object's annotated methods as js2java, for example
        // js2java.gotoPK(...).
        webView.addJavascriptInterface(new HelpAddTree2Activity.TestInterface(), "js2java");
    }

    public class TestInterface {
        @JavascriptInterface//不要忘记此注解，否则无法调用
        public void gotoPK(int gid) {
        }
    }
}
