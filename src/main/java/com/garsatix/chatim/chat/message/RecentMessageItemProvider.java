/*
 * Centred tip with no portrait for RecentVisitorMessage; getRoute ignores the content and returns
 * a literal route to the recent visitor list activity.
 */
package com.garsatix.chatim.chat.message;

import com.garsatix.manager.im.message.RecentVisitorMessage;

import io.rong.imkit.model.ProviderTag;

@ProviderTag(messageContent = RecentVisitorMessage.class, showPortrait = false, centerInHorizontal = true, showSummaryWithName = false)
public class RecentMessageItemProvider extends TipMessageItemProvider<RecentVisitorMessage> {

    @Override
    protected String getRoute(RecentVisitorMessage content) {
        return "imhuhu://chat/recent_visitor_list_activity";
    }
}
