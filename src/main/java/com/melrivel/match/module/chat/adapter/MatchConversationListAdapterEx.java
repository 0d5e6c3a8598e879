/*
 * Adjusts each conversation row after the base IM kit adapter binds it. It paints the row white
 * and gives recent-visitor entries a fixed label and icon. Other rows get a blank title when the
 * title only repeats the sender id. Row clicks go to one listener set from outside.
 */
package com.melrivel.match.module.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.manager.im.message.RecentVisitorMessage;

import io.rong.imkit.R;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.model.Conversation;

/**
 * Describe：融云会话列表适配器
 */
public class MatchConversationListAdapterEx extends ConversationListAdapter {
    /**
     * Read when a click happens, not when the row is bound, so a listener set after binding still
     * applies; while null, clicks do nothing.
     */
    private OnItemClickListener listener;

    public MatchConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, final int position, final UIConversation data) {
        // Must run before super.bindView so the base binding already sees the remind-only unread
        // type on discussion conversations.
        if (data != null && data.getConversationType().equals(Conversation.ConversationType.DISCUSSION)) {
            data.setUnreadType(UIConversation.UnreadRemindType.REMIND_ONLY);
        }
        super.bindView(v, position, data);
        v.setBackgroundColor(Color.WHITE);
        TextView nameView = ((TextView) v.findViewById(R.id.rc_conversation_title));
        final AsyncImageView leftImageView = (AsyncImageView) v.findViewById(com.melrivel.match.R.id.rc_left);
        if (data != null && data.getMessageContent() instanceof RecentVisitorMessage) {//最近访客
            nameView.setText("最近访客");
            leftImageView.setResource("", com.melrivel.match.R.mipmap.icon_recent_visitor);
        } else {
            // Null title or sender id gives an empty name; otherwise a title equal to the sender
            // id is blanked, e.g. title "u1" with sender "u1" shows nothing, while title "Team"
            // with sender "u1" shows "Team".
            if (data.getUIConversationTitle() != null && data.getConversationSenderId() != null) {
                if (data.getUIConversationTitle().equals(data.getConversationSenderId())) {
                    nameView.setText("");
                } else {
                    nameView.setText(data.getUIConversationTitle());
                }
            } else {
                nameView.setText("");
            }
        }
        // A new listener is attached on every bind, replacing the one from the view's earlier use,
        // so a recycled row reports the data it currently shows.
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
     * Always false, so AdapterView never treats this adapter as empty and never switches to an
     * attached empty view by itself.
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
