/*
 * Registers ImgTemplateMessage as a centred tip with no portrait; all other behaviour comes from
 * TipMessageItemProvider.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.ImgTemplateMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = ImgTemplateMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class ImgTemplateMessageItemProvider extends TipMessageItemProvider<ImgTemplateMessage> {
}
