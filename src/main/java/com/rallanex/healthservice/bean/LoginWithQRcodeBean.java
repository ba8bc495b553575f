/*
 * Login reply shape with an account record, a profile record, an icon path and two ints, res and
 * firstloginornot.
 */
package com.rallanex.healthservice.bean;

public class LoginWithQRcodeBean {

    public int status;
    public UserEntity user;
    /**
     * iconpath and userinfo are spelled in lower case here, unlike iconPath and userInfo in the
     * other login shapes, so these fields cannot be merged with theirs by name.
     */
    public String iconpath;
    public int res;
    public int firstloginornot;
    public UserinfoEntity userinfo;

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

    public static class UserinfoEntity {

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
