package com.rallanex.healthservice.my;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Ways into the My tab and through its screens, shared by the "my" area tests. */
public abstract class MyAreaBase extends TestBase {

    /** Taps an option of the latest DialogUtil.selectDialog. */
    protected void choose(int radioId) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(radioId).performClick();
        settle();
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
