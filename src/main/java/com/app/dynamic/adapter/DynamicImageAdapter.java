/*
 * Feeds a GridView with one square, center-cropped ImageView per picture of a moment and reports
 * taps through OnImageClickListener with the picture's index. The cell size follows the grid's
 * column width at the moment getView runs, so the parent must be a GridView.
 */
package com.app.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.app.dynamic.R;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.List;

/**
 * 动态多图的GridView适配器: one square picture per cell; a tap reports the picture's index.
 */
public class DynamicImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<DynamicBean.ImgData> imgs;
    private OnImageClickListener onImageClickListener;

    public interface OnImageClickListener {
        void onImageClick(int potion);
    }

    public DynamicImageAdapter(Context context, List<DynamicBean.ImgData> imgs) {
        this.mContext = context;
        this.imgs = imgs;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return imgs == null ? 0 : imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled ImageView is reused; any other view, or null, gets a new one.
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        // Width and height both take the column width, which makes every cell square.
        int width = ((GridView) parent).getColumnWidth();
        image.setLayoutParams(new AbsListView.LayoutParams(width, width));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.getInstance().LoadContextBitmap(mContext, imgs.get(position).getImg_url(), image, R.mipmap.touxiang, R.mipmap.touxiang);
        // The listener field is read at tap time, so a listener set after the grid is filled still
        // gets taps; position is the index captured at bind time.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onImageClickListener != null) {
                    onImageClickListener.onImageClick(position);
                }
            }
        });
        return image;
    }
}
