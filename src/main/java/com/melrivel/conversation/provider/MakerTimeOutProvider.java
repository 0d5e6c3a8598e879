/*
 * Registers MakerTimeOutMessage as a centred tip with no portrait or sender name; nothing is
 * overridden, so the tip provider draws it.
 */
package com.melrivel.conversation.provider;

import com.garsatix.chatim.chat.message.TipMessageItemProvider;
import com.garsatix.manager.im.message.MakerTimeOutMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = MakerTimeOutMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class MakerTimeOutProvider extends TipMessageItemProvider<MakerTimeOutMessage> {
}
