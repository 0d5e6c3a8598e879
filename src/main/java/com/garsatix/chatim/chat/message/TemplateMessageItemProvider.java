/*
 * Registers TemplateMessage as a centred tip with no portrait; everything else comes from
 * TipMessageItemProvider.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.TemplateMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = TemplateMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class TemplateMessageItemProvider extends TipMessageItemProvider<TemplateMessage> {
}
