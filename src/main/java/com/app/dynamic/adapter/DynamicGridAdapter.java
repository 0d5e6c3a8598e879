/*
 * Adapter for the image grid on the post-editing screen. It shows one cell per image path, plus a
 * trailing add cell while there are between 1 and 8 images. Image cells load through Glide and
 * show a delete overlay; the add cell loads a fixed picture and calls addMoreImage when tapped.
 * Every delete tap reports its cell position through deleteImage. Cell size is computed on each
 * bind from the parent GridView with 8dp spacing. A listener must be set before any tap, because
 * both click handlers call it directly.
 */
package com.app.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.picture.GridViewItemUtil;
import com.android.baselibrary.util.ScreenUtils;
import com.app.dynamic.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的图片GridView列表适配器
 */
public class DynamicGridAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Holds the caller's list itself, so changes made by the caller appear after
     * notifyDataSetChanged.
     */
    private List<String> imgPtah = new ArrayList<>();
    private DeleteImageListener deleteImageListener;

    public interface DeleteImageListener{
        void deleteImage(int position);
        void addMoreImage();
    }
    public void setDeleteImageListener(DeleteImageListener deleteImageListener) {
        this.deleteImageListener = deleteImageListener;
    }

    public DynamicGridAdapter(Context context, List<String> data) {
        this.mInflater = LayoutInflater.from(context);
        this.imgPtah = data;
        this.mContext = context;
    }

    /**
     * A null list is ignored and the current list is kept.
     */
    public void setData(List<String> data){
        if(data != null){
            this.imgPtah = data;
            this.notifyDataSetChanged();
        }
    }
    @Override
    public int getCount() {
        // Example counts: 0 paths give 0 cells (no add cell), 3 give 4, and 9 give 9, so the add
        // cell disappears at the limit.
        if (imgPtah.size() > 0 && imgPtah.size() < 9) {
            return imgPtah.size() + 1;
        }
        return imgPtah.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicGridViewHolder holder;
        if (convertView == null) {
            // The holder is stored in the tag so recycled cells skip the findViewById lookups.
            convertView = mInflater.inflate(R.layout.item_dynamic_send_img, parent, false);
            holder = new DynamicGridViewHolder();
            holder.iv = (ImageView) convertView.findViewById(R.id.item_dynamic_image);
            holder.deleteLayout = (RelativeLayout) convertView.findViewById(R.id.dynamic_img_delete);
            convertView.setTag(holder);
        } else {
            holder = (DynamicGridViewHolder) convertView.getTag();
        }
        // The parent is cast to GridView, so this adapter only works inside a GridView.
        int width = GridViewItemUtil.getItemWidth((GridView) parent, ScreenUtils.dip2px(mContext,8));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
        // Leaves 8dp above and to the right of each image, space the delete overlay can sit in.
        params.setMargins(0, ScreenUtils.dip2px(mContext,8), ScreenUtils.dip2px(mContext,8), 0);
        holder.iv.setLayoutParams(params);
        holder.iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if(imgPtah.size() > 0){
            // Positions 0 to size-1 are images and position == size is the add cell; the click
            // listener is cleared because a recycled cell may still carry the add handler.
            if(position<=imgPtah.size()-1){
                Glide.with(mContext).load(imgPtah.get(position)).placeholder(R.mipmap.touxiang).into(holder.iv);
               holder.deleteLayout.setVisibility(View.VISIBLE);
                holder.iv.setOnClickListener(null);
            }else {
                Glide.with(mContext).load(R.mipmap.tianjiazhaopian).placeholder(R.mipmap.touxiang).into(holder.iv);
                // Hides the delete overlay on the add cell; the delete listener below is still
                // attached but cannot be reached while the overlay is gone.
                holder.deleteLayout.setVisibility(View.GONE);
                holder.iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteImageListener.addMoreImage();
                    }
                });
            }
        }
        // The final position is captured per bind, so a recycled cell reports the index of its
        // current image.
        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImageListener.deleteImage(position);
            }
        });

        return convertView;
    }


    private class DynamicGridViewHolder {
        ImageView iv;
        RelativeLayout deleteLayout;
    }
}
