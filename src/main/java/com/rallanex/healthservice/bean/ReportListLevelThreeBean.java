/*
 * Reply shape for the third level of a report list: a person id and entries pairing a phenotype
 * with its conclusion and an app id.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ReportListLevelThreeBean {

    public int status;
    public String personId;
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * Sets all three fields; with no no-argument constructor, every new entry must supply
         * them.
         */
        public DataEntity(PhenotypeEntity phenotype, String conclusion, int appidofptypeid) {
            this.phenotype = phenotype;
            this.conclusion = conclusion;
            this.appidofptypeid = appidofptypeid;
        }

        public String conclusion;
        public PhenotypeEntity phenotype;
        public int appidofptypeid;

        public static class PhenotypeEntity {
            /**
             * Fills every field of the phenotype record from its three arguments.
             */
            public PhenotypeEntity(int id, String phenotypeName, int ptSubcategoryId) {
                this.id = id;
                this.phenotypeName = phenotypeName;
                this.ptSubcategoryId = ptSubcategoryId;
            }

            public int ptSubcategoryId;
            public int id;
            public String phenotypeName;
        }
    }
}
