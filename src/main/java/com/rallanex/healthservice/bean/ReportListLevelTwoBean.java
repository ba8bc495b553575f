/*
 * Second-level reply shape: a category id and its subcategories.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ReportListLevelTwoBean {

    public int status;
    public int ptcategoryid;
    public List<PtSubcategoriesEntity> ptSubcategories;

    public static class PtSubcategoriesEntity {

        public String categoryName;
        public int contNumberHasResult;
        public int id;
        /**
         * Defaults hold until assigned: a zero-count label here and contNumber -1, a value no real
         * count can equal.
         */
        public String count = "共0项";
        public String mode;
        public int contNumber = -1;
    }
}
