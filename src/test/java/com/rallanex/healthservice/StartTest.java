/*
 * Robolectric test that walks from the login screen to MainActivity as a visitor, then checks that
 * each bottom tab shows its own fragment. The click, next and settle helpers come from TestBase;
 * shown scans the support fragment manager for the one visible fragment.
 */
package com.rallanex.healthservice;

import android.support.v4.app.Fragment;

import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.fragment.HomeProFragment;
import com.rallanex.healthservice.ui.fragment.MyFragment;
import com.rallanex.healthservice.ui.fragment.ReportProFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends TestBase {

    @Test
    public void visitorReachesMainAndSwitchesTabs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_account_password);
        LoginPasswordActivity password = next(login, LoginPasswordActivity.class);
        click(password, R.id.tv_visitor_login);
        MainActivity main = next(password, MainActivity.class);

        // Home must be the first tab shown. Going back to rb_home after the other tabs checks that
        // switching back shows it again.
        assertEquals(HomeProFragment.class, shown(main).getClass());
        click(main, R.id.rb_report);
        assertEquals(ReportProFragment.class, shown(main).getClass());
        click(main, R.id.rb_my);
        assertEquals(MyFragment.class, shown(main).getClass());
        click(main, R.id.rb_home);
        assertEquals(HomeProFragment.class, shown(main).getClass());
    }

    /** The one tab fragment that is visible; fails when none or several are. */
    private Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                assertTrue("two tabs shown", visible == null);
                visible = fragment;
            }
        }
        // isVisible alone is not enough: the fragment's root view must also pass isShown, which
        // fails when any ancestor view is hidden.
        assertTrue("no tab shown", visible != null && visible.getView().isShown());
        return visible;
    }
}
