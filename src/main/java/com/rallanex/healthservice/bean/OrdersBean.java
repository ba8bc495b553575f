/*
 * Reply shape for a list of orders, each with product, price, payment, receiver, receipt, report
 * status and barcode details.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class OrdersBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String outTradeNo;
        public int userId;
        public int orderStatusId;
        public int productId;
        public int payMethod;
        public String payTime;
        /**
         * Price is a double, so sums of several prices can carry binary rounding error.
         */
        public double productPrice;
        public String receiptHead;
        public String productName;
        public int reportStatus;
        public int payUser;
        public String note;
        public int id;
        public String productDescription;
        public String productImagePath;
        public int receiptId;
        public String receiverName;
        public String receiverPhone;
        public String address;
        public String region;
        public String cTime;

        /**
         * barCode uses camel case here, while the payment replies spell it barcode.
         */
        public String barCode;
        public String receiverEmail;
    }
}
