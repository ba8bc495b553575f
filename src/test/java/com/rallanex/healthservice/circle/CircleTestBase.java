package com.rallanex.healthservice.circle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community screens' tests: logging in through the app's own screens, rows, toasts. */
public abstract class CircleTestBase extends TestBase {

    /** A screen that nothing in this version starts, opened by an Intent as the system would. */
    protected <T extends Activity> T open(Class<T> cls, String... extras) throws Exception {
        Intent intent = new Intent();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** A row of the list or grid as its adapter draws it, found by a text it shows. */
    protected View row(AdapterView<?> list, String text) {
        View row = shadowOf(list).findItemContainingText(text);
        assertTrue("no row shows " + text, row != null);
        return row;
    }

    /** Taps the row of the list or grid that shows the text, as a user would. */
    protected void tapRow(AdapterView<?> list, String text) throws InterruptedException {
        int position = shadowOf(list).findIndexOfItemContainingText(text);
        assertTrue("no row shows " + text, position >= 0);
        shadowOf(list).performItemClick(position);
        settle();
    }

    /** The address the web screen loaded into its WebView. */
    protected String loadedUrl(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    /** Runs the main thread's work until the condition holds (for the chat's own timer), at most 10 s. */
    protected void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        settle();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            settle();
        }
        assertTrue("condition not reached", condition.call());
    }
}
