/*
 * Reply shape listing categories, each with id, name, image, color text and an int size.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class SpecialOneBean {

    public int status;
    public List<CategoryinfosEntity> categoryinfos;

    public static class CategoryinfosEntity {

        public String color;
        public String categoryname;
        public String categoryimg;
        public int categoryid;
        public int size;
    }
}
