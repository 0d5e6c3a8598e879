/*
 * Registers the tip row for VipMessage, centred and without a portrait. A tap on it always opens
 * the VIP page.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.VipMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = VipMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class VipMessageItemProvider extends TipMessageItemProvider<VipMessage> {

    @Override
    protected String getRoute(VipMessage content) {
        // Every message gets the same fixed route, marked as opened from the chat.
        return "imhuhu://mine/vip_activity?click_from=chat";
    }
}
