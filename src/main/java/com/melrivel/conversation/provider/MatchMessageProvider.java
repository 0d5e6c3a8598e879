/*
 * Registers MatchMessage as a centred tip with no portrait or sender name; the tip provider does
 * all the drawing.
 */
package com.melrivel.conversation.provider;

import com.garsatix.chatim.chat.message.TipMessageItemProvider;
import com.garsatix.manager.im.message.MatchMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = MatchMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class MatchMessageProvider extends TipMessageItemProvider<MatchMessage> {
}
