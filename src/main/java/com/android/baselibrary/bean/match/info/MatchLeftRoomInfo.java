package com.android.baselibrary.bean.match.info;

public class MatchLeftRoomInfo {

    private int id;

    private ExtInfo ext_info;

    public int getId() {
        return id;
    }

    public ExtInfo getExt_info() {
        return ext_info;
    }

    public static class ExtInfo {

        private String name;

        private String info;

        private String headImg;

        private int sex;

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
    }
}
