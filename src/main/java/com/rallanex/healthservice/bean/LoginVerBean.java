/*
 * Same account and profile layout as the other login reply shapes, but with a text data field
 * instead of res.
 */
package com.rallanex.healthservice.bean;

public class LoginVerBean {

    public int status;
    public String data;
    /**
     * user and userInfo are nested classes of their own, not shared with LoginBean, so a change to
     * one does not carry over to the other.
     */
    public UserEntity user;
    public UserInfoEntity userInfo;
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
