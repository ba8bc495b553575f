/*
 * Reply shape for a chat history: the other user's icon and nickname, plus the list of messages
 * exchanged with ids, type, flag and time.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class ChatRecordBean {

    public int status;
    public String contactusericon;
    public String contactusernickname;
    public List<MessagesEntity> messages;

    public static class MessagesEntity {

        public int flag;
        public int delmessageCode;
        public String cTime;
        public String messageText;
        public int sendUserId;
        public int toUserId;
        public int id;
        public int type;
    }
}
