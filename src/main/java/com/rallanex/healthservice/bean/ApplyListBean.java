/*
 * Reply shape for a list of messages, each carrying sender and receiver ids, the sender's nickname
 * and icon, text, creation time, type and an open flag.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ApplyListBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public boolean openflag;
        public String messagetext;
        public int appId;
        public String sendusernickname;
        public String messagectime;
        public String sendusericonpath;
        public int messagetype;
        public int touserid;
        public int senduserid;
        public int messageid;
    }
}
