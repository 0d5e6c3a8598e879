/*
 * Binds each room this room may apply to link with: a name or room-id label, the head image, and
 * an apply button. The button shows either a seconds countdown or the apply string. Taps forward
 * the item and its data position to the listener from setOnInviteListener. This adapter only reads
 * the countdown from the item, so the button changes only when the caller updates countdown_ss and
 * the row is bound again.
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
 * Rooms this room can apply to link with. A row whose application is pending shows its countdown
 * instead of the apply button's word.
 */
public class MatchCrossInviteAdapter extends BaseQuickAdapter<MatchCrossInfo, BaseViewHolder> {

    private OnInviteListener onInviteListener;

    public MatchCrossInviteAdapter(int layoutResId, @Nullable List<MatchCrossInfo> data) {
        super(layoutResId, data);
    }

    public void setOnInviteListener(OnInviteListener onInviteListener) {
        this.onInviteListener = onInviteListener;
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the item id, so ids follow positions rather than rooms.
        // RecyclerView uses these ids only if stable ids are turned on.
        return position;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MatchCrossInfo item) {
        TextView roomView = helper.getView(R.id.match_cross_room_view);
        TextView applyBtn = helper.getView(R.id.match_cross_apply_btn);
        // Unlike the accept list, the fallback label uses link_room_id, the room being applied to.
        roomView.setText(TextUtils.isEmpty(item.getRoom_name())
                ? mContext.getString(R.string.match_cross_room, String.valueOf(item.getLink_room_id())) : item.getRoom_name());
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHead_img(), (ImageView) helper.getView(R.id.match_cross_head_view),
                R.mipmap.match_list_img, R.mipmap.match_list_img);
        // A countdown of 0 or less shows the apply text; a countdown of 7 shows "7s".
        if (item.getCountdown_ss() > 0) {
            applyBtn.setText(item.getCountdown_ss() + "s");
        } else {
            applyBtn.setText(R.string.match_cross_apply);
        }
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onInviteListener != null) {
                    // Same header-adjusted data position as in the accept list.
                    onInviteListener.onApply(item, helper.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
    }

    public interface OnInviteListener {
        void onApply(MatchCrossInfo info, int position);
    }
}
