/*
 * Reply shape for a list of sections, each with an id, title, description, image path and a topic
 * count.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class AllSectionBean {

    public int status;
    public List<AllsectionsEntity> allsections;

    public static class AllsectionsEntity {

        public int topicNum;
        public String imgPath;
        public String description;
        public int id;
        public String title;
    }
}
