/*
 * Base class for every screen. It registers the screen with GlobalLication in onCreate and
 * unregisters it in onDestroy so exit can finish it. It also provides the shared title bar, a
 * loading dialog that is built on first use and can't be cancelled, status bar colouring, and an
 * activity launcher that takes extras as name and value pairs. Subclasses must call setContentView
 * with a layout that contains the title views before they call initTitle.
 */
package com.rallanex.healthservice.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.GlobalLication;

/**
 * 所有界面的基类：公共标题栏、加载动画、界面跳转
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Activity activity;
    /**
     * 状态栏是否用白色背景、深色文字
     */
    protected boolean upColorWhite = false;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;
        // Registering here is what lets GlobalLication.exit finish this screen.
        GlobalLication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed before the window is destroyed so it does not outlive
        // the activity.
        stopAnimation();
        GlobalLication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 沉浸式状态栏
     */
    protected void setTranslucentStatus() {
        // Without this flag, setStatusBarColor has no effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(upColorWhite ? Color.WHITE : getResources().getColor(R.color.colorPrimary));
        // Dark status bar icons exist only from API 23, so on older versions only the colour
        // changes.
        if (upColorWhite && Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 公共标题栏：返回文字和标题，点击返回关闭界面
     */
    protected void initTitle(String backName, String title) {
        ((TextView) findViewById(R.id.tv_back_name)).setText(backName);
        ((TextView) findViewById(R.id.tv_title_name)).setText(title);
        findViewById(R.id.all_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 跳转界面，参数为成对的 名字,值
     */
    public void startNewActivity(Class<?> cls, String... nameValues) {
        Intent intent = new Intent(context, cls);
        // Reads the arguments two at a time and ignores a trailing name that has no value; for
        // example ("id", "5", "x") adds only id=5.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            intent.putExtra(nameValues[i], nameValues[i + 1]);
        }
        startActivity(intent);
    }

    /**
     * 显示加载动画
     */
    public void startAnimation() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is built once per activity and reused by later calls.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.dialogStyle);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        // Calling again while the dialog is showing does nothing, so a single stopAnimation call
        // closes it.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 关闭加载动画
     */
    public void stopAnimation() {
        // Does nothing if the dialog was never built or is already hidden, so onDestroy can call
        // it at any time.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
