/*
 * Checks the home tab's activity list. Two activities from the server follow a header row, and
 * tapping one opens `HomeNextActivity` with its id and a detail URL for that id. With the server
 * stopped, a cached reply set beforehand fills the list and a connection-failure toast shows.
 */
package com.rallanex.healthservice.report;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.home.HomeNextActivity;
import com.rallanex.healthservice.ui.fragment.HomeProFragment;
import com.rallanex.healthservice.utils.CacheUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ReportTestBase {

    @Test
    public void activitiesAreListedAndOneOpens() throws Exception {
        MainActivity main = main();
        ListView list = tabList(main, HomeProFragment.class);

        // One header row plus two activities, so the activity rows sit at positions 1 and 2.
        assertEquals(1 + 2, list.getCount());
        View first = row(list, 1);
        assertEquals("基因科普讲座：读懂你的基因报告", text(first, R.id.tv_home_title));
        assertEquals("报名截止：2018-03-20", text(first, R.id.tv_home_reminding));
        assertEquals("春季健康跑", text(row(list, 2), R.id.tv_home_title));

        // Row 2 is the second activity, whose id "2" must reach both the intent extra and the URL
        // query.
        tap(list, 2);
        HomeNextActivity detail = next(main, HomeNextActivity.class);
        assertEquals("2", detail.getIntent().getStringExtra("id"));
        String url = shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url() + "wwt/app/activity/activity-detail.html?") && url.contains("id=2"));
    }

    @Test
    public void theCachedListShowsWhenTheServerIsDown() throws Exception {
        loginAs(1);
        // The cache is filled before the server stops, with one activity, so anything shown can
        // only come from it.
        CacheUtils.setCache(RuntimeEnvironment.getApplication(), "1getactivitylist.do",
                "{\"status\":100,\"data\":[{\"activityid\":\"7\",\"title\":\"上次的活动\"}]}");
        server.stop();
        MainActivity main = main();

        ListView list = tabList(main, HomeProFragment.class);
        // The header plus the single cached activity.
        assertEquals(1 + 1, list.getCount());
        assertEquals("上次的活动", text(row(list, 1), R.id.tv_home_title));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("连接失败："));
    }
}
