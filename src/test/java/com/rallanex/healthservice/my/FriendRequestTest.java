/*
 * Runs the friend-request screen under Robolectric against `server.store`. It checks that
 * accepting makes friends, that refusing does not, and that each answer removes its row. It also
 * checks that a request already handled in the store fails as a data error. Each test first calls
 * `openRequests`, which logs in and opens `ApplyListProActivity` from the main screen. The other
 * helpers read rows, slide a row's buttons open or shut by its top padding, tap a button and scan
 * the store's messages for the reply.
 */
package com.rallanex.healthservice.my;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.my.ApplyListProActivity;

import org.junit.Test;

import java.time.Duration;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FriendRequestTest extends MyAreaBase {
    /**
     * Set only by `openRequests`, so every helper below needs that call to have run first.
     */
    private ApplyListProActivity requests;
    private ListView list;

    private void openRequests() throws Exception {
        login("13800000001");
        click(main, R.id.rl_request_list);
        requests = open(main, ApplyListProActivity.class).get();
        list = (ListView) requests.findViewById(R.id.my_listview);
    }

    /**
     * `row` idles the main looper for 50 ms and fails when the position is not on screen, so this
     * also asserts the row is drawn.
     */
    private String name(int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_name)).getText().toString();
    }

    /** Taps a row's top, which opens or closes its buttons in 300 ms. */
    private int toggle(int position) {
        row(list, position).findViewById(R.id.arl_contain_top).performClick();
        // Idling 400 ms outlasts the 300 ms slide, so the padding read next is the final one and
        // not a value from mid-animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // The result is 0 when the buttons are shown and negative when they are hidden, which is
        // how the test's assertions read it.
        return row(list, position).findViewById(R.id.arl_contain_bt).getPaddingTop();
    }

    private void tap(int position, int button) throws Exception {
        row(list, position).findViewById(button).performClick();
        // Settling lets the server's answer and the list update arrive before the caller asserts
        // on toast, store or rows.
        settle();
    }

    /**
     * A linear scan of every stored message; it is false on an empty list. The test looks for type
     * 4 after an accept and type 3 after a refusal.
     */
    private boolean answered(int type, int from, int to) {
        for (Store.Message m : server.store.messages) {
            if (m.type == type && m.sendUserId == from && m.toUserId == to) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void acceptMakesFriendsRefuseDropsAndBothLeaveTheList() throws Exception {
        openRequests();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("王五", name(0));
        assertEquals("赵六", name(1));
        // Buttons start hidden, so the top padding is negative before any tap.
        assertTrue(row(list, 0).findViewById(R.id.arl_contain_bt).getPaddingTop() < 0);
        // The first toggle opens the row (padding 0), the second closes it, and the third reopens
        // it so the pass button can be tapped.
        assertEquals(0, toggle(0));
        assertTrue(toggle(0) < 0);
        toggle(0);

        tap(0, R.id.tv_item_pass);
        assertEquals("已同意好友请求", toast());
        // Accepting 王五 links users 1 and 5 and records a type-4 reply from 1 to 5; the row leaves,
        // so 赵六 moves up to position 0.
        assertTrue(server.store.areFriends(1, 5));
        assertTrue(answered(4, 1, 5));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("赵六", name(0));

        // 赵六's buttons are still hidden in its new position, so they are opened before refusing.
        toggle(0);
        tap(0, R.id.tv_item_refuse);
        assertEquals("已拒绝好友请求", toast());
        // Refusing records a type-3 reply but no friendship, and it empties the list, which brings
        // up the empty view.
        assertFalse(server.store.areFriends(1, 6));
        assertTrue(answered(3, 1, 6));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, requests.findViewById(R.id.arl_empty_view).getVisibility());
    }

    @Test
    public void aRequestAnsweredElsewhereIsADataError() throws Exception {
        openRequests();
        // The store's first message is marked handled behind the screen's back, so the accept must
        // fail with 数据错误, add no friendship and leave both rows.
        server.store.messages.get(0).handled = true;
        toggle(0);
        tap(0, R.id.tv_item_pass);
        assertEquals("数据错误", toast());
        assertFalse(server.store.areFriends(1, 5));
        assertEquals(2, list.getAdapter().getCount());
    }
}
