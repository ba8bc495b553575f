/*
 * Reply shape for a list of topics, each wrapping the topic record in topicInfo together with its
 * author's icon, nickname and comment count.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class MyCollectionBean {

    public int status;
    public List<TopicEntity> topic;

    public static class TopicEntity {

        public String userIcon;
        public String usernickname;
        public int commentcount;
        /**
         * Same layout as the entries of MyHomeListBean, but a distinct class.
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
