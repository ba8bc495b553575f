/*
 * Reply shape for a list of products with the same fields as the single-product detail shape.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ProductListBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String description;
        public String productName;
        public int id;
        public double price;
        public String imagePath;
    }
}
