// Stand-in for the FlowLayout library (com.zhy.view.flowlayout): gives a TagFlowLayout one view
// per item and the tags that start out selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    private final Set<Integer> selectedList = new HashSet<>();
    private TagFlowLayout layout;

    /** The adapter reads the given list itself, so changes to it show after notifyDataChanged. */
    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public TagAdapter(T[] datas) {
        this(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag starts out selected. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /** Positions of the tags that start out selected. */
    public void setSelectedList(Set<Integer> set) {
        selectedList.clear();
        selectedList.addAll(set);
        notifyDataChanged();
    }

    /** Rebuilds the tags from the data. */
    public void notifyDataChanged() {
        if (layout != null) layout.onChanged();
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    T getItem(int position) {
        return datas.get(position);
    }

    boolean isPreselected(int position) {
        return selectedList.contains(position) || setSelected(position, getItem(position));
    }
}
