package com.melrivel.match.module.audios.bean;

import com.android.baselibrary.recycleradapter.entity.MultiItemEntity;

/**
 * One row of the voice room's seat list; itemType (1000 or 1001) picks the row layout.
 */
public class MatchAudioTypeListBean implements MultiItemEntity {

    private int itemType;

    public MatchAudioTypeListBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
