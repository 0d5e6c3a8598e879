/*
 * Registers SensitiveImageMessage as a centred tip with no portrait or sender name in its summary,
 * with no overrides of its own.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.SensitiveImageMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = SensitiveImageMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class SensitiveImageMessageItemProvider extends TipMessageItemProvider<SensitiveImageMessage> {
}
