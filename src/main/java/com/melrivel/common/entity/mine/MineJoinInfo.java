/*
 * Has the same layout as MineBorderInfo and MineBubbleInfo, with its own UseInfo of img_url and
 * name and the shared MineBorderInfo.Obj for obj.
 */
package com.melrivel.common.entity.mine;

public class MineJoinInfo {

    private UseInfo use_info;

    private MineBorderInfo.Obj obj;

    private int status;

    public UseInfo getUse_info() {
        return use_info;
    }

    public MineBorderInfo.Obj getObj() {
        return obj;
    }

    public int getStatus() {
        return status;
    }

    public static class UseInfo {

        private String img_url;

        private String name;

        public String getImg_url() {
            return img_url;
        }

        public String getName() {
            return name;
        }
    }
}
