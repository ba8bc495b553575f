/*
 * Checks editing the address from the profile screen. openAddress logs in, opens the profile and
 * then the address screen, and waits up to 10 s on the private isLoaded flag of
 * BaseSetAreaActivity, so that regions can be picked. pickRegion opens the picker and picks a
 * province, a city and a district, in that order. The tests check the saved address in the
 * Contacts fields, in the server's user record and on the resumed profile, and check that a save
 * missing either part is refused.
 */
package com.rallanex.healthservice.my;

import android.widget.EditText;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.ui.activity.my.ModifyAdressActivity;
import com.rallanex.healthservice.ui.activity.my.PersonalInformationActivity;
import com.rallanex.healthservice.ui.base.BaseSetAreaActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AddressTest extends MyAreaBase {
    /**
     * Kept as a controller so the profile can be paused and resumed after the save.
     */
    private ActivityController<PersonalInformationActivity> info;

    /** The address screen from the profile, once its region data is read. */
    private ModifyAdressActivity openAddress() throws Exception {
        login("13800000001");
        click(main, R.id.rl_my_center);
        info = open(main, PersonalInformationActivity.class);
        click(info.get(), R.id.rl_adress);
        ModifyAdressActivity address = open(info.get(), ModifyAdressActivity.class).get();
        // isLoaded is private to the base class, so it is read by reflection.
        Field loaded = BaseSetAreaActivity.class.getDeclaredField("isLoaded");
        loaded.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        // Only sleeps and never runs main-thread work; if the flag is still false after 10 s, the
        // assertion below fails.
        while (!loaded.getBoolean(address) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("region data not read", loaded.getBoolean(address));
        return address;
    }

    private void pickRegion(ModifyAdressActivity address) throws Exception {
        click(address, R.id.rl_area);
        pick("浙江省");
        pick("杭州市");
        pick("滨江区");
        // The area text is the three names joined with no separator.
        assertEquals("浙江省杭州市滨江区", text(address, R.id.text_area));
    }

    @Test
    public void pickedRegionAndStreetAreSaved() throws Exception {
        ModifyAdressActivity address = openAddress();
        pickRegion(address);
        ((EditText) address.findViewById(R.id.et_note)).setText("江南大道100号");
        click(address, R.id.bt_save_info);

        assertEquals("用户信息更新成功", toast());
        assertTrue(address.isFinishing());
        // The full address is the region followed by the street, and the district is also kept on
        // its own.
        assertEquals("浙江省杭州市滨江区江南大道100号", Contacts.address);
        assertEquals("滨江区", Contacts.county);
        Store.User stored = server.store.userById(1);
        assertEquals("浙江省杭州市滨江区江南大道100号", stored.address);
        assertEquals("浙江省", stored.province);
        assertEquals("杭州市", stored.city);
        assertEquals("滨江区", stored.county);
        // Pausing and resuming makes the profile show the updated address.
        info.pause().resume();
        assertEquals("浙江省杭州市滨江区江南大道100号", text(info.get(), R.id.tv_address));
    }

    @Test
    public void regionAndStreetAreBothNeeded() throws Exception {
        ModifyAdressActivity address = openAddress();
        ((EditText) address.findViewById(R.id.et_note)).setText("江南大道100号");
        click(address, R.id.bt_save_info);
        // A street with no region is refused first.
        assertEquals("请选择地区", toast());

        pickRegion(address);
        ((EditText) address.findViewById(R.id.et_note)).setText("  ");
        click(address, R.id.bt_save_info);
        assertEquals("请输入具体位置", toast());
        assertFalse(address.isFinishing());
        // The stored address still holds its starting value, so neither refused save reached the
        // server.
        assertEquals("浙江省杭州市西湖区文三路1号", server.store.userById(1).address);
    }
}
