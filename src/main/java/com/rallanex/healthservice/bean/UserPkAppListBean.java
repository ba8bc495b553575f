/*
 * Reply shape listing apps for a user, each pairing a text status with app details.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class UserPkAppListBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        /**
         * This status is a String, unlike the int status on the outer class.
         */
        public String status;
        public AppInfoEntity appInfo;

        public static class AppInfoEntity {

            public String imagePath;
            public String description;
            public String appName;
            public int id;
            public int appWeight;
        }
    }




}
