/*
 * Checks the collection and home-page screens that open from tiles on the main screen, for a
 * logged-in user, after the server stops, and for a visitor. Each test logs in, clicks a tile and
 * takes the next activity that was started. Rows are found by the topic title they show.
 * assertOpensTopic reads the Intent that tapping a row starts and checks the topic id and the
 * detail-page path it carries, which both list screens share.
 */
package com.rallanex.healthservice.circle;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.my.EditorActivity;
import com.rallanex.healthservice.ui.activity.my.MyCollectionProActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeAndCollectionNextActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeProActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collection and my home page, both from the "My" tab. */
public class MyTopicsTest extends CircleTestBase {

    /**
     * Takes the next started Intent off the queue, so it must come right after the tap and before
     * any other check of started screens.
     */
    private void assertOpensTopic(android.app.Activity from, String appid) {
        Intent detail = shadowOf(from).getNextStartedActivity();
        assertEquals(MyHomeAndCollectionNextActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(appid, detail.getStringExtra("appid"));
        assertEquals("wwt/app/community/hot-plate-detail.html", detail.getStringExtra("html"));
    }

    @Test
    public void collectionListsLikedTopicsAndOpensOne() throws Exception {
        MainActivity main = login("13800000001");
        click(main, R.id.rl_my_collection);
        MyCollectionProActivity collection = next(main, MyCollectionProActivity.class);
        ListView list = (ListView) collection.findViewById(R.id.my_listview);
        // The first account's collection holds one liked topic, written by the second account's
        // user.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("李四", text(row(list, "基因检测报告怎么看？"), R.id.tv_item_name));
        tapRow(list, "基因检测报告怎么看？");
        assertOpensTopic(collection, "1");
    }

    @Test
    public void collectionShowsTheLastListWhenTheServerIsGone() throws Exception {
        MainActivity main = login("13800000001");
        click(main, R.id.rl_my_collection);
        // The first visit loads the list while the server is up. The second visit, after the stop,
        // must show the connection-failure toast and still list the topic from that earlier load.
        next(main, MyCollectionProActivity.class);
        server.stop();
        click(main, R.id.rl_my_collection);
        MyCollectionProActivity collection = next(main, MyCollectionProActivity.class);
        assertTrue(toast().startsWith("连接失败："));
        row((ListView) collection.findViewById(R.id.my_listview), "基因检测报告怎么看？");
    }

    @Test
    public void homePageShowsHeaderAndOwnTopicsAndOpensEditor() throws Exception {
        // The second account is used because its own topic is the one tapped below.
        MainActivity main = login("13800000002");
        click(main, R.id.rl_my_home);
        MyHomeProActivity home = next(main, MyHomeProActivity.class);
        assertEquals("李四", text(home.getWindow().getDecorView(), R.id.tv_header_name));
        // The header's gender icon is compared by the resource it was created from.
        assertEquals(R.mipmap.image_women,
                shadowOf(((ImageView) home.findViewById(R.id.iv_header_gender)).getDrawable()).getCreatedFromResId());
        ListView list = (ListView) home.findViewById(R.id.my_listview);
        // One header row plus one topic of the user's own.
        assertEquals(1 + 1, list.getAdapter().getCount());
        tapRow(list, "基因检测报告怎么看？");
        assertOpensTopic(home, "1");

        click(home, R.id.tv_header_edit);
        next(home, EditorActivity.class);
    }

    @Test
    public void visitorGetsErrorsOnCollectionAndHomePage() throws Exception {
        // login(null) sets up the visitor case this test is named for; each screen then shows its
        // own error toast.
        MainActivity main = login(null);

        click(main, R.id.rl_my_collection);
        MyCollectionProActivity collection = next(main, MyCollectionProActivity.class);
        assertEquals("数据错误", toast());
        // The empty view is shown in place of rows.
        assertEquals(View.VISIBLE, collection.findViewById(R.id.arl_empty_view).getVisibility());

        click(main, R.id.rl_my_home);
        MyHomeProActivity home = next(main, MyHomeProActivity.class);
        assertEquals("数据有误", toast());
        assertEquals("only the header", 1, ((ListView) home.findViewById(R.id.my_listview)).getAdapter().getCount());
    }
}
