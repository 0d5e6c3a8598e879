/*
 * Centred tip with no portrait for RealMessage; getRoute ignores the message content and returns
 * the certification page route in place of the base one.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.RealMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = RealMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RealMessageItemProvider extends TipMessageItemProvider<RealMessage> {

    @Override
    protected String getRoute(RealMessage content) {
        return "imhuhu://certification/cert_activity";
    }
}
