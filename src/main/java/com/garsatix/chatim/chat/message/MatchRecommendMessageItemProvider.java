/*
 * Shows MatchRecommendMessage as a centred tip with no portrait and no sender name in its summary,
 * adding nothing to TipMessageItemProvider.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.MatchRecommendMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = MatchRecommendMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class MatchRecommendMessageItemProvider extends TipMessageItemProvider<MatchRecommendMessage> {
}
