/*
 * Part of the stand-in back end (see StubServer): the shop calls: a product's details, and making
 * an order, which is stored unpaid (Store.orders, listed by getorderlist.do) and answered with what
 * the app hands to the chosen pay service. The pay services themselves are not rebuilt: nothing
 * here ever marks an order paid.
 */
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShopCalls {
    /** A product on sale (seed key "products"), with the fields of ProductDetailBean.data. */
    static class Product {
        int id;
        String productName;
        String description;
        double price;
        String imagePath;
    }

    /** The back end's own WeChat merchant settings (placeholders, like the app's AppConfig). */
    private static final String WX_APP_ID = "YOUR_APP_ID";
    private static final String WX_PARTNER_ID = "YOUR_MCH_ID";
    private static final String WX_KEY = "YOUR_WECHAT_PAY_KEY";

    private final Store store;
    private final List<Product> products;

    ShopCalls(StubServer server) {
        store = server.store;
        products = store.list("products", new TypeToken<List<Product>>() { });
        server.on("getproduct.do", this::product);
        server.on("makeorder.do", this::makeOrder);
    }


    private Product product(int id) {
        for (Product p : products) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private Object product(Request r) {
        Product p = product(r.num("productid", -1));
        return p == null ? StubServer.fail() : StubServer.ok("data", p);
    }

    /**
     * Stores the order (unpaid) and answers res 1 with the pay data of the chosen method ("1"
     * WeChat, "2" Alipay); res 2 when the user already has an unpaid order of this product.
     * An unknown user or product, or another pay method, is refused.
     */
    private Object makeOrder(Request r) throws Exception {
        Store.User u = store.userById(r.num("userid", -1));
        Product p = product(r.num("productid", -1));
        int payMethod = r.num("paymethod", 0);
        if (u == null || p == null || (payMethod != 1 && payMethod != 2)) {
            return StubServer.fail();
        }
        for (Store.Order o : store.orders) {
            if (o.userId == u.id && o.productId == p.id && o.orderStatusId == 0) {
                return StubServer.ok("res", 2);
            }
        }
        Store.Order o = new Store.Order();
        o.id = store.nextId();
        o.userId = u.id;
        o.productId = p.id;
        o.productName = p.productName;
        o.productDescription = p.description;
        o.productImagePath = p.imagePath;
        o.productPrice = p.price;
        o.outTradeNo = "HS" + System.currentTimeMillis() + o.id;
        o.orderStatusId = 0;
        o.payMethod = payMethod;
        o.receiptId = r.num("receipt", 3);
        o.receiptHead = r.str("receipthead");
        o.receiverName = r.str("receivername");
        o.receiverPhone = r.str("receiverphone");
        o.receiverEmail = r.str("receiveremail");
        o.region = r.str("region");
        o.address = r.str("address");
        o.note = r.str("note");
        o.cTime = r.str("ctime") != null ? r.str("ctime") : Store.now();
        store.orders.add(o);
        if (payMethod == 2) {
            return StubServer.ok("res", 1, "alistring", "out_trade_no=" + o.outTradeNo
                    + "&subject=" + p.productName + "&total_amount=" + p.price);
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String timestamp = "" + System.currentTimeMillis() / 1000;
        String prepayId = "wx" + o.outTradeNo;
        String sign = md5("appid=" + WX_APP_ID + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                + WX_PARTNER_ID + "&prepayid=" + prepayId + "&timestamp=" + timestamp + "&key=" + WX_KEY);
        return StubServer.ok("res", 1, "appid", WX_APP_ID, "partnerid", WX_PARTNER_ID, "prepayid", prepayId,
                "package", "Sign=WXPay", "noncestr", nonce, "timestamp", timestamp, "sign", sign);
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
