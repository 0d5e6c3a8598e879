/*
 * Adapter for the picker grid over a list of ImageItems, with an optional camera cell at position
 * 0 decided live from AndroidImagePicker. Positions are shifted by one while the camera is shown.
 * Clicks go to an ImageGridAdapterLisenter: the camera cell calls onTakePicOrVideo and the other
 * cells call onClickItem with their grid position. Each picture's mark reflects the picker's
 * selection.
 */
package com.garsatix.manager.imagepicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: a camera cell first (when the pick allows taking one), then the pictures,
 * each marked when picked.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ImageItem> mItems;
    private ImageGridAdapterLisenter mLisenter;

    public interface ImageGridAdapterLisenter {
        void onTakePicOrVideo(View view);

        void onClickItem(View view, int position, long id);
    }

    public ImageGridAdapter(Context context, List<ImageItem> items) {
        mContext = context;
        // A null list becomes an empty one, so getCount and getItem need no null checks.
        mItems = items == null ? new ArrayList<ImageItem>() : items;
    }

    public void setImageGridAdapterLisenter(ImageGridAdapterLisenter lisenter) {
        mLisenter = lisenter;
    }

    public void refreshData(List<ImageItem> items) {
        mItems = items == null ? new ArrayList<ImageItem>() : items;
        notifyDataSetChanged();
    }

    private boolean showCamera() {
        // Read on every call rather than cached, so the cell count and the position shift follow
        // the picker's current setting.
        return AndroidImagePicker.getInstance().isShouldShowCamera();
    }

    @Override
    public int getCount() {
        // For example, 5 items with the camera shown give 6 cells.
        return mItems.size() + (showCamera() ? 1 : 0);
    }

    @Override
    public ImageItem getItem(int position) {
        // With the camera shown, position 0 becomes -1 and yields null (the camera cell), and
        // position 3 yields item 2. Without the camera, positions map one to one.
        int index = showCamera() ? position - 1 : position;
        return index < 0 ? null : mItems.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled views are reused, so both branches below set the image, the mark visibility and
        // the click listener afresh, dropping what the view showed before.
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
        ImageView image = view.findViewById(R.id.image_grid_image);
        View mark = view.findViewById(R.id.image_grid_mark);
        final ImageItem item = getItem(position);
        if (item == null) {
            image.setImageResource(R.drawable.im_picker_camera);
            mark.setVisibility(View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLisenter != null) {
                        mLisenter.onTakePicOrVideo(v);
                    }
                }
            });
        } else {
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.path, image, 0, 0);
            mark.setVisibility(AndroidImagePicker.getInstance().isSelect(item) ? View.VISIBLE : View.GONE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLisenter != null) {
                        // Passes the grid position, counting the camera cell, as both position and
                        // id; a listener maps it back to an item with getItem.
                        mLisenter.onClickItem(v, position, position);
                    }
                }
            });
        }
        return view;
    }
}
