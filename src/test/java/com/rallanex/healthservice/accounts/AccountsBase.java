package com.rallanex.healthservice.accounts;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the account tests share: typing, toasts, dialogs, prefs, and a password login from the launcher. */
abstract class AccountsBase extends TestBase {

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String pref(String key) {
        return PrefUtils.getString(RuntimeEnvironment.getApplication(), key, null);
    }

    /** The code the stand-in's SMS gateway last sent to the phone. */
    String code(String phone) {
        return server.store.smsCodes.get(phone);
    }

    /** A six-digit code that is not the one sent to the phone. */
    String wrongCode(String phone) {
        return "000000".equals(code(phone)) ? "111111" : "000000";
    }

    /** Clicks a view of the dialog shown last. */
    void clickInDialog(int id) throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        settle();
    }

    /** Logs in from the launcher with phone and password, and returns the main screen it opens. */
    MainActivity loginAs(String phone, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_account_password);
        LoginPasswordActivity screen = next(login, LoginPasswordActivity.class);
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_password, password);
        click(screen, R.id.bt_passwrod_login);
        return next(screen, MainActivity.class);
    }

    /** Opens a row of the My tab of the main screen. */
    <T extends Activity> T openFromMy(MainActivity main, int row, Class<T> cls) throws InterruptedException {
        click(main, R.id.rb_my);
        click(main, row);
        return next(main, cls);
    }
}
