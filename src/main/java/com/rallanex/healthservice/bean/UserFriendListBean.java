/*
 * Reply shape for a friend list: each entry holds the friend's account record, icon, an open flag
 * and a count of authorized apps.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class UserFriendListBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String usericon;
        public boolean openflag;
        public UserEntity user;
        /**
         * authedappcount is an int count, and this shape carries no list of the apps themselves.
         */
        public int authedappcount;

        public static class UserEntity {

            public String cTime;
            public String nickName;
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
    }
}
