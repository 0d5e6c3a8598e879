/*
 * Binds the VIP chat bubbles to rows with a fixed validity label in place of an expiry date. The
 * wear button is styled for statuses 0 and 1 only. A click sends use_info's id and the toggled
 * wear value to the registered OnBubbleClickListener. Status 2 clicks, and rows without use_info,
 * are ignored.
 */
package com.melrivel.sleep.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.sleep.R;

import java.util.List;

public class DecorateChatVipAdapter extends BaseQuickAdapter<MineBubbleInfo, BaseViewHolder> {
    private OnBubbleClickListener bubbleClickListener;

    public void setBubbleClickListener(OnBubbleClickListener bubbleClickListener) {
        this.bubbleClickListener = bubbleClickListener;
    }

    public DecorateChatVipAdapter(int layoutResId, List<MineBubbleInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final MineBubbleInfo info) {
        TextView btn_keep = baseViewHolder.getView(R.id.btn_keep);
        final TextView chat_name = baseViewHolder.getView(R.id.chat_name);
        final TextView chat_time = baseViewHolder.getView(R.id.chat_time);
        ImageView chat_img = (ImageView) baseViewHolder.getView(R.id.chat_img);
        View bottom_view = baseViewHolder.getView(R.id.bottom_view);

        // Name, image and label are written only when use_info is non-null. Otherwise they are
        // cleared so a recycled row shows no stale values.
        if (info.getUse_info() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, info.getUse_info().getView_img(),
                    chat_img, R.color.img_bg_decorate, R.color.img_bg_decorate);

            chat_name.setText(info.getUse_info().getName());
            // No expiry is read here. Every item with use_info shows the same fixed validity
            // label.
            chat_time.setText("VIP永久有效");
        } else {
            chat_img.setImageResource(R.color.img_bg_decorate);
            chat_name.setText("");
            chat_time.setText("");
        }

        // Only statuses 0 and 1 are styled. For status 2 or any other value the button keeps its
        // current background and text.
        if (info.getStatus() == 0) {
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btn_keep.setText("已佩戴");
        } else if (info.getStatus() == 1) {
            btn_keep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btn_keep.setText("佩戴");
        }

        // The bottom spacer is visible only on the row whose position equals the last index of the
        // data.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            bottom_view.setVisibility(View.VISIBLE);
        } else {
            bottom_view.setVisibility(View.GONE);
        }

        btn_keep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 still ends the click early, even though no button style is set for that
                // status.
                if(info.getStatus() == 2){
                    return;
                }

                // Unlike the other two adapters, the id comes from use_info, so the click also
                // needs use_info to be non-null. This adapter never reads obj. Status 0 sends 1
                // and status 1 sends 0.
                if (bubbleClickListener != null && info.getUse_info() != null) {
                    bubbleClickListener.onSetClick(info.getUse_info().getId(),
                            info.getStatus() == 0?1:0,
                            baseViewHolder.getAdapterPosition(), view);
                }
            }
        });
    }


    public interface OnBubbleClickListener {
        public void onSetClick(long id, int set, int position, View v);
    }
}
