/*
 * Binds each owned chat bubble to a row: the preview image, name and expiry date, a wear button
 * styled by its status, and a bottom spacer on the last row only. Clicking the button passes the
 * bubble's obj id, the toggled wear value and the row position to the registered
 * OnBubbleClickListener. Expired bubbles do nothing when clicked.
 */
package com.melrivel.sleep.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.sleep.R;

import java.util.List;

public class DecorateChatAdapter extends BaseQuickAdapter<MineBubbleInfo, BaseViewHolder> {
    private OnBubbleClickListener bubbleClickListener;

    public void setBubbleClickListener(OnBubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public DecorateChatAdapter(int layoutResId, List<MineBubbleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MineBubbleInfo info) {
        TextView btn_keep = baseViewHolder.getView(R.id.btn_keep);
        final TextView chat_name = baseViewHolder.getView(R.id.chat_name);
        final TextView chat_time = baseViewHolder.getView(R.id.chat_time);
        final ImageView chat_img = (ImageView) baseViewHolder.getView(R.id.chat_img);
        View bottom_view = baseViewHolder.getView(R.id.bottom_view);

        // The image, name and expiry text are set only when use_info is non-null. Otherwise they
        // are cleared so a recycled row shows no stale values.
        if (info.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, info.getUse_info().getView_img(),
                    chat_img, R.color.img_bg_decorate, R.color.img_bg_decorate);

            chat_name.setText(info.getUse_info().getName());
            // The expiry comes from obj rather than use_info, so obj must be non-null whenever
            // use_info is.
            chat_time.setText(GetTimeUtil.getVipTime(info.getObj().getExpire_date()) + " 到期");
        } else {
            chat_img.setImageResource(R.color.img_bg_decorate);
            chat_name.setText("");
            chat_time.setText("");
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

        // The bottom spacer shows only when this row is the last item in the data at bind time.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
        }

        btn_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 marks an expired bubble, so the click returns without calling the
                // listener.
                if(info.getStatus() == 2){
                    return;
                }

                // The toggle sends 1 for a worn bubble (status 0) and 0 for status 1. The position
                // is read when the click happens, not when the row was bound.
                if (bubbleClickListener != null) {
                    bubbleClickListener.onSetClick(info.getObj().getId(),
                            info.getStatus() == 0?1:0,
                            baseViewHolder.getAdapterPosition(), view);
                }
            }
        });
    }


    /**
     * Receives the obj id, the requested wear value (1 or 0), the current row position and the
     * clicked view.
     */
    public interface OnBubbleClickListener {
        public void onSetClick(long id, int set, int position, View v);
    }
}
