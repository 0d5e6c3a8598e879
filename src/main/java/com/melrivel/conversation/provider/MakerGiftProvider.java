/*
 * Registers MakerGiftMessage as a centred tip with no portrait or sender name; the tip provider
 * does all the drawing.
 */
package com.melrivel.conversation.provider;

import com.garsatix.chatim.chat.message.TipMessageItemProvider;
import com.garsatix.manager.im.message.MakerGiftMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = MakerGiftMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class MakerGiftProvider extends TipMessageItemProvider<MakerGiftMessage> {
}
