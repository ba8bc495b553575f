/*
 * Reply shape holding one user record under consumerServiceId plus a separate icon path.
 */
package com.rallanex.healthservice.bean;

public class GetConsumerServiceidBean {

    public int status;
    /**
     * Typed as Object, so its structure is not fixed here; callers must cast or inspect it before
     * use.
     */
    public Object consumerServiceInfo;
    public ConsumerServiceIdEntity consumerServiceId;
    public String iconPath;

    public static class ConsumerServiceIdEntity {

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
