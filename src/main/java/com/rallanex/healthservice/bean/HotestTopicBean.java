/*
 * Reply shape for a list of topics, each with id, title, content, image path, author id, section
 * id, scan count, top marker and creation time.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class HotestTopicBean {

    public int status;
    public List<HotestTopicsEntity> hotestTopics;

    public static class HotestTopicsEntity {

        public String cTime;
        public String imgPath;
        public String content;
        public int id;
        public String title;
        public int userId;
        public int scanCount;
        public int istop;
        public int sectionId;
    }
}
