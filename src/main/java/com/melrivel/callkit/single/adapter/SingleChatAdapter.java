/*
 * Binds each chat message shown during a call into a list row, coloring the text by whether the
 * current user sent it. Own messages show in yellow and all others in white.
 */
package com.melrivel.callkit.single.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.recycleradapter.BaseQuickAdapter;
import com.android.baselibrary.recycleradapter.BaseViewHolder;
import com.melrivel.callkit.R;
import com.melrivel.calllib.bean.VideoMsgBean;

import java.util.List;

public class SingleChatAdapter extends BaseQuickAdapter<VideoMsgBean, BaseViewHolder> {
    public SingleChatAdapter( int layoutResId,@Nullable List<VideoMsgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoMsgBean item) {
        TextView messageView = helper.getView(R.id.single_video_msg_view);
        String userId = UserStorage.getInstance().getRongYunUserId();
        // Calls equals on the item's user id, so each item must carry a non-null user id. It is
        // compared with the same id the input module stamps on outgoing messages.
        if (item.getUserId().equals(userId)) {
            messageView.setTextColor(Color.parseColor("#FFD839"));
        } else {
            messageView.setTextColor(Color.parseColor("#FFFFFF"));
        }
        messageView.setText(item.getMessage());
    }
}
