/*
 * Shows a list of cover entries as image cells. Each cell inflates item_corver and draws the entry
 * girl's head image into img_thumb through GlideUtils. The adapter keeps the caller's list by
 * reference rather than a copy, so when the owner changes it, this adapter must be notified.
 */
package com.melrivel.sleep.module.user.corver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselibrary.bean.home.CorverBean;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.sleep.R;

import java.util.List;

/**
 * 视频封面的一页：整屏的视频，视频出画面前盖着封面图（取封面人的头像）。
 */
public class CorverAdapter extends RecyclerView.Adapter<CorverAdapter.ViewHolder> {

    private final Context mContext;
    private final List<CorverBean.ListBean> mList;

    public CorverAdapter(Context context, List<CorverBean.ListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_corver, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CorverBean.ListBean bean = mList.get(position);
        // Alpha is set back to 1 on every bind, so a recycled cell shows its thumbnail fully
        // whatever alpha it was left at.
        holder.imgThumb.setAlpha(1f);
        if (bean.getGirl() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getGirl().getHeadImg(), holder.imgThumb, 0, 0);
        } else {
            // With no girl on the entry the image is cleared; otherwise a recycled cell would keep
            // the previous entry's picture.
            holder.imgThumb.setImageDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgThumb;

        ViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.img_thumb);
        }
    }
}
