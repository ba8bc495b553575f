/*
 * Reply shape for a list of topic entries: author icon, nickname and comment count around a nested
 * topicInfo record.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class MyHomeListBean {

    public int status;
    public List<TopicEntity> topic;

    public static class TopicEntity {

        public String userIcon;
        public String usernickname;
        public int commentcount;
        /**
         * topicInfo carries the topic's own fields; author details stay on the outer entry.
         */
        public TopicInfoEntity topicInfo;

        public static class TopicInfoEntity {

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
}
