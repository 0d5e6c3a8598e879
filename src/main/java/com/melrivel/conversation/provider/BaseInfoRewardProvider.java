/*
 * Registers BaseInfoRewardMessage as a centred tip with no portrait or sender name;
 * TipMessageItemProvider draws it.
 */
package com.melrivel.conversation.provider;

import com.garsatix.chatim.chat.message.TipMessageItemProvider;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = BaseInfoRewardMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class BaseInfoRewardProvider extends TipMessageItemProvider<BaseInfoRewardMessage> {

    @Override
    protected String getRoute(BaseInfoRewardMessage content) {
        return "imhuhu://userInfo/mine_info_activity";
    }
}
