/*
 * Reply shape for the topics of one section; each entry adds likeornot and a comment count to the
 * author's icon, nickname and nested topic record.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class TopicsOfASectionBean {

    public int status;
    public List<TopicEntity> topic;

    public static class TopicEntity {

        /**
         * likeornot is text, not a boolean, so it must be compared as a string.
         */
        public String likeornot;
        public int commentcount;
        public String userIcon;
        public String usernickname;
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
