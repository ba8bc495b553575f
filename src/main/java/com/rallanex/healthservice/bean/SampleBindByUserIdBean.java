/*
 * Reply shape listing products bound to a user, each with sample id, name, age, gender, product,
 * description and buystatus.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class SampleBindByUserIdBean {

    public int status;
    public List<ProductsEntity> products;

    public static class ProductsEntity {

        public String sampleid;
        public String name;
        public String age;
        public String product;
        public int buystatus;
        public String desc;
        public String gender;
    }
}
