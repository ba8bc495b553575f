/*
 * Application class that publishes the application context and a main-thread Handler as static
 * fields and keeps a list of open activities. BaseActivity adds each screen in onCreate and
 * removes it in onDestroy, and exit finishes every screen still in the list.
 */
package com.rallanex.healthservice.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局Application：保存全局context、主线程Handler和所有打开的界面
 */
public class GlobalLication extends Application {
    public static Context context;
    public static Handler mainHandler;
    private static GlobalLication instance;
    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        // Created in onCreate, which runs on the main thread, so runnables posted to it run on the
        // main looper.
        mainHandler = new Handler();
    }

    public static GlobalLication getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有打开的界面，进程不退出
     */
    public void exit() {
        // Loops over a copy so the list is not changed under the loop if an activity removes
        // itself while it is being finished.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
