/*
 * Reply shape for report holder details: an account record, an icon path, and the report's name,
 * gender, age and ethnic group.
 */
package com.rallanex.healthservice.bean;

public class ReportUserInfoBean {

    public int status;
    public UserEntity user;
    public String iconPath;
    public String reportGender;
    /**
     * reportAge is an int while reportGender is text.
     */
    public int reportAge;
    public String reportName;
    public String reportEthnicGroup;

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
