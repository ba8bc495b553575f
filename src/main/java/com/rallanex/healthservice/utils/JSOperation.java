package com.rallanex.healthservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.webkit.JavascriptInterface;

/**
 * Bridge object meant to be added to a WebView; its constructor reads the stored userid and
 * quitstate from the private "info" preferences, with "" when absent.
 */
public class JSOperation {
    private String quitstate;
    private AppCompatActivity mainActivity;
    private String userid;
    private SharedPreferences sp;

    public JSOperation(AppCompatActivity mainActivity) {
        this.mainActivity = mainActivity;
        sp = mainActivity.getSharedPreferences("info", Context.MODE_PRIVATE);
        userid = sp.getString("userid", "");
        quitstate = sp.getString("quitstate", "");
    }

    @JavascriptInterface
    public void gotoIndex(int index) {

    }
}
