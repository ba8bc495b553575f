/*
 * Checks the PK grid, where each app cell shows the state of authorization between the logged-in
 * user and a friend. pkWithFriend logs in, opens the friend list, taps the PK control on the
 * friend's row and returns the PK screen that tap started. Calling it again with the other account
 * shows the same server data from the other side. status reads the label of an app's cell, and
 * tapStatus taps that label and lets the main thread settle. The tests walk a request from one
 * side to a grant on the other, check that only a granted cell opens the trait screen, and check
 * that a failed reload keeps the rows shown.
 */
package com.rallanex.healthservice.circle;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.circle.FriendsListProActivity;
import com.rallanex.healthservice.ui.activity.circle.PKProActivity;
import com.rallanex.healthservice.ui.activity.circle.TraitActivity;

import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PkTest extends CircleTestBase {

    /** Logs in and opens the PK page with the only friend, from the friend list. */
    private PKProActivity pkWithFriend(String phone, String friend) throws Exception {
        login(phone);
        FriendsListProActivity friends = open(FriendsListProActivity.class);
        row((ListView) friends.findViewById(R.id.my_listview), friend).findViewById(R.id.tv_item_pk).performClick();
        return next(friends, PKProActivity.class);
    }

    private String status(PKProActivity pk, String app) {
        return text(row((GridView) pk.findViewById(R.id.my_grid_view), app), R.id.tv_item_content);
    }

    private void tapStatus(PKProActivity pk, String app) throws InterruptedException {
        row((GridView) pk.findViewById(R.id.my_grid_view), app).findViewById(R.id.tv_item_content).performClick();
        settle();
    }

    @Test
    public void requestGrantAndOpenTrait() throws Exception {
        PKProActivity pk = pkWithFriend("13800000001", "李四");
        assertEquals("李四", text(pk.getWindow().getDecorView(), R.id.tv_header_name));
        assertEquals("已经授权", status(pk, "祖源分析"));
        assertEquals("同意授权", status(pk, "运动基因"));
        assertEquals("申请授权", status(pk, "营养代谢"));
        // Asking for access changes the requester's own label to the waiting state.
        tapStatus(pk, "营养代谢");
        assertEquals("等待授权", status(pk, "营养代谢"));

        // Logging in as the second account shows the same pending request from the other side, as
        // a grant label.
        PKProActivity other = pkWithFriend("13800000002", "张三");
        assertEquals("同意授权", status(other, "营养代谢"));
        tapStatus(other, "营养代谢");

        // Opening the screen again as the first account reloads the states, and the app now reads
        // as granted.
        pk = pkWithFriend("13800000001", "李四");
        assertEquals("已经授权", status(pk, "营养代谢"));
        row((GridView) pk.findViewById(R.id.my_grid_view), "营养代谢").findViewById(R.id.arl_contain_all).performClick();
        Intent trait = shadowOf(pk).getNextStartedActivity();
        assertEquals(TraitActivity.class.getName(), trait.getComponent().getClassName());
        assertEquals("李四", trait.getStringExtra("target_person_username"));
        assertEquals("2", trait.getStringExtra("userid2"));
        // The trait screen gets the friend's name, the friend's user id and the app's id, all as
        // string extras.
        assertEquals("3", trait.getStringExtra("app_id"));
    }

    @Test
    public void onlyAnAuthorizedAppOpensAndOnlyOpenStatesAct() throws Exception {
        PKProActivity pk = pkWithFriend("13800000001", "李四");
        // Tapping the cell of an app that is still at the request state must start nothing, and
        // tapping the label of an app already granted must not change it.
        row((GridView) pk.findViewById(R.id.my_grid_view), "营养代谢").findViewById(R.id.arl_contain_all).performClick();
        tapStatus(pk, "祖源分析");
        // A null result covers both taps above, since neither may start a screen.
        assertNull(shadowOf(pk).getNextStartedActivity());
        assertEquals("已经授权", status(pk, "祖源分析"));
        assertEquals("申请授权", status(pk, "营养代谢"));
    }

    @Test
    public void aBadReloadKeepsTheRowsShown() throws Exception {
        PKProActivity pk = pkWithFriend("13800000001", "李四");
        View row = row((GridView) pk.findViewById(R.id.my_grid_view), "营养代谢");
        // From here on the list call fails, so the reload that follows the tap gets an error.
        server.on("userpkapplist.do", r -> StubServer.fail());
        row.findViewById(R.id.tv_item_content).performClick();
        settle();
        assertEquals("数据错误", toast());
        row.findViewById(R.id.arl_contain_all).performClick();
        // The cell still shows the request state, so the grid kept its earlier rows after the
        // failed reload.
        assertEquals("申请授权", status(pk, "营养代谢"));
    }
}
