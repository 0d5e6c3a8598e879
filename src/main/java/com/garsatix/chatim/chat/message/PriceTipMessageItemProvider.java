/*
 * Centred tip with no portrait for PriceTipMessage; getRoute ignores the content and returns the
 * recharge route with refer=1v1_msg, the same route RechargeMessageItemProvider returns.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.PriceTipMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = PriceTipMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class PriceTipMessageItemProvider extends TipMessageItemProvider<PriceTipMessage> {

    @Override
    protected String getRoute(PriceTipMessage content) {
        return "imhuhu://recharge/index_activity?refer=1v1_msg";
    }
}
