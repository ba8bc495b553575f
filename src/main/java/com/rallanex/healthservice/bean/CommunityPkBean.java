/*
 * Reply shape for a list of community entries; each pairs a topic with its author's user record,
 * the author's icon path, a list of apps and a contact-request flag.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class CommunityPkBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public boolean contactrequest;
        public TopicEntity topic;
        public UserEntity user;
        public String usericonpath;
        public List<AppsEntity> apps;

        public static class TopicEntity {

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

        public static class UserEntity {

            public String cTime;
            public String nickName;
            /**
             * iconId is a number, while the author's icon path arrives separately in usericonpath
             * on the enclosing entry.
             */
            public int iconId;
            public int id;
            public String address;
            public int role;
            public String phone;
            public int restriction;
            public String dynamicVerificationCode;
            public String password;
            public String email;
            public String userName;
        }

        /**
         * Apps nested per entry; appWeight is an int carried as received, and this class applies
         * no ordering.
         */
        public static class AppsEntity {

            public String imagePath;
            public String description;
            public int id;
            public String appName;
            public int appWeight;
        }
    }


}
