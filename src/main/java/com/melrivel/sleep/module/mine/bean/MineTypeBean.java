package com.melrivel.sleep.module.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the Me tab; the item type picks the row's layout in MineTypeAdapter.
 */
public class MineTypeBean implements MultiItemEntity {

    private final int itemType;

    public MineTypeBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
