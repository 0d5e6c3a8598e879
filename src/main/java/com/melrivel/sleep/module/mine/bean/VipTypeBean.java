/*
 * Carries one int view type that getItemType returns unchanged, so a multi-item list adapter can
 * pick a row layout for each item; the constants supply the values 1 to 7, though the constructor
 * accepts any int.
 */
package com.melrivel.sleep.module.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VipTypeBean implements MultiItemEntity {
    public static final int LAYOUT_VIP_BEFORE_1 = 1;
    public static final int LAYOUT_VIP_BEFORE_2 = 2;
    public static final int LAYOUT_VIP_BEFORE_3 = 3;
    //开通
    public static final int LAYOUT_VIP_AFTER_1 = 4;
    public static final int LAYOUT_VIP_AFTER_2 = 5;
    public static final int LAYOUT_VIP_AFTER_3 = 6;
    //未开通
    public static final int LAYOUT_VIP_BEFORE_4 = 7;

    private int itemType;

    public VipTypeBean(int itemType){
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
