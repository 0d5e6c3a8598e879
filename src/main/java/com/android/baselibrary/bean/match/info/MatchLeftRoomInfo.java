/*
 * Describes one room as a list row. The room's id, creator id and name sit at the top level, and a
 * second name with info, picture, sex and channel_name sits under ext_info.
 */
package com.android.baselibrary.bean.match.info;

public class MatchLeftRoomInfo {

    private int id;

    private ExtInfo ext_info;

    private int create_id;

    private String name;

    public int getId() {
        return id;
    }

    public ExtInfo getExt_info() {
        return ext_info;
    }

    public int getCreate_id() {
        return create_id;
    }

    public String getName() {
        return name;
    }

    public static class ExtInfo {

        /**
         * This name is separate from the outer room name, and the two are read through different
         * getters.
         */
        private String name;

        private String info;

        private String headImg;

        private int sex;

        private String channel_name;

        public String getName() {
            return name;
        }

        public String getInfo() {
            return info;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getSex() {
            return sex;
        }

        public String getChannel_name() {
            return channel_name;
        }
    }
}
