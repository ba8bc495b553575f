/*
 * Drives the friend list into the chat screen and checks the chat's history, sending and polling.
 * chatWithFirstFriend logs in as the first account, opens the friend list and taps the talk
 * control on the only friend's row. It then builds the chat activity from the Intent that tap
 * started, so the chat gets exactly the extras the list produced. The tests wait on the message
 * adapter's count rather than checking once, because the chat fills and refreshes its list by
 * itself. The post helper writes a reply straight to the server as another phone would, so the
 * poll has something new to bring in.
 */
package com.rallanex.healthservice.circle;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.circle.FriendChatActivity;
import com.rallanex.healthservice.ui.activity.circle.FriendsListProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FriendsAndChatTest extends CircleTestBase {

    /**
     * Returns the controller rather than the activity, so each test can pause the chat when it
     * ends.
     */
    private ActivityController<FriendChatActivity> chatWithFirstFriend() throws Exception {
        login("13800000001");
        FriendsListProActivity friends = open(FriendsListProActivity.class);
        ListView list = (ListView) friends.findViewById(R.id.my_listview);
        // The first account has exactly one friend, so the single row is the one tapped below.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("备注:暂无", text(row(list, "李四"), R.id.tv_item_message));
        row(list, "李四").findViewById(R.id.tv_item_talk).performClick();
        Intent intent = shadowOf(friends).getNextStartedActivity();
        // The chat is keyed by the friend's user id, carried as a string extra.
        assertEquals("2", intent.getStringExtra("otherId"));
        return Robolectric.buildActivity(FriendChatActivity.class, intent).setup();
    }

    @Test
    public void chatShowsBothSidesSendsAndPollsNewMessages() throws Exception {
        ActivityController<FriendChatActivity> controller = chatWithFirstFriend();
        final FriendChatActivity chat = controller.get();
        final ListView messages = (ListView) chat.findViewById(R.id.lv_chat);
        // Two messages are already stored, one from each side, and their order in the adapter is
        // checked by index below.
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        assertEquals("与李四聊天", text(chat.getWindow().getDecorView(), R.id.tv_chat_title));
        assertEquals(0, shadowOf(messages).findIndexOfItemContainingText("你好，最近怎么样？"));
        assertEquals(1, shadowOf(messages).findIndexOfItemContainingText("挺好的，谢谢！"));

        ((EditText) chat.findViewById(R.id.et_text)).setText("  晚上一起跑步吧 ");
        // After sending, the new line is expected at index 2, after the two earlier messages, and
        // the input field is expected to be empty.
        click(chat, R.id.iv_send_message);
        waitUntil(() -> messages.getAdapter().getCount() == 3);
        assertEquals(2, shadowOf(messages).findIndexOfItemContainingText("晚上一起跑步吧"));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_text)).getText().toString());

        // The friend answers from their phone; the 5 s poll brings it in.
        post("sendmessageandaddcontact.do", "{\"messageid\":\"0\",\"senduserid\":\"2\",\"touserid\":\"1\","
                + "\"messagetext\":\"好啊，七点见\",\"ctime\":\"2018-03-20 18:00:00\",\"type\":\"1\"}");
        // Nothing on the screen was touched after the post, so only the chat's own refresh can add
        // this row; waitUntil allows up to 10 s.
        waitUntil(() -> messages.getAdapter().getCount() == 4);
        assertEquals(3, shadowOf(messages).findIndexOfItemContainingText("好啊，七点见"));
        controller.pause();
    }

    @Test
    public void blankMessageIsNotSent() throws Exception {
        ActivityController<FriendChatActivity> controller = chatWithFirstFriend();
        final ListView messages = (ListView) controller.get().findViewById(R.id.lv_chat);
        waitUntil(() -> messages.getAdapter().getCount() == 2);
        // Counted after the first load has finished, so only a send caused by this click could
        // change the total.
        int stored = server.store.messages.size();
        ((EditText) controller.get().findViewById(R.id.et_text)).setText("   ");
        click(controller.get(), R.id.iv_send_message);
        // Input made only of spaces must add nothing to the server's message store.
        assertEquals(stored, server.store.messages.size());
        controller.pause();
    }

    /** A call made by another user's phone. */
    private void post(String name, String json) throws Exception {
        // Goes around the app's own client, using the server's base URL and the endpoint name.
        HttpURLConnection http = (HttpURLConnection) new URL(server.url() + name).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response code is what makes the request complete, and it must be 200.
        assertEquals(200, http.getResponseCode());
    }
}
