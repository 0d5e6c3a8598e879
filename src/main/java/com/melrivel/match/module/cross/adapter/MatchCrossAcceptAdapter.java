/*
 * Binds each received link application to a row: the room name, the sender's head image and an
 * accept button. When the room name is empty, a label built from the sender's room id stands in
 * for it. Tapping accept forwards the item and its data position to the listener given through
 * setOnAcceptListener. Without a listener the tap does nothing.
 */
package com.melrivel.match.module.cross.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.match.R;

import java.util.List;

/**
 * Link applications this room has received, each with an accept button.
 */
public class MatchCrossAcceptAdapter extends BaseQuickAdapter<MatchCrossInfo, BaseViewHolder> {

    /**
     * Set after construction and may stay null; the click handler checks it at tap time, not at
     * bind time.
     */
    private OnAcceptListener onAcceptListener;

    public MatchCrossAcceptAdapter(int layoutResId, @Nullable List<MatchCrossInfo> data) {
        super(layoutResId, data);
    }

    public void setOnAcceptListener(OnAcceptListener onAcceptListener) {
        this.onAcceptListener = onAcceptListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MatchCrossInfo item) {
        TextView roomView = helper.getView(R.id.match_cross_room_view);
        TextView acceptBtn = helper.getView(R.id.match_cross_accept_btn);
        // A null or empty room name falls back to the match_cross_room string formatted with
        // from_room_id; e.g. id 1024 fills the format argument with "1024".
        roomView.setText(TextUtils.isEmpty(item.getRoom_name())
                ? mContext.getString(R.string.match_cross_room, String.valueOf(item.getFrom_room_id())) : item.getRoom_name());
        // The same image is passed for both the loading placeholder and the error image.
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), (ImageView) helper.getView(R.id.match_cross_head_view),
                R.mipmap.match_list_img, R.mipmap.match_list_img);
        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAcceptListener != null) {
                    // Layout position minus the header count gives the index in the data list;
                    // with one header, the first data row at layout position 1 reports 0. The
                    // position is read at tap time, so it follows later inserts or removals.
                    onAcceptListener.onAccept(item, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public interface OnAcceptListener {
        void onAccept(MatchCrossInfo info, int position);
    }
}
