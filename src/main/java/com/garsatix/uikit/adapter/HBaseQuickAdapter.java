package com.garsatix.uikit.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The current screens' list adapter: BaseQuickAdapter on androidx, with rows from layoutResId.
 */
public abstract class HBaseQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public HBaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public HBaseQuickAdapter(List<T> data) {
        super(data);
    }
}
