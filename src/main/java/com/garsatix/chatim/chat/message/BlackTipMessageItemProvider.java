package com.garsatix.chatim.chat.message;

import android.view.View;

import com.android.baselibrary.event.RemoveBlackEvent;
import com.garsatix.manager.im.message.BlackTipMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;

import org.simple.eventbus.EventBus;

/** The tip under a message sent to someone one has blacklisted; a tap takes them off the list. */
@ProviderTag(messageContent = BlackTipMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class BlackTipMessageItemProvider extends TipMessageItemProvider<BlackTipMessage> {

    @Override
    public void onItemClick(View view, int position, BlackTipMessage content, UIMessage message) {
        EventBus.getDefault().post(new RemoveBlackEvent(), RemoveBlackEvent.TAG);
    }
}
