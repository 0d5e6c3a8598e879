/*
 * Registers SensitiveTipMessage as a centred tip with no portrait; all behaviour comes from
 * TipMessageItemProvider.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.SensitiveTipMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = SensitiveTipMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class SensitiveMessageItemProvider extends TipMessageItemProvider<SensitiveTipMessage> {
}
