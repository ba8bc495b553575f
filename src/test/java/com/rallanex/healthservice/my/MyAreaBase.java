package com.rallanex.healthservice.my;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the My tab and through its screens, shared by the "my" area tests. */
public abstract class MyAreaBase extends TestBase {
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /** From the launcher: password login (or the visitor entry with null) and the My tab. */
    protected MainActivity login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_account_password);
        LoginPasswordActivity password = next(login, LoginPasswordActivity.class);
        if (phone == null) {
            click(password, R.id.tv_visitor_login);
        } else {
            ((EditText) password.findViewById(R.id.et_phone)).setText(phone);
            ((EditText) password.findViewById(R.id.et_password)).setText("123456");
            click(password, R.id.bt_passwrod_login);
        }
        mainController = open(password, MainActivity.class);
        main = mainController.get();
        click(main, R.id.rb_my);
        return main;
    }

    /** Opens the screen that the activity started last, keeping its controller. */
    protected <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types into the latest DialogUtil.SureModifyDialog and confirms it. */
    protected void typeInDialog(String value) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_modify)).setText(value);
        dialog.findViewById(R.id.tv_dialog_show_car_num_create).performClick();
        settle();
    }

    /** Taps an option of the latest DialogUtil.selectDialog. */
    protected void choose(int radioId) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(radioId).performClick();
        settle();
    }

    /** Taps the named item of the latest list dialog. */
    protected void pick(String name) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (name.equals(items.getAdapter().getItem(i).toString())) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError("no item " + name);
    }

    /** The list's row view at the position, once the screen has drawn its latest frame. */
    protected static View row(ListView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " not shown", row);
        return row;
    }

    /** Pulls the refresh layout down, as a finger would, and lets the refresh answer. */
    protected void pull(Activity activity) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.refreshLayout))).onRefresh();
        settle();
    }
}
