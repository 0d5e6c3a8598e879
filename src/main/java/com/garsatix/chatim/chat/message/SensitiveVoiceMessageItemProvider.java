/*
 * Shows SensitiveVoiceMessage as a centred tip with no portrait or sender name in its summary,
 * adding no overrides.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.SensitiveVoiceMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = SensitiveVoiceMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class SensitiveVoiceMessageItemProvider extends TipMessageItemProvider<SensitiveVoiceMessage> {
}
