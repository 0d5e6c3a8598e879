package com.android.baselibrary.recycleradapter.entity;

/**
 * A list item that names its own view type, for BaseMultiItemQuickAdapter.
 */
public interface MultiItemEntity {
    int getItemType();
}
