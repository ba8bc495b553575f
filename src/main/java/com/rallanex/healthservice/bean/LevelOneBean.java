/*
 * Reply shape for the first level of a category list: a person id plus entries with category id,
 * count, name and description.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class LevelOneBean {

    public int status;
    public String personid;
    public List<ListLevelOneEntity> listLevelOne;

    public static class ListLevelOneEntity {

        public int ptcategoryid;
        public int number;
        public String desc;
        public String name;
    }
}
