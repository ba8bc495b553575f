/*
 * Checks My-tab entries. Feedback opens a web page built from `server.url()` with user id 1. For a
 * visitor, each account-only entry and the login button lead to `LoginPasswordActivity`, while the
 * personal center still opens its own screen.
 */
package com.rallanex.healthservice.my;

import android.view.View;
import android.webkit.WebView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.my.FeedbackSelectActivity;
import com.rallanex.healthservice.ui.activity.my.PersonalInformationActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyEntriesTest extends MyAreaBase {

    @Test
    public void feedbackOpensFromMy() throws Exception {
        login("13800000001");
        click(main, R.id.rl_feedback);
        FeedbackSelectActivity feedback = next(main, FeedbackSelectActivity.class);
        assertEquals("意见反馈", text(feedback, R.id.tv_title_name));
        String url = shadowOf((WebView) feedback.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Only the prefix is checked, since more query text may follow `userid=1`.
        assertTrue(url, url.startsWith(server.url() + "wwt/app/personal/feedback.html?userid=1"));
    }

    @Test
    public void entriesThatNeedAnAccountSendAVisitorToLogin() throws Exception {
        // With no account, the login button shows and the user header area is invisible.
        login(null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bt_login).getVisibility());
        assertEquals(View.INVISIBLE, main.findViewById(R.id.arl_top).getVisibility());
        // Each entry in turn is expected to start the password login screen instead of its own
        // page.
        for (int id : new int[]{R.id.rl_sociality, R.id.rl_message_center, R.id.rl_request_list,
                R.id.rl_order_info, R.id.rl_setting, R.id.bt_login}) {
            click(main, id);
            next(main, LoginPasswordActivity.class);
        }
        // The personal center is the one entry a visitor can still open.
        click(main, R.id.rl_my_center);
        next(main, PersonalInformationActivity.class);
    }
}
