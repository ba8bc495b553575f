/*
 * Third-level reply shape where the phenotype is plain text rather than a nested record.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class SpecialThreeBean {

    public int status;
    public String personId;
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * Requires all three values, since there is no no-argument constructor.
         */
        public DataEntity(String phenotype, String conclusion, int appidofptypeid) {
            this.phenotype = phenotype;
            this.conclusion = conclusion;
            this.appidofptypeid = appidofptypeid;
        }

        public String conclusion;
        public String phenotype;
        public int appidofptypeid;
    }
}
