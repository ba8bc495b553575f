/*
 * Three-level region tree: each top entry holds a list of cities, each city holds a list of areas,
 * and every level carries a code and a name.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class CityJsonBean {

    public List<DataBean> data;

    public static class DataBean {

        public String code;
        public String name;
        public List<CityBean> city;

        public static class CityBean {

            public String code;
            public String name;
            public List<AreaBean> area;

            public static class AreaBean {

                public String code;
                public String name;
            }
        }
    }
}
