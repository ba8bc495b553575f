/*
 * Checks the message center for user 1 and for an account with no messages. For user 1 it expects
 * two messages, with the payment notice above the welcome text. A message added straight to
 * `server.store` appears at the top only after a pull-to-refresh. The user with no messages gets
 * an empty list and the empty view.
 */
package com.rallanex.healthservice.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.my.MessageCenterActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class MessageCenterTest extends MyAreaBase {

    /**
     * Reads the message text of the row at `position`; `row` fails if that row is not drawn.
     */
    private static String message(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.tv_item_message_text)).getText().toString();
    }

    @Test
    public void listsTheUsersMessagesAndRefreshes() throws Exception {
        login("13800000001");
        click(main, R.id.rl_message_center);
        MessageCenterActivity center = open(main, MessageCenterActivity.class).get();
        ListView list = (ListView) center.findViewById(R.id.lv_message);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("您的订单HS201803050001已支付成功", message(list, 0));
        assertEquals("欢迎使用健康服务，您的账号已开通", message(list, 1));

        // A type-4 message from user 6 to user 1, stamped with the current time and put straight
        // into the store, so only a refresh can bring it onto the screen.
        Store.Message accepted = new Store.Message();
        accepted.id = server.store.nextId();
        accepted.type = 4;
        accepted.sendUserId = 6;
        accepted.toUserId = 1;
        accepted.text = "赵六同意了您的好友请求";
        accepted.cTime = Store.now();
        server.store.messages.add(accepted);
        // `pull` calls the refresh layout's listener through reflection and then settles. The
        // newest message is expected at position 0, with the count growing from 2 to 3.
        pull(center);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("赵六同意了您的好友请求", message(list, 0));
    }

    @Test
    public void noMessagesShowsTheEmptyView() throws Exception {
        // This account is expected to have no messages, so the adapter is empty and the empty view
        // shows.
        login("13800000006");
        click(main, R.id.rl_message_center);
        MessageCenterActivity center = open(main, MessageCenterActivity.class).get();
        assertEquals(0, ((ListView) center.findViewById(R.id.lv_message)).getAdapter().getCount());
        assertEquals(View.VISIBLE, center.findViewById(R.id.arl_empty_view).getVisibility());
    }
}
