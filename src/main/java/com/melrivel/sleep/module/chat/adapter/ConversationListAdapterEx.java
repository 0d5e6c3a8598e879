/*
 * Extends the IM library's conversation list adapter. The library binds every row as usual, then a
 * row whose latest message content is a RecentVisitorMessage gets its title replaced with a fixed
 * string resource.
 */
package com.melrivel.sleep.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garsatix.manager.im.message.RecentVisitorMessage;
import com.melrivel.sleep.R;

import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;

/**
 * 会话列表适配器：最近访客的会话显示为"最近访客"
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        // Must run first; otherwise the library's own title binding would overwrite the
        // replacement text.
        super.bindView(v, position, data);
        if (data.getMessageContent() instanceof RecentVisitorMessage) {
            ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(R.string.im_chat_recent_visitor);
        }
    }
}
