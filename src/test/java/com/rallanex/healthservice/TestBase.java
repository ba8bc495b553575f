package com.rallanex.healthservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.httpConfig.Usionconfig;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh stand-in back end for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestBase {
    protected StubServer server;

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
}
