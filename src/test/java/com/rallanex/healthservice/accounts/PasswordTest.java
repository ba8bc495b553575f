/*
 * Covers registration, forgotten-password reset and in-app password change, each through its own
 * screen against the stub server, and checks that the password each flow sets is the one password
 * login then accepts. passwordScreen reaches password login from the launcher, so the registration
 * and reset screens open from it and the login can be tried on that same screen after they finish.
 * changeScreen logs in and goes through main, the My tab and settings to the change screen. The
 * refusal tests fix one input at a time, so the order of the toasts shows the order in which each
 * screen checks its input.
 */
package com.rallanex.healthservice.accounts;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.ForgetPasswordActivity;
import com.rallanex.healthservice.ui.activity.LoginActivity;
import com.rallanex.healthservice.ui.activity.LoginPasswordActivity;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.RegisterActivity;
import com.rallanex.healthservice.ui.activity.my.ChangePasswordActivity;
import com.rallanex.healthservice.ui.activity.my.SetAndHelpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PasswordTest extends AccountsBase {

    /**
     * Going through the launcher means next can read the screens this one starts, and it stays
     * usable after those finish.
     */
    private LoginPasswordActivity passwordScreen() throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_account_password);
        return next(login, LoginPasswordActivity.class);
    }

    /**
     * On success the main screen is started and the caller checks it with next; a refusal only
     * shows a toast.
     */
    private void login(LoginPasswordActivity screen, String phone, String password) throws InterruptedException {
        type(screen, R.id.et_phone, phone);
        type(screen, R.id.et_password, password);
        click(screen, R.id.bt_passwrod_login);
    }

    @Test
    public void registerWithCodeAndAgreementThenLogIn() throws Exception {
        LoginPasswordActivity password = passwordScreen();
        click(password, R.id.tv_register);
        RegisterActivity register = next(password, RegisterActivity.class);
        // The code button stays disabled until a valid phone is typed.
        assertFalse(register.findViewById(R.id.tv_forget_ver).isEnabled());
        type(register, R.id.et_forget_phone, "13900000001");
        assertTrue(register.findViewById(R.id.tv_forget_ver).isEnabled());
        click(register, R.id.tv_forget_ver);
        assertEquals("验证码发送成功", toast());
        type(register, R.id.et_forget_ver, code("13900000001"));
        type(register, R.id.et_forget_password, "abc123");
        // Commit is refused unless the agreement icon has been clicked.
        click(register, R.id.iv_agreement);
        click(register, R.id.bt_forget_commit);
        assertEquals("新密码设置成功,请重新登录", toast());
        assertTrue(register.isFinishing());
        // The registered phone is saved as loginPhone.
        assertEquals("13900000001", pref("loginPhone"));

        // The same login screen is used again once registration has finished.
        login(password, "13900000001", "abc123");
        next(password, MainActivity.class);
        assertFalse(Contacts.userId.isEmpty());
    }

    @Test
    public void registerRefusesBadInput() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_forget_phone, "1390000000");
        type(register, R.id.et_forget_ver, "123456");
        // A ten-digit phone keeps both the code button and commit disabled, even with a code
        // typed.
        assertFalse(register.findViewById(R.id.tv_forget_ver).isEnabled());
        assertFalse(register.findViewById(R.id.bt_forget_commit).isEnabled());

        type(register, R.id.et_forget_phone, "13800000001");
        click(register, R.id.tv_forget_ver);
        // A phone that already has an account gets no code.
        assertEquals("该手机号已被注册", toast());

        type(register, R.id.et_forget_phone, "13900000001");
        click(register, R.id.tv_forget_ver);
        type(register, R.id.et_forget_ver, wrongCode("13900000001"));
        type(register, R.id.et_forget_password, "12345");
        click(register, R.id.bt_forget_commit);
        // With a wrong code and a short password, commit first asks for the agreement, then
        // rejects the password length, and only then fails the code on the server.
        assertEquals("请先阅读并同意免责声明!", toast());
        click(register, R.id.iv_agreement);
        click(register, R.id.bt_forget_commit);
        assertEquals("密码至少六位", toast());
        type(register, R.id.et_forget_password, "abc123");
        click(register, R.id.bt_forget_commit);
        assertEquals("验证失败", toast());
        assertFalse(register.isFinishing());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        LoginPasswordActivity password = passwordScreen();
        click(password, R.id.tv_forget_password);
        ForgetPasswordActivity forget = next(password, ForgetPasswordActivity.class);
        type(forget, R.id.et_forget_phone, "13800000001");
        click(forget, R.id.tv_forget_ver);
        assertEquals("验证码发送成功", toast());
        type(forget, R.id.et_forget_ver, code("13800000001"));
        type(forget, R.id.et_forget_password, "newpw1");
        type(forget, R.id.et_sure_password, "newpw1");
        click(forget, R.id.bt_forget_commit);
        assertEquals("新密码设置成功,请重新登录", toast());
        assertTrue(forget.isFinishing());
        // The "password" pref is still empty after the reset.
        assertEquals("", pref("password"));

        login(password, "13800000001", "newpw1");
        next(password, MainActivity.class);
        assertEquals("1", Contacts.userId);
    }

    @Test
    public void forgottenPasswordRefusesBadInput() throws Exception {
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.et_forget_phone, "13900000001");
        click(forget, R.id.tv_forget_ver);
        // Reset only sends codes to registered phones.
        assertEquals("该手机号没被注册", toast());

        type(forget, R.id.et_forget_phone, "13800000001");
        click(forget, R.id.tv_forget_ver);
        type(forget, R.id.et_forget_ver, wrongCode("13800000001"));
        type(forget, R.id.et_forget_password, "12345");
        type(forget, R.id.et_sure_password, "12345");
        click(forget, R.id.bt_forget_commit);
        // The length check runs first, then the two passwords are compared, and only then the code
        // is checked on the server.
        assertEquals("密码应在6位到20位之间", toast());
        type(forget, R.id.et_forget_password, "newpw1");
        click(forget, R.id.bt_forget_commit);
        assertEquals("两次密码不相同", toast());
        type(forget, R.id.et_sure_password, "newpw1");
        click(forget, R.id.bt_forget_commit);
        assertEquals("验证失败", toast());
        assertFalse(forget.isFinishing());
    }

    private ChangePasswordActivity changeScreen() throws InterruptedException {
        MainActivity main = loginAs("13800000001", "123456");
        SetAndHelpActivity settings = openFromMy(main, R.id.rl_setting, SetAndHelpActivity.class);
        click(settings, R.id.rl_change_password);
        ChangePasswordActivity change = next(settings, ChangePasswordActivity.class);
        // The phone field is prefilled with the phone of the logged-in user.
        assertEquals("13800000001", text(change, R.id.et_phone));
        return change;
    }

    private void change(ChangePasswordActivity change, String old, String password, String again)
            throws InterruptedException {
        type(change, R.id.et_old_password, old);
        type(change, R.id.et_new_password, password);
        type(change, R.id.et_check_new_password, again);
        click(change, R.id.bt_commit);
    }

    @Test
    public void changedPasswordReplacesTheOldOne() throws Exception {
        change(changeScreen(), "123456", "654321", "654321");
        assertEquals("密码修改成功", toast());

        // On a new login screen the old password is refused by the server and the new one opens
        // main.
        LoginPasswordActivity password = Robolectric.buildActivity(LoginPasswordActivity.class).setup().get();
        login(password, "13800000001", "123456");
        assertEquals("密码错误", toast());
        login(password, "13800000001", "654321");
        next(password, MainActivity.class);
    }

    @Test
    public void changePasswordRefusesBadInput() throws Exception {
        ChangePasswordActivity change = changeScreen();
        change(change, "123456", "", "");
        // Each call fixes the previous fault: an empty new password, then a confirmation that
        // differs, then a wrong old password.
        assertEquals("密码不能为空!", toast());
        change(change, "123456", "654321", "654322");
        assertEquals("两次密码不相同", toast());
        change(change, "123457", "654321", "654321");
        assertEquals("密码输入错误", toast());
        type(change, R.id.et_phone, "1380000000");
        change(change, "123456", "654321", "654321");
        // The phone field can be edited, and a ten-digit number is refused even when the rest of
        // the input is valid.
        assertEquals("手机号不正确", toast());
    }
}
