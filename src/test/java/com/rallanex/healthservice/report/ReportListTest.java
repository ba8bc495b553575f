/*
 * Checks the lists behind a report's category rows. `ReportListProActivity` shows groups with item
 * counts, and its expanded children are a title row plus items with risk colors and detail
 * intents. The ancestry category comes up already expanded and opens three detail pages.
 * `ReportMengListProActivity` shows its counts as "x/y", and its recycled child rows lose the red
 * of a high risk. Lists built from replaced `LevelTwo.do` replies can have no groups or text
 * counts. `overview` logs in a user, taps a row on the report tab and returns the opened overview.
 * `groups` and `color` read from the list screens.
 */
package com.rallanex.healthservice.report;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.report.ReportAsaProActivity;
import com.rallanex.healthservice.ui.activity.report.ReportDetailActivity;
import com.rallanex.healthservice.ui.activity.report.ReportListProActivity;
import com.rallanex.healthservice.ui.activity.report.ReportMengListProActivity;
import com.rallanex.healthservice.ui.fragment.ReportProFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReportListTest extends ReportTestBase {

    /** Opens the overview of the logged-in user's report in row `row` of the report tab. */
    private ReportAsaProActivity overview(int user, int row) throws InterruptedException {
        loginAs(user);
        MainActivity main = main();
        click(main, R.id.rb_report);
        tap(tabList(main, ReportProFragment.class), row);
        return next(main, ReportAsaProActivity.class);
    }

    /**
     * Both list activities use the same expandable list id, so this serves either one.
     */
    private static ExpandableListView groups(Activity list) {
        return (ExpandableListView) list.findViewById(R.id.expandable_listview);
    }

    /**
     * The state text's colour is how a risk level is checked, as `Color` values.
     */
    private static int color(View child) {
        return ((TextView) child.findViewById(R.id.tv_next_state)).getCurrentTextColor();
    }

    @Test
    public void aCategoryListsItsGroupsAndItems() throws Exception {
        // User 1's row 3 is expected to open 恒之星基因检测报告.
        ReportAsaProActivity overview = overview(1, 3);
        assertEquals("恒之星基因检测报告", title(overview));
        View disease = category(overview, 0);
        assertEquals("（3项）", text(disease, R.id.tv_header_asa_total));
        disease.performClick();
        ReportListProActivity list = next(overview, ReportListProActivity.class);

        assertEquals("报告列表", title(list));
        ExpandableListView groups = groups(list);
        assertEquals("疾病风险", text(list.getWindow().getDecorView(), R.id.tv_header_name));
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());
        assertEquals("心脑血管疾病", text(group(groups, 0), R.id.tv_header_report_name));
        assertEquals("共2项", text(group(groups, 0), R.id.tv_header_report_count));
        assertEquals("共1项", text(group(groups, 1), R.id.tv_header_report_count));

        tapGroup(groups, 0);
        assertTrue(groups.isGroupExpanded(0));
        // 1 + 2 children: child 0 is the 疾病风险 title row, and children 1 and 2 are items.
        assertEquals(1 + 2, groups.getExpandableListAdapter().getChildrenCount(0));
        assertEquals("疾病风险", text(child(groups, 0, 0), R.id.tv_next_state_title));
        assertEquals("冠心病", text(child(groups, 0, 1), R.id.tv_next_name));
        assertEquals("较高风险", text(child(groups, 0, 1), R.id.tv_next_state));
        // The higher-risk item is red #F72D1C and the second item green #00CF56.
        assertEquals(Color.parseColor("#F72D1C"), color(child(groups, 0, 1)));
        assertEquals(Color.parseColor("#00CF56"), color(child(groups, 0, 2)));

        // Tapping the title child starts nothing; tapping the first item passes appId 101,
        // personid HS-S-0001 and ptcategoryid 1.
        tapChild(groups, 0, 0);
        nothingStarted(list);
        tapChild(groups, 0, 1);
        Intent detail = started(list, ReportDetailActivity.class);
        assertEquals("101", detail.getStringExtra("appId"));
        assertEquals("HS-S-0001", detail.getStringExtra("personid"));
        assertEquals("1", detail.getStringExtra("ptcategoryid"));

        // Tapping an expanded group collapses it.
        tapGroup(groups, 0);
        assertFalse(groups.isGroupExpanded(0));
    }

    @Test
    public void theAncestryListOpensItselfAndItsThreeDetailPages() throws Exception {
        ReportAsaProActivity overview = overview(1, 3);
        // Category 4 opens the ancestry list, whose group 0 is expanded without a tap.
        category(overview, 4).performClick();
        ReportListProActivity list = next(overview, ReportListProActivity.class);

        ExpandableListView groups = groups(list);
        assertTrue(groups.isGroupExpanded(0));
        // Children 1 to 3 map to ptcategoryid 5, 8 and 9; child 0 is not tapped.
        String[] pages = {"5", "8", "9"};
        for (int c = 1; c <= 3; c++) {
            tapChild(groups, 0, c);
            assertEquals(pages[c - 1], started(list, ReportDetailActivity.class).getStringExtra("ptcategoryid"));
        }
    }

    @Test
    public void theMendelianListCountsTheTestedDiseases() throws Exception {
        // User 2's row 2 is 晓之星基因检测报告; its seventh category total is empty, and category 1 opens
        // the Mendelian list.
        ReportAsaProActivity overview = overview(2, 2);
        assertEquals("晓之星基因检测报告", title(overview));
        assertEquals("", text(category(overview, 6), R.id.tv_header_asa_total));
        category(overview, 1).performClick();
        ReportMengListProActivity list = next(overview, ReportMengListProActivity.class);

        assertEquals("孟德尔报告列表", title(list));
        ExpandableListView groups = groups(list);
        assertEquals("常染色体隐性遗传", text(group(groups, 0), R.id.tv_header_report_name));
        // The group count shows as "x/y" text, such as 1/2 and 0/1.
        assertEquals("1/2", text(group(groups, 0), R.id.tv_header_report_count));
        assertEquals("0/1", text(group(groups, 1), R.id.tv_header_report_count));

        tapGroup(groups, 0);
        assertEquals("地中海贫血", text(child(groups, 0, 1), R.id.tv_next_name));
        assertEquals("携带者", text(child(groups, 0, 1), R.id.tv_next_state));
        tapGroup(groups, 1);
        assertTrue(groups.isGroupExpanded(1));
        // Group 1 has a single child, and it shows the Mendelian name title.
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1));
        assertEquals(View.VISIBLE, child(groups, 1, 0).findViewById(R.id.tv_meng_name_title).getVisibility());

        // A row that showed a high risk, recycled for a carrier, loses the red.
        tapGroup(groups, 2);
        // Child 1 of group 2 is red. Passing it back as the recycled view for group 0's carrier
        // child must give it the same colour as that child's own row.
        View recycled = child(groups, 2, 1);
        assertEquals(Color.parseColor("#F72D1C"), color(recycled));
        groups.getExpandableListAdapter().getChildView(0, 1, false, recycled, groups);
        assertEquals("携带者", text(recycled, R.id.tv_next_state));
        assertEquals(color(child(groups, 0, 1)), color(recycled));
    }

    /**
     * One subcategory map for a `LevelTwo.do` reply; `count` is shown as given, whatever
     * `contNumber` holds.
     */
    private static Map<String, Object> group(int id, String name, int contNumber, String count) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("categoryName", name);
        map.put("contNumber", contNumber);
        map.put("count", count);
        return map;
    }

    @Test
    public void aCategoryWithoutGroupsOrWithTextCountsStillShows() throws Exception {
        ReportAsaProActivity overview = overview(1, 3);
        // An empty subcategory list gives an ancestry list with zero groups rather than an error.
        server.on("LevelTwo.do", r -> StubServer.ok("ptcategoryid", 5, "ptSubcategories", new ArrayList<>()));
        category(overview, 4).performClick();
        ReportListProActivity ancestry = next(overview, ReportListProActivity.class);
        assertEquals(0, groups(ancestry).getExpandableListAdapter().getGroupCount());

        // The first group has contNumber -2 with a text count 0/3, and the second has contNumber 1
        // with 共1项.
        server.on("LevelTwo.do", r -> StubServer.ok("ptcategoryid", 1, "ptSubcategories",
                Arrays.asList(group(11, "心脑血管疾病", -2, "0/3"), group(12, "肿瘤", 1, "共1项"))));
        category(overview, 0).performClick();
        ExpandableListView groups = groups(next(overview, ReportListProActivity.class));
        tapGroup(groups, 0);
        tapGroup(groups, 1);
        // Group 0's first child shows the Mendelian name title. Rebinding that same view as group
        // 1's first child hides it (INVISIBLE) and shows the plain name title instead.
        View title = child(groups, 0, 0);
        assertEquals(View.VISIBLE, title.findViewById(R.id.tv_meng_name_title).getVisibility());
        groups.getExpandableListAdapter().getChildView(1, 0, false, title, groups);
        assertEquals(View.INVISIBLE, title.findViewById(R.id.tv_meng_name_title).getVisibility());
        assertEquals(View.VISIBLE, title.findViewById(R.id.tv_next_name_title).getVisibility());
    }
}
