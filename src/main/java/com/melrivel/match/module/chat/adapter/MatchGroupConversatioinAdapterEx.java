/*
 * Renders group conversation rows on top of the IM kit adapter. After the base binding, it shows a
 * tag row that a group data helper fills with master name and member count for the target id. It
 * resizes the avatar and its frame, and adds a bottom margin under the message block. The title
 * gets the same blanking as the single-chat adapter, and row clicks go to one listener set from
 * outside.
 */
package com.melrivel.match.module.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.im.datamanager.group.GroupAsynDataUtil;
import com.melrivel.match.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * 重写聊天列表Ui数据适配器
 */
public class MatchGroupConversatioinAdapterEx extends ConversationListAdapter {
    /**
     * Looked up at click time; null means row clicks are ignored.
     */
    private OnItemClickListener listener;

    public MatchGroupConversatioinAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, final int position, final UIConversation data) {
        // Set before super.bindView so the base binding uses the remind-only unread type for
        // discussion conversations.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
        v.setBackgroundColor(Color.WHITE);
        // Made visible on every bind, whatever the conversation type.
        final LinearLayout mLinearLayout = (LinearLayout) v.findViewById(R.id.rc_tag_layout);
        mLinearLayout.setVisibility(View.VISIBLE);
        TextView master_name_view = (TextView) v.findViewById(R.id.master_name_view);
        TextView member_count_view = (TextView) v.findViewById(R.id.member_count_view);
        // The helper receives both text views plus the conversation target id and fills the views
        // itself; bindView does not write to them.
        GroupAsynDataUtil.getInstance().loadTagDataInto(master_name_view, member_count_view, data.getConversationTargetId());
        AsyncImageView left = (AsyncImageView) v.findViewById(R.id.rc_left);
        // The cast requires rc_left's parent to be a FrameLayout; any other parent throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) left.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 55);//头像的宽
        layoutParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 55);//头像的高
        // A radius of 28 is just over half the 55 used for width and height (27.5), so the rounded
        // corners meet and the avatar reads as round.
        left.setCornerRadius(ScreenUtils.dip2px(BaseApplication.getInstance(), 28));//改变头像的圆角大小
        final TextView nameView = ((TextView) v.findViewById(R.id.rc_conversation_title));
        // Null title or sender id gives an empty name; a title equal to the sender id is blanked
        // too, e.g. "g7" with sender "g7" shows nothing.
        if (data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
            if (data.getUIConversationTitle().equals(data.getConversationSenderId())) {
                nameView.setText("");
            } else {
                nameView.setText(data.getUIConversationTitle());
            }
        } else {
            nameView.setText("");
        }
        FrameLayout mFrameLayout = (FrameLayout) v.findViewById(R.id.rc_item1);
        // Requires rc_item1 to sit inside a RelativeLayout; the 64 dp frame leaves room around the
        // 55 dp avatar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mFrameLayout.getLayoutParams();
        lp.height = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);
        lp.width = ScreenUtils.dip2px(BaseApplication.getInstance(), 64);
        RelativeLayout mRelativeLayout = (RelativeLayout) v.findViewById(R.id.rc_message_layout);
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mRelativeLayout.getLayoutParams();
        rlp.bottomMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 6);
        // Replaced on each bind so a recycled row reports its current data.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, data);
                }
            }
        });
    }

    /**
     * Always false, so the list never swaps to an empty view on its own.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, UIConversation data);
    }
}
