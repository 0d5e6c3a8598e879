/*
 * Holds a use_info display part, an obj record and an int status. Obj is reused by MineBubbleInfo
 * and MineJoinInfo.
 */
package com.melrivel.common.entity.mine;

public class MineBorderInfo {

    private UseInfo use_info;

    private Obj obj;

    private int status;

    public UseInfo getUse_info() {
        return use_info;
    }

    public Obj getObj() {
        return obj;
    }

    public int getStatus() {
        return status;
    }

    public static class UseInfo {

        private String border_img;

        private String name;

        public String getBorder_img() {
            return border_img;
        }

        public String getName() {
            return name;
        }
    }

    public static class Obj {

        private long id;

        /**
         * Kept as a String beside a long id and never parsed into a date here, so any comparison
         * needs the caller to parse it.
         */
        private String expire_date;

        public long getId() {
            return id;
        }

        public String getExpire_date() {
            return expire_date;
        }
    }
}
