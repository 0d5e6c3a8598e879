/*
 * Registers the default tip row for UnReplySeventyTwoMessage, centred and without a portrait. It
 * has no route, so a tap does nothing.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.UnReplySeventyTwoMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = UnReplySeventyTwoMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class UnReplySeventyTwoItemProvider extends TipMessageItemProvider<UnReplySeventyTwoMessage> {
}
