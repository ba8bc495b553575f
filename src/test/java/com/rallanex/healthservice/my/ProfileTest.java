/*
 * Checks the personal information screen. Name, sex and email edits are written to `server.store`
 * and read back after clearing the cached values in `Contacts` and logging in again. A blank name
 * sends nothing and leaves the store unchanged. An update for a user removed from the store is
 * refused.
 */
package com.rallanex.healthservice.my;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.my.PersonalInformationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

public class ProfileTest extends MyAreaBase {

    @Test
    public void nameSexAndEmailAreSavedAndReadBackAtTheNextLogin() throws Exception {
        login("13800000001");
        click(main, R.id.rl_my_center);
        PersonalInformationActivity info = open(main, PersonalInformationActivity.class).get();
        assertEquals("张三", text(info, R.id.tv_nick_name));
        assertEquals("男", text(info, R.id.tv_gener));

        click(info, R.id.rl_name);
        // The name is typed with spaces around it and is expected to be trimmed both on screen and
        // in the store.
        answerDialog(" 张小三 ");
        click(info, R.id.rl_sex);
        // `choose` taps the woman option in the latest select dialog, which the store is expected
        // to hold as gender 1.
        choose(R.id.rb_woman);
        click(info, R.id.rl_email);
        answerDialog("xiaosan@example.com");

        // Only the latest toast is checked, so it covers the last of the three saves.
        assertEquals("用户信息更新成功", toast());
        assertEquals("张小三", text(info, R.id.tv_nick_name));
        assertEquals("女", text(info, R.id.tv_gener));
        assertEquals("xiaosan@example.com", text(info, R.id.tv_email));
        Store.User stored = server.store.userById(1);
        assertEquals("张小三", stored.nickName);
        assertEquals(1, stored.gender);
        assertEquals("xiaosan@example.com", stored.email);

        // Clearing the `Contacts` fields means the values after the second login can only come
        // from the server.
        Contacts.nickName = "";
        Contacts.gender = -1;
        Contacts.email = "";
        login("13800000001");
        assertEquals("张小三", text(main, R.id.tv_name));
        click(main, R.id.rl_my_center);
        info = open(main, PersonalInformationActivity.class).get();
        assertEquals("张小三", text(info, R.id.tv_nick_name));
        assertEquals("女", text(info, R.id.tv_gener));
        assertEquals("xiaosan@example.com", text(info, R.id.tv_email));
    }

    @Test
    public void emptyInputSendsNothingAndAnUnknownUserIsRefused() throws Exception {
        login("13800000001");
        click(main, R.id.rl_my_center);
        PersonalInformationActivity info = open(main, PersonalInformationActivity.class).get();
        // Resetting toasts here makes the count below cover only the blank-name attempt.
        ShadowToast.reset();

        click(info, R.id.rl_name);
        // Whitespace alone is expected to show no toast and to leave the stored name as 张三.
        answerDialog("   ");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("张三", server.store.userById(1).nickName);

        // With user 1 gone from the store, the email update is answered with 请求失败.
        server.store.users.remove(server.store.userById(1));
        click(info, R.id.rl_email);
        answerDialog("new@example.com");
        assertEquals("请求失败", toast());
    }
}
