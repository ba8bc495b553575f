package com.rallanex.healthservice;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallanex.healthservice.ui.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start under Robolectric (README): the stand-in back end runs on this machine, the app
 * points at it, and LoginActivity opens; prints what its first screen shows.
 * mvn -q test -Dtest=AppStart
 */
public class AppStart extends TestBase {

    @Test
    public void start() throws Exception {
        System.out.println("stand-in back end at " + server.url());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        System.out.println("LoginActivity shows:");
        print(login.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
