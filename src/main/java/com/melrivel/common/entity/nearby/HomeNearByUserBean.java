/*
 * One nearby entry with no BaseBean wrapper: two integer codes, type and typeId, plus a display
 * name and head image string.
 */
package com.melrivel.common.entity.nearby;

public class HomeNearByUserBean {

    private int type;

    private int typeId;

    private String name;

    private String headImg;

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImg() {
        return headImg;
    }
}
