/*
 * Tests ordering from the product detail screen against the stub server's Store. An order paid
 * with Alipay is stored unpaid and listed, a paid answer from a test shadow closes the screen,
 * missing pay apps and an order already in progress are refused, and form checks answer one at a
 * time. openProduct builds a product row as the product list does and presses buy; fillForm and
 * pickArea fill the form. awaitToast polls the main looper because the pay answer comes from
 * another thread. The size of server.store.orders is compared before and after the pay taps to see
 * whether an order was stored.
 */
package com.rallanex.healthservice.shop;

import android.app.AlertDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.rallanex.healthservice.R;
import com.rallanex.healthservice.TestBase;
import com.rallanex.healthservice.adapter.ProductsAdapter;
import com.rallanex.healthservice.application.Contacts;
import com.rallanex.healthservice.bean.ProductListBean;
import com.rallanex.healthservice.ui.activity.MainActivity;
import com.rallanex.healthservice.ui.activity.buy.ProductDetailActivity;
import com.rallanex.healthservice.ui.activity.my.OrdersProActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductOrderTest extends TestBase {
    /**
     * The WXAPIFactory stub reports support level 0, so choosing WeChat always ends at this toast.
     */
    private static final String WECHAT_TOO_OLD = "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本";

    @Test
    public void orderFromProductListIsStoredAndListedUnpaid() throws Exception {
        ProductDetailActivity detail = openProduct(2, "晓之星基因检测", "images/product2.png");
        assertEquals("晓之星基因检测", text(detail, R.id.tv_title));
        assertEquals("晓之星基因检测", text(detail, R.id.tv_product_name));
        assertEquals("999.0", text(detail, R.id.tv_product_price));
        assertEquals("999.0", text(detail, R.id.tv_pay_money));
        assertEquals("缩进打开基因密码，认识真正自我", text(detail, R.id.tv_product_description));
        // The report content starts visible: the first tap hides it and the second shows it again.
        click(detail, R.id.iv_arr_report);
        assertEquals(View.GONE, detail.findViewById(R.id.iv_report_content).getVisibility());
        click(detail, R.id.iv_arr_report);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_report_content).getVisibility());

        fillForm(detail, "张三", "13800000001", "文三路2号");
        // A company receipt is stored as receiptId 2 and listed as 公司.
        click(detail, R.id.ctv_company);
        click(detail, R.id.rl_zhifubao);
        // Alipay counts as installed, so paying reaches the PayTask stub, which answers 6001 and
        // gives 支付失败.
        installAlipay(detail);
        click(detail, R.id.bt_pay);
        awaitToast("支付失败");

        Store.Order order = lastOrder();
        assertEquals(1, order.userId);
        assertEquals(2, order.productId);
        // Status 0 is the unpaid state that the orders list shows as 未支付; payMethod 2 is listed as
        // 支付宝支付.
        assertEquals(0, order.orderStatusId);
        assertEquals(2, order.payMethod);
        assertEquals(2, order.receiptId);
        assertEquals("浙江省杭州市西湖区", order.region);
        assertEquals(999.0, order.productPrice, 0);

        // The orders screen is built on its own and reads the order back from the server.
        OrdersProActivity orders = Robolectric.buildActivity(OrdersProActivity.class).setup().get();
        settle();
        ListView list = orders.findViewById(R.id.my_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("晓之星基因检测", ((TextView) row.findViewById(R.id.tv_item_order_name)).getText().toString());
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tv_item_order_state)).getText().toString());
        assertEquals("支付宝支付", ((TextView) row.findViewById(R.id.tv_item_order_pay_type)).getText().toString());
        assertEquals("公司", ((TextView) row.findViewById(R.id.tv_item_order_receipt_type)).getText().toString());
    }

    /** Paid only through the test's own PayTask; the screen then closes. */
    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void alipayPaidClosesTheScreen() throws Exception {
        ProductDetailActivity detail = openProduct(3, "优之星基因检测", "images/product3.png");
        fillForm(detail, "张三", "13800000001", "文三路2号");
        click(detail, R.id.rl_zhifubao);
        installAlipay(detail);
        click(detail, R.id.bt_pay);
        awaitToast("支付成功");
        // A paid answer finishes the detail screen.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void payWithoutPayAppsAndOrderInProgress() throws Exception {
        ProductDetailActivity detail = openProduct(2, "晓之星基因检测", "images/product2.png");
        fillForm(detail, "张三", "13800000001", "文三路2号");
        int before = server.store.orders.size();
        click(detail, R.id.rl_zhifubao);
        // Alipay is not installed here, yet the order was created before the install check, so the
        // count rises by one.
        click(detail, R.id.bt_pay);
        assertEquals("请先去下载安装支付宝!", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, server.store.orders.size());

        // The first order still counts as in progress, so a second pay tap is refused and stores
        // nothing.
        click(detail, R.id.bt_pay);
        assertEquals("已有订单正在进行，订单生成失败", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.rl_weixin);
        click(detail, R.id.bt_pay);
        assertEquals(WECHAT_TOO_OLD, ShadowToast.getTextOfLatestToast());
        // Neither the refused second tap nor the WeChat attempt added an order.
        assertEquals(before + 1, server.store.orders.size());
    }

    @Test
    public void formChecksAnswerInOrderAndUnknownProductFails() throws Exception {
        ProductDetailActivity detail = openProduct(2, "晓之星基因检测", "images/product2.png");
        int before = server.store.orders.size();
        click(detail, R.id.bt_pay);
        assertEquals("收货人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_person)).setText("张三");
        click(detail, R.id.bt_pay);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_phone)).setText("1380000000");
        click(detail, R.id.bt_pay);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_phone)).setText("13800000001");
        click(detail, R.id.bt_pay);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        pickArea(detail);
        click(detail, R.id.bt_pay);
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        // No form error stores an order.
        assertEquals(before, server.store.orders.size());

        // Loading product 99 fails with a toast, and paying for it gives a server error without
        // storing an order.
        ProductDetailActivity unknown = openProduct(99, "无此商品", "images/none.png");
        assertEquals("服务器访问失败", ShadowToast.getTextOfLatestToast());
        fillForm(unknown, "张三", "13800000001", "文三路2号");
        click(unknown, R.id.bt_pay);
        assertEquals("服务器错误，稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.store.orders.size());
    }

    /** Logs in as user 1 and opens the product as the product list's buy button does. */
    private ProductDetailActivity openProduct(int id, String name, String image) throws Exception {
        // The stored order's userId 1 comes from this value.
        Contacts.userId = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ProductListBean bean = new ProductListBean();
        bean.data = new ArrayList<>();
        ProductListBean.DataEntity product = new ProductListBean.DataEntity();
        product.id = id;
        product.productName = name;
        product.imagePath = image;
        bean.data.add(product);
        // A one-product bean is given to the real adapter, and a FrameLayout serves as the row's
        // parent.
        View row = new ProductsAdapter(main, bean).getView(0, null, new FrameLayout(main));
        row.findViewById(R.id.bt_product_buy).performClick();
        return next(main, ProductDetailActivity.class);
    }

    private void fillForm(ProductDetailActivity detail, String name, String phone, String address) throws Exception {
        ((EditText) detail.findViewById(R.id.et_person)).setText(name);
        ((EditText) detail.findViewById(R.id.et_phone)).setText(phone);
        pickArea(detail);
        ((EditText) detail.findViewById(R.id.et_adress)).setText(address);
    }

    /** Taps the area row until the region data has loaded, then picks 浙江省 杭州市 西湖区. */
    private void pickArea(ProductDetailActivity detail) throws Exception {
        // The dialog shown before this call is remembered so that only a new dialog ends the loop.
        AlertDialog old = ShadowAlertDialog.getLatestAlertDialog();
        long end = System.currentTimeMillis() + 10000;
        // Retaps every 10 ms for at most 10 s. On timeout the loop just ends, and the assert below
        // decides the outcome.
        while (ShadowAlertDialog.getLatestAlertDialog() == old && System.currentTimeMillis() < end) {
            click(detail, R.id.rl_area);
            Thread.sleep(10);
        }
        // Province item 2, then city 0 and district 0, each open the next dialog, giving
        // 浙江省杭州市西湖区.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("浙江省杭州市西湖区", text(detail, R.id.text_area));
    }

    private void installAlipay(ProductDetailActivity detail) {
        PackageInfo alipay = new PackageInfo();
        // The shadow package manager now reports Alipay's package name, which lets the app's
        // install check pass.
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(detail.getPackageManager()).installPackage(alipay);
    }

    /** Waits for the pay thread's answer to reach the screen. */
    private void awaitToast(String expected) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // Polls for up to 10 s. Idling the main looper on each round runs the callbacks posted to
        // it, including the toast.
        while (!expected.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After a timeout this reports the last toast actually shown.
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    private Store.Order lastOrder() {
        List<Store.Order> orders = server.store.orders;
        // The newest order is last; an empty list makes get(-1) throw.
        return orders.get(orders.size() - 1);
    }

    private static String text(ProductDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** A test-only Alipay answer: paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            // 9000 is the status the app takes as paid; the order string is sent back as the
            // result.
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            return result;
        }
    }
}
