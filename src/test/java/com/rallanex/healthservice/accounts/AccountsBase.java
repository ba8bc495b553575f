package com.rallanex.healthservice.accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.utils.PrefUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests share: typing, toasts, dialogs, prefs, and a password login from the launcher. */
abstract class AccountsBase extends TestBase {

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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

    /** Types the text into the edit dialog (DialogUtil.SureModifyDialog) shown last and confirms it. */
    void answerDialog(String text) throws InterruptedException {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edit_modify)).setText(text);
        clickInDialog(R.id.tv_dialog_show_car_num_create);
    }

    /** Picks the item of that name in the list dialog shown last. */
    static void pick(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i].toString())) {
                shadowOf(dialog).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        assertTrue("no item " + item, false);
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
