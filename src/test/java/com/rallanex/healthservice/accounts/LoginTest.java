/*
 * Drives the login screens end to end under Robolectric against the StubServer that TestBase
 * starts fresh for each test: QR-code login through a faked scanner result, first-time profile
 * completion, password login and SMS-code login. Each test builds or reaches a screen, types into
 * its fields and clicks, and click and next call settle so the HTTP replies and the main-thread
 * work they post have run before the assertions read toasts, Contacts fields, saved prefs or the
 * next started activity. The codes a phone receives are read back from server.store.smsCodes
 * instead of being written into the tests. TestBase clears Contacts before each test, so an empty
 * userId after a refusal shows that no login took effect.
 */
package com.rallanex.healthservice.accounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.LoginPhoneVerActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.MapActivity;
import com.rallanex.healthservice.ui.activity.PerfectCustomerActivity;
import com.rallanex.healthservice.ui.activity.RegisterActivity;
import com.zxing.activity.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AccountsBase {

    /** Scans (types) a code on the launcher and hands it back to LoginActivity. */
    private LoginActivity scan(String barcode) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.bt_scan_login);
        // The scan button must start the scanner for a result; if it started any other screen,
        // this assertion fails the test.
        ShadowActivity.IntentForResult scanner = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(MipcaActivityCapture.class.getName(), scanner.intent.getComponent().getClassName());
        // The barcode goes back under the "result" extra with RESULT_OK, as if the scanner had
        // read it; passing the request intent lets Robolectric match the result to the pending
        // request.
        shadowOf(login).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", barcode));
        // The login request that the result triggers must reach the server and its reply must run
        // on the main thread before the caller asserts.
        settle();
        return login;
    }

    @Test
    public void qrLoginOfKnownUserOpensMainWithContacts() throws Exception {
        // HS0002 maps to the stub user with id 2, so Contacts and the "userid" pref should both
        // hold that user's data after the scan.
        LoginActivity login = scan("HS0002");
        next(login, MainActivity.class);
        // The launcher finishes itself once the main screen opens.
        assertTrue(login.isFinishing());
        assertEquals("2", Contacts.userId);
        assertEquals("2", pref("userid"));
        assertEquals("李四", Contacts.nickName);
        assertEquals("images/avatar2.png", Contacts.iconPath);
        assertEquals(1, Contacts.gender);
        assertEquals("上城区", Contacts.county);
    }

    @Test
    public void qrLoginRefusesUnknownAndRestrictedCodes() throws Exception {
        // An unknown code and a restricted user's code both leave the launcher open; only the
        // toast text tells them apart.
        LoginActivity login = scan("HS9999");
        assertEquals("该二维码无对应的用户，登录失败", toast());
        assertFalse(login.isFinishing());
        scan("HS0004");
        assertEquals("该用户已受限无法登录", toast());
        // userId is still the empty value TestBase set, so neither scan logged anyone in.
        assertEquals("", Contacts.userId);
    }

    @Test
    public void firstQrLoginCompletesProfileThenPasswordLoginWorks() throws Exception {
        // HS0003 belongs to a user whose profile is not complete, so the scan opens the profile
        // screen instead of main.
        PerfectCustomerActivity perfect = next(scan("HS0003"), PerfectCustomerActivity.class);

        click(perfect, R.id.rl_area);
        ShadowActivity.IntentForResult request = shadowOf(perfect).getNextStartedActivityForResult();
        // Robolectric does not launch started screens, so MapActivity is built here from the
        // request intent the area row sent.
        MapActivity map = Robolectric.buildActivity(MapActivity.class, request.intent).setup().get();
        // The region data is read on a thread of its own: the picker opens once it is in.
        for (long end = System.currentTimeMillis() + 10000;
             ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Clicking again every 10 ms, for up to ten seconds, waits until the region data is
            // loaded and a list dialog finally appears.
            click(map, R.id.rl_area);
        }
        // pick always uses the latest list dialog, so province, city and district have to be
        // chosen in this order.
        pick("浙江省");
        pick("杭州市");
        pick("西湖区");
        type(map, R.id.et_street, "文一路8号");
        click(map, R.id.bt_sure);
        // MapActivity reports result code 200, and the same code and its result intent are handed
        // back to the profile screen by hand.
        assertEquals(200, shadowOf(map).getResultCode());
        shadowOf(perfect).receiveResult(request.intent, 200, shadowOf(map).getResultIntent());
        // The area label joins province, city and district with no separator, and the street typed
        // on the map fills the address.
        assertEquals("浙江省杭州市西湖区", text(perfect, R.id.tv_area));
        assertEquals("文一路8号", text(perfect, R.id.tv_address));

        click(perfect, R.id.rl_name);
        // The name and address rows open the edit dialog that answerDialog fills and confirms; the
        // address typed here replaces the street from the map.
        answerDialog("小三");
        assertEquals("小三", text(perfect, R.id.tv_name));
        click(perfect, R.id.rl_adress);
        answerDialog("文一路9号");
        assertEquals("文一路9号", text(perfect, R.id.tv_address));
        click(perfect, R.id.rl_sex);
        pick("女");
        assertEquals("女", text(perfect, R.id.tv_sex));

        type(perfect, R.id.et_phone, "13800000003");
        click(perfect, R.id.bt_ver);
        assertEquals("验证码发送成功", toast());
        // After a successful send the code button stays disabled, so the code cannot be requested
        // again at once.
        assertFalse(perfect.findViewById(R.id.bt_ver).isEnabled());
        type(perfect, R.id.et_ver, code("13800000003"));
        type(perfect, R.id.et_password, "pw3333");
        click(perfect, R.id.bt_commit);
        assertEquals("用户信息更新成功", toast());
        // A successful update closes the profile screen and opens password login.
        assertTrue(perfect.isFinishing());

        LoginPasswordActivity password = next(perfect, LoginPasswordActivity.class);
        assertEquals("13800000003", text(password, R.id.et_phone));
        // Only the phone is carried over; the new password must be typed again.
        assertEquals("", text(password, R.id.et_password));
        type(password, R.id.et_password, "pw3333");
        click(password, R.id.bt_passwrod_login);
        next(password, MainActivity.class);
        assertEquals("3", Contacts.userId);
        assertEquals("小三", Contacts.nickName);
        assertEquals(1, Contacts.gender);
        // The address held after login is the picked area followed by the street typed in the
        // dialog.
        assertEquals("浙江省杭州市西湖区文一路9号", Contacts.address);
    }

    @Test
    public void profileSentWithoutAreaOrCodeTapKeepsPhoneAndAddress() throws Exception {
        PerfectCustomerActivity first = next(scan("HS0003"), PerfectCustomerActivity.class);
        type(first, R.id.et_phone, "13800000003");
        click(first, R.id.bt_ver);
        // A fresh screen: the code that came by SMS is typed there, the code button is not tapped.
        PerfectCustomerActivity perfect = next(scan("HS0003"), PerfectCustomerActivity.class);
        click(perfect, R.id.rl_adress);
        answerDialog("文一路9号");
        type(perfect, R.id.et_phone, "13800000003");
        type(perfect, R.id.et_ver, code("13800000003"));
        type(perfect, R.id.et_password, "pw3333");
        click(perfect, R.id.bt_commit);
        assertEquals("用户信息更新成功", toast());
        // The server store, searched by phone, keeps the typed address even though no area was
        // sent.
        assertEquals("文一路9号", server.store.userByPhone("13800000003").address);
    }

    @Test
    public void profileRefusesOtherPhonesAndAWrongCode() throws Exception {
        PerfectCustomerActivity perfect = next(scan("HS0003"), PerfectCustomerActivity.class);
        // Ten digits are refused as a malformed number.
        type(perfect, R.id.et_phone, "1380000000");
        click(perfect, R.id.bt_ver);
        assertEquals("请输入正确的手机号", toast());
        // A well-formed number that belongs to another user is refused as well.
        type(perfect, R.id.et_phone, "13800000001");
        click(perfect, R.id.bt_ver);
        assertEquals("非预留手机号!", toast());
        type(perfect, R.id.et_phone, "13800000003");
        click(perfect, R.id.bt_ver);
        // wrongCode always differs from the code that was sent, so this refusal can only come from
        // the code check.
        type(perfect, R.id.et_ver, wrongCode("13800000003"));
        type(perfect, R.id.et_password, "pw3333");
        click(perfect, R.id.bt_commit);
        assertEquals("验证码错误，登录失败", toast());
        assertFalse(perfect.isFinishing());
    }

    @Test
    public void passwordLoginFillsContactsAndPrefs() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_account_password);
        LoginPasswordActivity screen = next(login, LoginPasswordActivity.class);
        // The login button stays disabled until the phone is valid; a ten-digit phone keeps it off
        // even when a password is typed.
        assertFalse(screen.findViewById(R.id.bt_passwrod_login).isEnabled());
        type(screen, R.id.et_phone, "1380000000");
        type(screen, R.id.et_password, "123456");
        assertFalse(screen.findViewById(R.id.bt_passwrod_login).isEnabled());
        type(screen, R.id.et_phone, "13800000001");
        assertTrue(screen.findViewById(R.id.bt_passwrod_login).isEnabled());

        EditText password = (EditText) screen.findViewById(R.id.et_password);
        // The eye icon switches the field between masked and plain text on each click, starting
        // masked.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(screen, R.id.iv_password_show_close);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(screen, R.id.iv_password_show_close);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        click(screen, R.id.bt_passwrod_login);
        next(screen, MainActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("1", Contacts.userId);
        assertEquals("张三", Contacts.nickName);
        assertEquals("zhangsan@example.com", Contacts.email);
        assertEquals("images/avatar1.png", Contacts.iconPath);
        assertEquals("西湖区", Contacts.county);
        assertEquals("13800000001", pref("loginPhone"));
        // The "password" pref holds an empty string after login, while the phone and user id are
        // saved.
        assertEquals("", pref("password"));
        assertEquals("1", pref("userid"));
    }

    @Test
    public void passwordLoginShowsTheServersAnswerToAWrongPassword() throws Exception {
        // The screen is built directly here; the wrong-password toast shows the text of the
        // server's reply.
        LoginPasswordActivity screen = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        type(screen, R.id.et_phone, "13800000001");
        type(screen, R.id.et_password, "654321");
        click(screen, R.id.bt_passwrod_login);
        assertEquals("密码错误", toast());
        assertFalse(screen.isFinishing());
        assertEquals("", Contacts.userId);
    }

    @Test
    public void smsLoginSendsCodeCountsDownAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_mobile_verification_code);
        LoginPhoneVerActivity screen = next(login, LoginPhoneVerActivity.class);
        type(screen, R.id.et_phone, "13800000002");
        assertFalse(screen.findViewById(R.id.bt_ver_login).isEnabled());
        click(screen, R.id.bt_ver);
        assertEquals("验证码发送成功", toast());
        // After the send, the button counts down in seconds, and both the button and the phone
        // field are locked.
        assertTrue(text(screen, R.id.bt_ver).matches("\\(\\d+s\\) 重新发送"));
        assertFalse(screen.findViewById(R.id.bt_ver).isEnabled());
        assertFalse(screen.findViewById(R.id.et_phone).isEnabled());
        // Moving the main looper's clock on by 61 seconds runs the posted countdown ticks to the
        // end, which restores the label and unlocks both views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(screen, R.id.bt_ver));
        assertTrue(screen.findViewById(R.id.bt_ver).isEnabled());
        assertTrue(screen.findViewById(R.id.et_phone).isEnabled());

        type(screen, R.id.et_ver, code("13800000002"));
        // Typing the code enables the login button, which was off while only the phone was filled
        // in.
        assertTrue(screen.findViewById(R.id.bt_ver_login).isEnabled());
        click(screen, R.id.bt_ver_login);
        next(screen, MainActivity.class);
        assertEquals("2", Contacts.userId);
        assertEquals("李四", Contacts.nickName);
        assertEquals("13800000002", pref("loginPhone"));
        assertEquals("", pref("password"));
    }

    @Test
    public void smsLoginRefusesBadPhonesAndCodes() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_forget_phone, "13900000001");
        // The phone now exists on the server without a password, and the third case below expects
        // exactly that.
        click(register, R.id.tv_forget_ver); // registration left at the code step

        LoginPhoneVerActivity screen = Robolectric.buildActivity(LoginPhoneVerActivity.class).setup().get();
        // Each row pairs a phone with the toast its code request must show: malformed, not
        // registered, only half registered, and restricted.
        String[][] cases = {
                {"1380000000", "请输入正确的手机号"},
                {"13900000002", "该手机号没被注册"},
                {"13900000001", "该手机号注册故障，只有手机号没有密码"},
                {"13800000004", "该用户已受限无法登录"}};
        for (String[] c : cases) {
            type(screen, R.id.et_phone, c[0]);
            click(screen, R.id.bt_ver);
            // The phone is the assertion message, so a failing row is named.
            assertEquals(c[0], c[1], toast());
        }
        type(screen, R.id.et_phone, "13800000001");
        click(screen, R.id.bt_ver);
        // A five-digit code is refused for its length first, then a wrong six-digit code is
        // refused by the code check.
        type(screen, R.id.et_ver, "12345");
        click(screen, R.id.bt_ver_login);
        assertEquals("请输入正确的验证码", toast());
        type(screen, R.id.et_ver, wrongCode("13800000001"));
        click(screen, R.id.bt_ver_login);
        assertEquals("验证码错误", toast());
        assertFalse(screen.isFinishing());
        assertEquals("", Contacts.userId);
    }
}
