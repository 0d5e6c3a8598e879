/*
 * Read-only holder for one room skin: a use-info object from MineBubbleInfo, a display object from
 * MineBorderInfo and an integer status.
 */
package com.melrivel.common.entity.mine;

public class MineRoomSkinInfo {

    private MineBubbleInfo.UseInfo use_info;

    private MineBorderInfo.Obj obj;

    private int status;

    public MineBubbleInfo.UseInfo getUse_info() {
        return use_info;
    }

    public MineBorderInfo.Obj getObj() {
        return obj;
    }

    public int getStatus() {
        return status;
    }
}
