/*
 * Drives the report tab of the main screen for a logged-in user and for a visitor, binding sample
 * codes as if the scanner had read them. scan() taps the bind button on list row 0, checks that
 * the scanner activity was started for a result, and hands back a "result" extra as the scan's
 * answer. Row 0 of the report list is the header that holds the bind button, so product rows start
 * at position 1. Each test reads the rows again after a scan, because binding changes what the
 * adapter returns for the same positions.
 */
package com.rallanex.healthservice.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.report.ReportAsaProActivity;
import com.rallanex.healthservice.ui.activity.report.ReportDetailActivity;
import com.rallanex.healthservice.ui.fragment.ReportProFragment;
import com.zxing.activity.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SamplesTest extends ReportTestBase {

    /**
     * Shows the report tab first. tabList then throws an AssertionError when no ReportProFragment
     * is among the activity's fragments.
     */
    private ListView reportTab(MainActivity main) throws InterruptedException {
        click(main, R.id.rb_report);
        return tabList(main, ReportProFragment.class);
    }

    /** Taps the bind button and answers the scanner with the code; returns what the scan was started with. */
    private Intent scan(MainActivity main, ListView list, String code) throws InterruptedException {
        row(list, 0).findViewById(R.id.iv_bind_report).performClick();
        // Robolectric takes this intent off its queue, so a second call would not see it again.
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.intent.getComponent().getClassName());
        // The started intent itself is passed back so Robolectric can match it to its request code
        // and deliver the result to the activity.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", code));
        // Lets the bind's work run before the caller checks toasts and rows.
        settle();
        return scanner.intent;
    }

    @Test
    public void bindingAScannedSampleAddsItsReport() throws Exception {
        loginAs(1);
        MainActivity main = main();
        ListView list = reportTab(main);

        // One header row plus five product rows for user 1.
        assertEquals(1 + 5, list.getCount());
        String[] products = {"示例报告", "晓之星", "恒之星", "优之星", "专项"};
        for (int i = 0; i < 5; i++) {
            // i + 1 skips the header row, so products[0] is checked against list position 1.
            assertEquals(products[i], text(row(list, i + 1), R.id.tv_first_name));
        }
        // Row 3 (恒之星) is already bought and shows its owner's nickname.
        assertEquals("查看报告>>", text(row(list, 3), R.id.tv_first_state));
        assertEquals("(张三)", text(row(list, 3), R.id.tv_user_name));
        View special = row(list, 5).findViewById(R.id.arl_zhenwo);
        // The special row at position 5 is told apart by the background resource it was created
        // from.
        assertEquals(R.mipmap.zhuanxing_back, shadowOf(special.getBackground()).getCreatedFromResId());
        View notBought = row(list, 4);
        assertEquals("未购买", text(notBought, R.id.tv_first_state));
        // Tapping a product that has not been bought starts no screen.
        tap(list, 4);
        nothingStarted(main);

        // Binding HS-Y-0001 is what turns row 4 (优之星) from 未购买 into a viewable report. The scanner
        // itself was started with the title extra "3".
        assertEquals("3", scan(main, list, "HS-Y-0001").getStringExtra("title"));
        assertTrue(ShadowToast.showedCustomToast("绑定成功", R.id.toast_success_content));
        assertEquals("查看报告>>", text(row(list, 4), R.id.tv_first_state));
        assertEquals("(张三)", text(row(list, 4), R.id.tv_user_name));

        tap(list, 4);
        ReportAsaProActivity overview = next(main, ReportAsaProActivity.class);
        assertEquals("优之星基因检测报告", title(overview));
        // One banner spacer plus five categories.
        assertEquals(1 + 5, ((RecyclerView) overview.findViewById(R.id.rc_news)).getAdapter().getItemCount());
        // Category 4 is adapter position 5, because category() adds 1 for the spacer.
        View hla = category(overview, 4);
        assertEquals("HLA分型", text(hla, R.id.tv_header_asa_name));
        assertEquals("（1项）", text(hla, R.id.tv_header_asa_total));
        hla.performClick();
        Intent detail = started(overview, ReportDetailActivity.class);
        // The detail screen gets the HLA category id 6 and the bound sample code as personid.
        assertEquals("6", detail.getStringExtra("ptcategoryid"));
        assertEquals("HS-Y-0001", detail.getStringExtra("personid"));
    }

    @Test
    public void aVisitorAndAWrongSampleAreRefused() throws Exception {
        // With no loginAs call, the list holds only the header and the sample report (1 + 1 rows).
        MainActivity main = main();
        ListView list = reportTab(main);
        assertEquals(1 + 1, list.getCount());
        assertEquals("示例报告", text(row(list, 1), R.id.tv_first_name));

        row(list, 0).findViewById(R.id.iv_bind_report).performClick();
        assertEquals("请先进行用户登录!", ShadowToast.getTextOfLatestToast());
        // The refusal happens before any scanner is started.
        assertNull(shadowOf(main).getNextStartedActivityForResult());

        // loginAs only sets the Contacts fields, and the same screen stays in use for the scan
        // that follows.
        loginAs(1);
        scan(main, list, "HS-X-0001");
        // HS-X-0001 reaches the bind step but is refused with a toast.
        assertEquals("输入样本id有误", ShadowToast.getTextOfLatestToast());
    }
}
