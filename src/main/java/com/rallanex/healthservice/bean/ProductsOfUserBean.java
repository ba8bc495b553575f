/*
 * Reply shape listing a user's products.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ProductsOfUserBean {

    public int status;
    public List<ProductEntity> product;

    public static class ProductEntity {
        /**
         * Sets only productid and reportfinishedornot, leaving userName and name null; declaring
         * this constructor also removes the implicit no-argument one.
         */
        public ProductEntity(int productid, boolean reportfinishedornot) {
            this.productid = productid;
            this.reportfinishedornot = reportfinishedornot;
        }

        public int productid;
        public String userName;
        public boolean reportfinishedornot;
        public String name;
    }
}
