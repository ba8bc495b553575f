/*
 * Reply shape for a login result: an account record in user, a profile record in userInfo, an icon
 * path and a result string res beside the numeric status.
 */
package com.rallanex.healthservice.bean;

public class LoginBean {

    public int status;
    public UserEntity user;
    public UserInfoEntity userInfo;
    public String res;
    public String iconPath;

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

    public static class UserInfoEntity {

        /**
         * gender is an int here, matching the int gender field held in the shared profile state.
         */
        public int gender;
        public String province;
        public String birthday;
        public int id;
        public int userId;
        public String nationality;
        public String city;
        public String realName;
        public String county;
    }
}
