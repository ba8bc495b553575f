/*
 * Reply shape listing heredity modes, each with an id, a name, and a count of items with results
 * against the total count.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class MengTwoBean {

    public int status;
    public List<HeredityModeEntity> heredityMode;

    public static class HeredityModeEntity {

        public int id;
        public String hmName;
        public int sdNumHasResult;
        public int sdNumOfAll;
    }
}
