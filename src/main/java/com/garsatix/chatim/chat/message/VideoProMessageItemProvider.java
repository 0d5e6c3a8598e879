/*
 * Registers the default tip row for VideoProMessage, centred and without a portrait. It has no
 * route, so a tap does nothing.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.VideoProMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = VideoProMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class VideoProMessageItemProvider extends TipMessageItemProvider<VideoProMessage> {
}
