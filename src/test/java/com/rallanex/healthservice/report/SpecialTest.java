/*
 * Follows the special report from row 5 of the report tab, through its category list and the
 * expandable groups of one category, into a detail screen. Each step taps a row and takes the
 * activity it started, so the checks on one screen happen before moving to the next. The
 * expandable list is driven through flat positions worked out from packed group and child
 * positions.
 */
package com.rallanex.healthservice.report;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.bean.SpecialThreeBean;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.report.ReportDetailActivity;
import com.rallanex.healthservice.ui.activity.report.ReportSpecialProActivity;
import com.rallanex.healthservice.ui.activity.report.ReportSpecialTwoProActivity;
import com.rallanex.healthservice.ui.fragment.ReportProFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SpecialTest extends ReportTestBase {

    @Test
    public void specialCategoriesLeadToTheirItems() throws Exception {
        loginAs(1);
        MainActivity main = main();
        click(main, R.id.rb_report);
        // Position 5 is the 专项 row of the report list.
        tap(tabList(main, ReportProFragment.class), 5);
        ReportSpecialProActivity special = next(main, ReportSpecialProActivity.class);

        assertEquals("专项检测报告", title(special));
        View header = special.getWindow().getDecorView();
        // The three header texts are joined with spaces. For user 1 (gender 0, city 杭州市) they read
        // 张三, 男 and the city, and the city sits in the age view.
        assertEquals("张三 男 杭州市", text(header, R.id.tv_header_name) + " " + text(header, R.id.tv_header_sex)
                + " " + text(header, R.id.tv_header_age));
        ListView categories = (ListView) special.findViewById(R.id.my_listview);
        // This list has no header row, so position 0 is the first category.
        assertEquals(2, categories.getCount());
        assertEquals("肿瘤专项", text(row(categories, 0), R.id.tv_header_asa_name));
        assertEquals("（3项）", text(row(categories, 0), R.id.tv_header_asa_total));
        assertEquals("（2项）", text(row(categories, 1), R.id.tv_header_asa_total));

        tap(categories, 0);
        ReportSpecialTwoProActivity two = next(special, ReportSpecialTwoProActivity.class);
        assertEquals("肿瘤专项", text(two.getWindow().getDecorView(), R.id.tv_header_name));
        ExpandableListView groups = (ExpandableListView) two.findViewById(R.id.expandable_listview);
        assertEquals("消化系统肿瘤", text(group(groups, 0), R.id.tv_header_report_name));
        // Group 0 counts 2 items and group 1 counts 1.
        assertEquals("共2项", text(group(groups, 0), R.id.tv_header_report_count));
        assertEquals("共1项", text(group(groups, 1), R.id.tv_header_report_count));

        // tapGroup converts the group index into the list's flat position before tapping; a tap
        // expands the group.
        tapGroup(groups, 0);
        assertTrue(groups.isGroupExpanded(0));
        // Child 0 is a title row. Group 0's two items therefore sit at children 1 and 2, and the
        // 结直肠癌 row checked below is child 2.
        assertEquals("风险指数", text(child(groups, 0, 0), R.id.tv_next_state_title));
        View second = child(groups, 0, 2);
        assertEquals("结直肠癌", text(second, R.id.tv_next_name));
        assertEquals("中度风险", text(second, R.id.tv_next_state));
        // A moderate-risk conclusion is drawn in #FFC000.
        assertEquals(Color.parseColor("#FFC000"), ((TextView) second.findViewById(R.id.tv_next_state)).getCurrentTextColor());
        // The shown state text is the conclusion field of the child's bean.
        assertEquals("中度风险", ((SpecialThreeBean.DataEntity) groups.getExpandableListAdapter().getChild(0, 2)).conclusion);

        // Item child 1 opens the detail screen with its app id and the special sample code.
        tapChild(groups, 0, 1);
        Intent detail = started(two, ReportDetailActivity.class);
        assertEquals("1001", detail.getStringExtra("appId"));
        assertEquals("HS-Z-0001", detail.getStringExtra("personid"));
    }
}
