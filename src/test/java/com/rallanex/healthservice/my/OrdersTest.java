/*
 * Checks the order list. A row shows the fields of user 1's order, and tapping its top toggles the
 * detail section. A refresh brings in a new order for user 1 but not user 2's. With the server
 * stopped, reopening the screen shows a connection-failure toast over the list from the last good
 * load. `order` builds a `Store.Order` with fixed product, price and receipt values, so only id,
 * owner, name and status vary.
 */
package com.rallanex.healthservice.my;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rallanex.healthservice.R;
import com.rallanex.healthservice.ui.activity.my.OrdersProActivity;

import org.junit.Test;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends MyAreaBase {

    /**
     * Reads the text of one field view inside a row.
     */
    private static String field(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Sets `cTime` to now, so every order built here is newer than those already in the store.
     */
    private static Store.Order order(int id, int userId, String name, int status) {
        Store.Order order = new Store.Order();
        order.id = id;
        order.userId = userId;
        order.productId = 2;
        order.productName = name;
        order.productImagePath = "images/product1.png";
        order.productPrice = 2999.0;
        order.orderStatusId = status;
        order.receiptId = 1;
        order.cTime = Store.now();
        return order;
    }

    @Test
    public void ordersListAndOpenTheirDetailsAndTheCacheShowsWhenTheServerIsDown() throws Exception {
        login("13800000001");
        click(main, R.id.rl_order_info);
        OrdersProActivity orders = open(main, OrdersProActivity.class).get();
        ListView list = (ListView) orders.findViewById(R.id.my_listview);
        assertEquals(1, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("恒之星基因检测", field(row, R.id.tv_item_order_name));
        assertEquals("1999.0", field(row, R.id.tv_item_order_price));
        assertEquals("已支付", field(row, R.id.tv_item_order_state));
        assertEquals("HS-S-0001", field(row, R.id.tv_item_order_code));
        assertEquals("支付宝支付", field(row, R.id.tv_item_order_pay_type));
        assertEquals("不需要", field(row, R.id.tv_item_order_receipt_type));
        // The detail section starts gone; one tap on the row's top shows it and a second hides it
        // again.
        assertEquals(View.GONE, row.findViewById(R.id.all_item_order_contain_bottom).getVisibility());
        row.findViewById(R.id.arl_item_order_contain_top).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.all_item_order_contain_bottom).getVisibility());

        row.findViewById(R.id.arl_item_order_contain_top).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.all_item_order_contain_bottom).getVisibility());

        // Order 2 belongs to user 1 with status 0 and order 3 to user 2. After the refresh only
        // two rows are expected: the new order first, shown as 未支付, then the earlier one.
        server.store.orders.add(order(2, 1, "恒之星肿瘤基因检测", 0));
        server.store.orders.add(order(3, 2, "李四的订单", 1));
        pull(orders);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("恒之星肿瘤基因检测", field(row(list, 0), R.id.tv_item_order_name));
        assertEquals("未支付", field(row(list, 0), R.id.tv_item_order_state));
        assertEquals("恒之星基因检测", field(row(list, 1), R.id.tv_item_order_name));

        // Stopping the server makes the reload fail. The toast starts with 连接失败：, yet the same two
        // rows show, so the list comes from what was loaded before.
        server.stop();
        click(main, R.id.rl_order_info);
        orders = open(main, OrdersProActivity.class).get();
        assertTrue(toast(), toast().startsWith("连接失败："));
        list = (ListView) orders.findViewById(R.id.my_listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("恒之星肿瘤基因检测", field(row(list, 0), R.id.tv_item_order_name));
    }
}
