package com.garsatix.mediator.centercall.bean;

import com.android.baselibrary.recycleradapter.entity.MultiItemEntity;
import com.melrivel.common.entity.dynamic.DynamicBean;

/**
 * One row of a profile page, by kind (0 head, 1 sign, 2 a moment, 3 base info, 4 what they look
 * for, 5 groups, 6 bottom, 7 empty); a moment row carries its moment.
 */
public class UserOrGirlDetailTypeBean implements MultiItemEntity, com.chad.library.adapter.base.entity.MultiItemEntity {
    private final int itemType;
    private DynamicBean.ListData dynamicItem;

    public UserOrGirlDetailTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public DynamicBean.ListData getDynamicItem() {
        return dynamicItem;
    }

    public void setDynamicItem(DynamicBean.ListData dynamicItem) {
        this.dynamicItem = dynamicItem;
    }
}
