/*
 * Adapter for the picker's folder list. refreshData swaps in the ImageSet list and setSelectIndex
 * moves the highlight, and each is followed by a redraw. Each row shows the set's name with its
 * item count.
 */
package com.garsatix.manager.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.garsatix.manager.imagepicker.bean.ImageSet;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's folder list: each folder's name and count, the chosen one marked.
 */
public class ImageSetAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ImageSet> mSets = new ArrayList<>();
    private int mSelectIndex;

    public ImageSetAdapter(Context context) {
        mContext = context;
    }

    public void refreshData(List<ImageSet> sets) {
        // A null list becomes an empty one, giving no rows.
        mSets = sets == null ? new ArrayList<ImageSet>() : sets;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        mSelectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSets.size();
    }

    @Override
    public ImageSet getItem(int position) {
        // There is no bounds check here: a position outside the list throws
        // IndexOutOfBoundsException.
        return mSets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_image_set, parent, false);
        ImageSet set = getItem(position);
        TextView name = view.findViewById(R.id.image_set_name);
        // For example, a set named "Camera" with 12 items shows "Camera (12)".
        name.setText(set.getName() + " (" + set.imageItems.size() + ")");
        // The selected state lets a state-based style mark the chosen folder; mSelectIndex starts
        // at 0, the first set.
        name.setSelected(position == mSelectIndex);
        return view;
    }
}
