/*
 * Reply shape listing users by id, nickname and icon path, with two boolean flags each.
 */
package com.rallanex.healthservice.bean;

import java.util.List;

public class StrangerListBean {

    public int status;
    public List<DataEntity> data;

    public static class DataEntity {

        public boolean openflag;
        public String nickname;
        public String iconpath;
        public boolean openMegflag;
        public int userid;
    }
}
