/*
 * Has the same layout as MineBorderInfo but its own UseInfo, which adds a long id and a view_img,
 * while obj reuses MineBorderInfo.Obj.
 */
package com.melrivel.common.entity.mine;

public class MineBubbleInfo {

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

        private String view_img;

        private String name;

        private long id;

        public String getView_img() {
            return view_img;
        }

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }
    }
}
