/*
 * Checks the settings screen's logout and the help and disclaimer pages. Logout asks for
 * confirmation in a dialog: cancel keeps the session, while confirm clears Contacts and the saved
 * userid, finishes both main and settings, and starts a new main screen whose My tab shows the
 * login button. The page helper reads the URL that the web screen's WebView last loaded, so each
 * entry point is checked by its title and by the server path it requests.
 */
package com.rallanex.healthservice.accounts;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.RegisterActivity;
import com.rallanex.healthservice.ui.activity.my.HelpAndStatementActivity;
import com.rallanex.healthservice.ui.activity.my.SetAndHelpActivity;
import com.rallanex.healthservice.ui.activity.my.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AccountsBase {

    @Test
    public void logoutClearsTheUserClosesScreensAndShowsMainLoggedOut() throws Exception {
        MainActivity main = loginAs("13800000001", "123456");
        SetAndHelpActivity settings = openFromMy(main, R.id.rl_setting, SetAndHelpActivity.class);
        // The settings screen shows the app version.
        assertEquals("当前版本:1.0", text(settings, R.id.tv_app_version));

        click(settings, R.id.rl_quit);
        clickInDialog(R.id.arl_cancle);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Cancel closes the dialog and keeps the user logged in.
        assertEquals("1", Contacts.userId);

        click(settings, R.id.rl_quit);
        clickInDialog(R.id.aul_sure_exit);
        assertEquals("", Contacts.userId);
        assertEquals("", Contacts.nickName);
        assertEquals(-1, Contacts.gender);
        assertEquals("", pref("userid"));
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());

        // Settings starts a new main screen after the old one finishes, and its My tab offers
        // login again.
        MainActivity after = next(settings, MainActivity.class);
        click(after, R.id.rb_my);
        assertEquals(View.VISIBLE, after.findViewById(R.id.bt_login).getVisibility());
    }

    /** The page the web screen loads, after checking its title. */
    private String page(Activity from, String title) throws InterruptedException {
        WebActivity web = next(from, WebActivity.class);
        assertEquals(title, text(web, R.id.tv_title_name));
        // After the title is checked, the URL last given to the WebView is returned.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void helpAndDisclaimerPagesOpenFromLoginRegisterAndHelp() throws Exception {
        // No login happens in this test, and each expected URL is under the stub server's address
        // and ends with an empty userid parameter.
        String declare = server.url() + "HelpAndDeclare/declare.html?userid=";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_relief);
        assertEquals(declare, page(login, "免责声明"));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_relief);
        assertEquals(declare, page(register, "免责声明"));

        // The main screen is built directly and stays logged out, yet the help row can still be
        // opened.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HelpAndStatementActivity help = openFromMy(main, R.id.rl_help_and_statement, HelpAndStatementActivity.class);
        assertEquals("版本:1.0", text(help, R.id.tv_app_version));
        click(help, R.id.rl_befor_buy_help);
        assertEquals(server.url() + "HelpAndDeclare/help_before_buy.html?userid=", page(help, "买前帮助"));
        click(help, R.id.rl_buy_and_use);
        assertEquals(server.url() + "HelpAndDeclare/help_buyed_use.html?userid=", page(help, "常见问题"));
        click(help, R.id.rl_relief_statement);
        assertEquals(declare, page(help, "免责声明"));
    }
}
