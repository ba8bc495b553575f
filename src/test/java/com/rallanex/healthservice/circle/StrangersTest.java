/*
 * Checks the stranger list for the first account: sending a friend request from a row, and each
 * row's leave-message panel. The request test reads the newest message in the server store to see
 * what was sent, then expects the reloaded list to leave that user out.
 */
package com.rallanex.healthservice.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.circle.StrangerListProActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class StrangersTest extends CircleTestBase {

    @Test
    public void strangerOfTheCityGetsAFriendRequest() throws Exception {
        login("13800000001");
        StrangerListProActivity strangers = open(StrangerListProActivity.class);
        ListView list = (ListView) strangers.findViewById(R.id.my_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The only stranger in the list is user 5.
        row(list, "王五").findViewById(R.id.tv_item_add_friend).performClick();
        settle();
        assertEquals("好友请求已发送", toast());
        Store.Message request = server.store.messages.get(server.store.messages.size() - 1);
        assertEquals(2, request.type);
        assertEquals(1, request.sendUserId);
        assertEquals(5, request.toUserId);
        // Asked already: the reloaded list leaves them out.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, strangers.findViewById(R.id.arl_empty_view).getVisibility());
    }

    @Test
    public void leaveMessagePanelShowsTheTypedLine() throws Exception {
        login("13800000001");
        StrangerListProActivity strangers = open(StrangerListProActivity.class);
        View row = row((ListView) strangers.findViewById(R.id.my_listview), "王五");
        row.findViewById(R.id.tv_item_leave_word).performClick();
        ((EditText) row.findViewById(R.id.et_leave_message)).setText(" 你好，交个朋友 ");
        row.findViewById(R.id.tv_save_leave_message).performClick();
        settle();
        assertEquals("你好，交个朋友", text(row, R.id.tv_item_message));
        assertEquals("", text(row, R.id.et_leave_message));
    }
}
