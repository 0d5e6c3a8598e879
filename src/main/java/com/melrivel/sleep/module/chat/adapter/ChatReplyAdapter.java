/*
 * Binds each reply message to a row that shows its incoming and reply text, the current user's
 * avatar, and edit and delete buttons. Both buttons pass through an 800 ms repeat-tap filter, then
 * forward the row's current position and item to an optional listener. Without a listener set,
 * taps on the buttons do nothing.
 */
package com.melrivel.sleep.module.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.entity.im.ReplyMsg;
import com.melrivel.sleep.R;

import java.util.List;

public class ChatReplyAdapter extends BaseQuickAdapter<ReplyMsg, BaseViewHolder> {

    private OnChatReplyListener listener;

    public void setOnChatReplyListener(OnChatReplyListener aListner){
        listener = aListner;
    }
    public ChatReplyAdapter(int layout, List<ReplyMsg> data) {
        super(layout, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReplyMsg item) {
        TextView tvFrom = helper.getView(R.id.tv_from);
        TextView tvTo = helper.getView(R.id.tv_to);
        ImageView headView = helper.getView(R.id.head_view);
        TextView tvEdit = helper.getView(R.id.btn_edit);
        TextView tvDelete = helper.getView(R.id.btn_delete);


        tvFrom.setText(item.getFrom_msg());
        tvTo.setText(item.getTo_msg());
        // The avatar comes from the stored user's header image, not from the item, so every row
        // shows the same picture.
        GlideUtils.getInstance().LoadContextBitmap(mContext, UserStorage.getInstance().getHeaderImg(), headView, 0, 0);


        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter is given the view id, which every row's delete button shares, so a
                // tap on another row's delete within 800 ms is dropped too.
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                    return;
                }
                if (listener != null){
                    // The position is read when the button is tapped, not when the row is bound,
                    // so it reflects inserts and removals made since binding.
                    listener.onClickDelete(helper.getAdapterPosition(), item);
                }
            }
        });

        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 800)){
                    return;
                }
                if (listener != null){
                    listener.onClickEdit(helper.getAdapterPosition(), item);
                }
            }
        });

    }

    /**
     * Callback for the row buttons; position is the holder's adapter position at tap time.
     */
    public interface OnChatReplyListener {
        void onClickEdit(int position, ReplyMsg replyMsg);
        void onClickDelete(int position, ReplyMsg replyMsg);
    }
}
