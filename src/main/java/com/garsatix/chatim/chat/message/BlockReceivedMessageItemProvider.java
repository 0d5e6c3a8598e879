/*
 * Registers BlockReceivedMessage as a centred tip with no portrait; everything else comes from
 * TipMessageItemProvider.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.BlockReceivedMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = BlockReceivedMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class BlockReceivedMessageItemProvider extends TipMessageItemProvider<BlockReceivedMessage> {
}
