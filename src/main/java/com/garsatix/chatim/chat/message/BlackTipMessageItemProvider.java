package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.BlackTipMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = BlackTipMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class BlackTipMessageItemProvider extends TipMessageItemProvider<BlackTipMessage> {
}
