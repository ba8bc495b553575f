package com.rallanex.healthservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh stand-in back end for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected StubServer server;
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        Usionconfig.URL_SERVER = server.url();
        Contacts.userId = "";
        Contacts.iconPath = "";
        Contacts.nickName = "";
        Contacts.gender = -1;
        Contacts.email = "";
        Contacts.address = "";
        Contacts.realname = "";
        Contacts.nationality = "";
        Contacts.birthday = "";
        Contacts.city = "";
        Contacts.province = "";
        Contacts.county = "";
        Contacts.bitmap = null;
        Contacts.othericonPath = "";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets every request that is under way answer, and runs what its answer posts to the main thread. */
    protected void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end);
    }

    /** Clicks a view of the activity and lets what it starts answer. */
    protected void click(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Opens the screen that the activity started last, which must be of the given class. */
    protected <T extends Activity> T next(Activity from, Class<T> cls) throws InterruptedException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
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

    /** From the launcher: password login with the seed password (or the visitor entry with null), then the My tab. */
    protected MainActivity login(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_account_password);
        LoginPasswordActivity password = next(login, LoginPasswordActivity.class);
        if (phone == null) {
            click(password, R.id.tv_visitor_login);
        } else {
            ((TextView) password.findViewById(R.id.et_phone)).setText(phone);
            ((TextView) password.findViewById(R.id.et_password)).setText("123456");
            click(password, R.id.bt_passwrod_login);
        }
        mainController = open(password, MainActivity.class);
        main = mainController.get();
        click(main, R.id.rb_my);
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the text into the edit dialog (DialogUtil.SureModifyDialog) shown last and confirms it. */
    protected void answerDialog(String text) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_modify)).setText(text);
        dialog.findViewById(R.id.tv_dialog_show_car_num_create).performClick();
        settle();
    }

    /** Picks the item of that name in the list dialog shown last. */
    protected static void pick(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i].toString())) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        assertTrue("no item " + item, false);
    }
}
