/*
 * Reply shape for a user's profile: account record, profile record, icon path, and region and
 * address strings at the top level.
 */
package com.rallanex.healthservice.bean;

public class UserInfoBean {

    public int status;
    public String iconPath;
    public UserEntity user;
    public UserInfoEntity userInfo;
    /**
     * These four top-level strings sit beside the province, city and county fields inside
     * userInfo; both sets are carried, and which one a reader uses is up to it.
     */
    public String userprovince;
    public String usercity;
    public String usercounty;
    public String useraddress;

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
