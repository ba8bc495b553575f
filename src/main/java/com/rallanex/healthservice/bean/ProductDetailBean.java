/*
 * Reply shape for one product: id, name, description, image path and a price held as a double.
 */
package com.rallanex.healthservice.bean;

public class ProductDetailBean {

    public int status;
    public DataEntity data;

    public static class DataEntity {

        public String description;
        public String productName;
        public int id;
        public double price;
        public String imagePath;
    }
}
