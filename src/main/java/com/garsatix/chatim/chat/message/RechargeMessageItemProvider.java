/*
 * Centred tip with no portrait for RechargeTipMessage; getRoute ignores the content and returns
 * the recharge route with refer=1v1_msg, as PriceTipMessageItemProvider does.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.RechargeTipMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = RechargeTipMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RechargeMessageItemProvider extends TipMessageItemProvider<RechargeTipMessage> {

    @Override
    protected String getRoute(RechargeTipMessage content) {
        return "imhuhu://recharge/index_activity?refer=1v1_msg";
    }
}
