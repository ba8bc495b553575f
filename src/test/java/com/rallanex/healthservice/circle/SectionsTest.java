/*
 * Checks a section screen reached from the social home through the grid of hot sections.
 * openSection logs in, goes from the social home to the section grid to the tapped section, and
 * returns the section screen. The tests check that liking a topic selects its heart, shows the
 * success toast and adds the topic to the collection. They also check that tapping a topic starts
 * the detail screen with its id, and that tapping a heart already selected sends nothing.
 */
package com.rallanex.healthservice.circle;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.my.CommunicationProActivity;
import com.rallanex.healthservice.ui.activity.my.HotPlateProActivity;
import com.rallanex.healthservice.ui.activity.my.MyCollectionProActivity;
import com.rallanex.healthservice.ui.activity.my.MyHomeAndCollectionNextActivity;
import com.rallanex.healthservice.ui.activity.my.PlateItemProActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SectionsTest extends CircleTestBase {

    private PlateItemProActivity openSection(String title) throws Exception {
        MainActivity main = login("13800000001");
        click(main, R.id.rl_sociality);
        CommunicationProActivity social = next(main, CommunicationProActivity.class);
        click(social, R.id.iv_hot_img);
        HotPlateProActivity plates = next(social, HotPlateProActivity.class);
        // The grid has a header row and a footer; the tapped cell opens its own section.
        tapRow((GridView) plates.findViewById(R.id.my_grid_view), title);
        return next(plates, PlateItemProActivity.class);
    }

    @Test
    public void sectionListsItsTopicsLikesOneAndOpensIt() throws Exception {
        PlateItemProActivity section = openSection("运动健身");
        // The tapped section's id is passed on as a string extra.
        assertEquals("2", section.getIntent().getStringExtra("sectionid"));
        ListView list = (ListView) section.findViewById(R.id.my_listview);
        assertEquals(2, list.getAdapter().getCount());

        View heart = row(list, "跑步前要不要做运动基因检测").findViewById(R.id.iv_heart);
        assertFalse(heart.isSelected());
        // The heart starts unselected, so this click sends a like.
        heart.performClick();
        settle();
        assertEquals("收藏成功", toast());
        // The row is looked up again, so the check reads the view the adapter shows now.
        assertTrue(row(list, "跑步前要不要做运动基因检测").findViewById(R.id.iv_heart).isSelected());
        // The collection screen is opened directly to confirm the like reached the user's stored
        // collection.
        ListView collection = (ListView) open(MyCollectionProActivity.class).findViewById(R.id.my_listview);
        row(collection, "跑步前要不要做运动基因检测");

        tapRow(list, "跑步前要不要做运动基因检测");
        Intent detail = shadowOf(section).getNextStartedActivity();
        assertEquals(MyHomeAndCollectionNextActivity.class.getName(), detail.getComponent().getClassName());
        // This topic has id 3 and uses the same detail page as the other topic screens.
        assertEquals("3", detail.getStringExtra("appid"));
        assertEquals("wwt/app/community/hot-plate-detail.html", detail.getStringExtra("html"));
    }

    @Test
    public void likedTopicIsNotLikedTwice() throws Exception {
        PlateItemProActivity section = openSection("基因与健康");
        ListView list = (ListView) section.findViewById(R.id.my_listview);
        View heart = row(list, "基因检测报告怎么看？").findViewById(R.id.iv_heart);
        assertTrue(heart.isSelected());
        // The count is read just before the click, so toasts shown during login and navigation do
        // not affect the comparison.
        int toasts = ShadowToast.shownToastCount();
        heart.performClick();
        settle();
        assertEquals("no like sent", toasts, ShadowToast.shownToastCount());
    }
}
