/*
 * Third-level report reply shape like ReportListLevelThreeBean, but each entry holds a disease
 * record instead of a phenotype.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ReportMenListLevelThreeBean {

    public int status;
    public String personId;
    public List<DataEntity> data;

    public static class DataEntity {
        /**
         * Sets every field; with no no-argument constructor, each entry must be built from all
         * three values.
         */
        public DataEntity(DiseasepeEntity disease, String conclusion, int appidofptypeid) {
            this.disease = disease;
            this.conclusion = conclusion;
            this.appidofptypeid = appidofptypeid;
        }

        public String conclusion;
        public DiseasepeEntity disease;
        public int appidofptypeid;

        public static class DiseasepeEntity {
            /**
             * Copies the id, disease name and subcategory id into the new record.
             */
            public DiseasepeEntity(int id, String diseaseName, int ptSubcategoryId) {
                this.id = id;
                this.diseaseName = diseaseName;
                this.ptSubcategoryId = ptSubcategoryId;
            }

            public int ptSubcategoryId;
            public int id;
            public String diseaseName;
        }
    }
}
