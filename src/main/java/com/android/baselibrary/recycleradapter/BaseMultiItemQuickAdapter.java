/*
 * Picks each row's layout by the type of the row's item. Subclasses register type-to-layout pairs
 * with addItemType before the rows are created; the base adapter then asks this class for each
 * position's type and for new holders.
 */
package com.android.baselibrary.recycleradapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.android.baselibrary.recycleradapter.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose rows take the layout registered for their item's type.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // The position here is already the index in the data list, with header rows taken off.
        return getData().get(position).getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type with no registered layout gets 0 from the SparseIntArray, which is no layout
        // resource.
        return createBaseViewHolder(parent, layouts.get(viewType));
    }
}
