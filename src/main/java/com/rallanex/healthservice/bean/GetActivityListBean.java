/*
 * Reply shape for a list of activities, each with title, subtitle, creation time, id, reminder
 * text and title image path, all held as strings.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class GetActivityListBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public String title;
        public String subtitle;
        public String ctime;
        public String activityid;
        public String reminding;
        public String titleimgpath;
    }
}
