/*
 * Part of the stand-in for the app's HTTP backend: what its operators put up for the app to show,
 * kept in ServerState: the topics a video call suggests (getR, shown on the call screen) and the
 * ads (myAd, the Me tab's ad dialog). Nothing in the app adds either (that is the operators'
 * console, not part of the app), so both lists are empty until something puts items in.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.person.AdBean;
import com.android.baselibrary.service.bean.call.TopicBean;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Ad;
import com.melrivel.standin.server.StandInServer.Reply;

class ContentEndpoints {

    static void register(final StandInServer server) {
        // A topic for the call between this user and this host: one of the topics, in turn per pair.
        server.add("getR", false, call -> {
            String pair = call.get("userid") + "-" + call.get("girlid");
            return Reply.of(TopicBean.class, server.state.nextCallTopic(pair));
        });
        // The newest ad; none while no ad is up.
        server.add("myAd", true, call -> {
            Ad ad = server.state.newestAd();
            if (ad == null) {
                return Reply.of(AdBean.class, null);
            }
            JsonObject data = new JsonObject();
            data.addProperty("ad_img", ad.img);
            data.addProperty("type", ad.type);
            data.addProperty("ad_url", ad.url);
            return Reply.of(AdBean.class, data);
        });
    }
}
