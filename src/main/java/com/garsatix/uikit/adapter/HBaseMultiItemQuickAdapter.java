package com.garsatix.uikit.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * The current screens' adapter for lists whose rows take the layout of their item's type.
 */
public abstract class HBaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {

    public HBaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }
}
