/*
 * Binds each owned avatar border to a row: the image, name and expiry date from the item, a wear
 * button styled by its status, and a bottom spacer on the last row only. Clicking the button
 * passes the border's obj id, the toggled wear value and the row position to the registered
 * OnBorderClickListener. Expired items do nothing when clicked.
 */
package com.melrivel.sleep.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.sleep.R;

import java.util.List;

public class DecorateBorderAdapter extends BaseQuickAdapter<MineBorderInfo, BaseViewHolder> {
    private OnBorderClickListener bubbleClickListener;

    public void setBubbleClickListener(OnBorderClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public DecorateBorderAdapter(int layoutResId, List<MineBorderInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MineBorderInfo info) {
        TextView btn_keep = baseViewHolder.getView(R.id.btn_keep);
        final TextView border_name = baseViewHolder.getView(R.id.border_name);
        final TextView border_time = baseViewHolder.getView(R.id.border_time);
        final ImageView border_img = (ImageView) baseViewHolder.getView(R.id.border_img);
        View bottom_view = baseViewHolder.getView(R.id.bottom_view);

        // Image, name and expiry are written only when use_info is present. The expiry reads obj's
        // expire_date, so obj must also be non-null in that case.
        if (info.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, info.getUse_info().getBorder_img(),
                    border_img, R.color.img_bg_decorate, R.color.img_bg_decorate);

            border_name.setText(info.getUse_info().getName());
            border_time.setText(GetTimeUtil.getVipTime(info.getObj().getExpire_date()) + " 到期");
        }

        // Statuses 0 and 2 share the selected background and status 1 gets the normal one. Any
        // other value leaves the button's background and text unchanged.
        if (info.getStatus() == 0) {
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btn_keep.setText("已佩戴");
        } else if (info.getStatus() == 1) {
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btn_keep.setText("佩戴");
        } else if (info.getStatus() == 2) {
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btn_keep.setText("已过期");
        }

        // The bottom spacer shows only on the final row, judged against the data size at bind
        // time.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
        }

        btn_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expired items (status 2) ignore clicks.
                if(info.getStatus() == 2){
                    return;
                }

                // The wear value is toggled: status 0 sends 1 and status 1 sends 0. The position
                // is read at click time, so it follows any moves since the row was bound.
                if (bubbleClickListener != null) {
                    bubbleClickListener.onSetClick(info.getObj().getId(),
                            info.getStatus() == 0?1:0,
                            baseViewHolder.getAdapterPosition(), view);
                }
            }
        });
    }


    /**
     * Callback for the wear button. It receives the decoration's obj id, the requested wear value,
     * the row position and the clicked view.
     */
    public interface OnBorderClickListener {
        public void onSetClick(long id, int set, int position, View v);
    }
}
