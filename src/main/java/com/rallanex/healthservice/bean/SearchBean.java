/*
 * Reply shape for search results with person id, category id, and the app's id, name and image.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class SearchBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String personid;
        /**
         * conclusion is typed Object; its shape is not fixed here.
         */
        public Object conclusion;
        public int categoryid;
        public String appimgofptypeid;
        public int appidofptypeid;
        public String appnameofptypeid;
    }
}
