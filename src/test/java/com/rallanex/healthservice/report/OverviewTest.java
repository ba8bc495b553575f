/*
 * Checks the report overview `ReportAsaProActivity`. For a visitor it checks the example report's
 * header and its seven category counts. It then runs searches, whose results appear in a popup
 * list. A result that is a carrier conclusion opens nothing, while a risk result opens
 * `ReportDetailActivity` with its extras. The popup closes on empty text and when the activity is
 * destroyed. An unknown person id gives an error toast and category rows that open nothing.
 */
package com.rallanex.healthservice.report;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.report.ReportAsaProActivity;
import com.rallanex.healthservice.ui.activity.report.ReportDetailActivity;
import com.rallanex.healthservice.ui.fragment.ReportProFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OverviewTest extends ReportTestBase {

    /**
     * Typing starts the search, and settling lets the results arrive. The latest popup must be
     * showing, and its content view is the result list.
     */
    private ListView search(ReportAsaProActivity overview, String text) throws InterruptedException {
        ((EditText) overview.findViewById(R.id.et_search)).setText(text);
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView();
    }

    @Test
    public void aVisitorReadsAndSearchesTheExampleReport() throws Exception {
        MainActivity main = main();
        click(main, R.id.rb_report);
        // For a visitor, row 1 of the report tab is expected to be the example report.
        tap(tabList(main, ReportProFragment.class), 1);
        ActivityController<ReportAsaProActivity> controller = open(main, ReportAsaProActivity.class);
        ReportAsaProActivity overview = controller.get();

        assertEquals("恒之星示例报告", title(overview));
        // The header fields are looked up through the decor view rather than directly on the
        // activity.
        assertEquals("示例", text(overview.getWindow().getDecorView(), R.id.tv_header_name));
        assertEquals("男", text(overview.getWindow().getDecorView(), R.id.tv_header_sex));
        assertEquals("30", text(overview.getWindow().getDecorView(), R.id.tv_header_age));
        // One expected total per category, in order; the seventh category is 基因身份证 with one item.
        String[] counts = {"（5项）", "（3项）", "（3项）", "（3项）", "（3项）", "（3项）", "（1项）"};
        for (int i = 0; i < 7; i++) {
            assertEquals(counts[i], text(category(overview, i), R.id.tv_header_asa_total));
        }
        assertEquals("基因身份证", text(category(overview, 6), R.id.tv_header_asa_name));

        // 地中海 matches one carrier result, and tapping it starts no activity.
        ListView found = search(overview, "地中海");
        assertEquals(1, found.getCount());
        assertEquals("携带者", text(row(found, 0), R.id.tv_search_conclusion));
        tap(found, 0);
        nothingStarted(overview);

        // 癌 matches two results, 肺癌 then 胃癌. Tapping 肺癌 must pass appId 104, type example,
        // personid EX-0001 and ptcategoryid 1.
        found = search(overview, "癌");
        assertEquals(2, found.getCount());
        assertEquals("肺癌", text(row(found, 0), R.id.tv_account));
        assertEquals("高风险", text(row(found, 0), R.id.tv_search_conclusion));
        assertEquals("胃癌", text(row(found, 1), R.id.tv_account));
        tap(found, 0);
        Intent detail = started(overview, ReportDetailActivity.class);
        assertEquals("104", detail.getStringExtra("appId"));
        assertEquals("example", detail.getStringExtra("type"));
        assertEquals("EX-0001", detail.getStringExtra("personid"));
        assertEquals("1", detail.getStringExtra("ptcategoryid"));

        ((EditText) overview.findViewById(R.id.et_search)).setText("");
        // Clearing the text hides the popup.
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // A later keystroke finds nothing: the results shown stay, and their rows still open.
        found = search(overview, "癌");
        ((EditText) overview.findViewById(R.id.et_search)).setText("癌症");
        settle();
        tap(found, 1);
        // Row 1 of the kept results is 胃癌, whose detail is expected under appId 105.
        assertEquals("105", started(overview, ReportDetailActivity.class).getStringExtra("appId"));
        // Destroying the activity must also dismiss its popup.
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void anUnknownReportShowsAnErrorAndItsRowsOpenNothing() throws Exception {
        // A report page opened directly with a person id that the server does not know.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAsaProActivity.class)
                .putExtra("page", "2").putExtra("personid", "HS-S-0999");
        ReportAsaProActivity overview = Robolectric.buildActivity(ReportAsaProActivity.class, intent).setup().get();
        settle();

        // The failed load shows 服务器访问失败, leaves the first category's total empty, and a click on
        // that row starts nothing.
        assertEquals("服务器访问失败", ShadowToast.getTextOfLatestToast());
        View first = category(overview, 0);
        assertEquals("", text(first, R.id.tv_header_asa_total));
        first.performClick();
        nothingStarted(overview);
    }
}
