/*
 * Reply shape for system messages: the system's name and icon, then messages with ids, sender,
 * receiver, type, text and time.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class SystemMessageListBean {

    public String systemname;
    public String systemicon;
    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String messagectime;
        public String messagetext;
        public int senduserid;
        public int messageid;
        public int appId;
        public int messagetype;
        public int touserid;
    }
}
