/*
 * Part of the stand-in for the app's HTTP backend: what its operators put up or decide, kept in
 * ServerState: the topics a video call suggests (getR, shown on the call screen), the ads (myAd,
 * the Me tab's ad dialog), the hosts' video covers that passed review (videocoverList) and the
 * accounts they banned (userBlock/girlBlock, asked by the chat when a message fails). Nothing in the
 * app adds topics or ads, reviews a video or bans anyone (that is the operators' console, not part
 * of the app), so these are empty until something puts items in.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.home.CorverBean;
import com.android.baselibrary.bean.person.AdBean;
import com.android.baselibrary.service.bean.call.BlockBean;
import com.android.baselibrary.service.bean.call.TopicBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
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
        // The hosts' video covers that passed review: the asked host's first; if she has none,
        // a failure that still offers the others.
        server.add("videocoverList", true, call -> {
            int girlId = call.getInt("girlId");
            JsonArray covers = new JsonArray();
            boolean hers = false;
            for (Account host : server.state.accounts()) {
                if (host.type != ServerState.GIRL || host.videoShow == null || host.videoShowStatus != 1) {
                    continue;
                }
                JsonObject girl = new JsonObject();
                girl.addProperty("id", host.id);
                girl.addProperty("headImg", host.headImg);
                girl.addProperty("username", host.name);
                girl.addProperty("info", host.info);
                girl.addProperty("videoStatus", host.videoStatus);
                girl.addProperty("price", host.voicePrice);
                girl.addProperty("videoPrice", host.videoPrice);
                JsonObject cover = new JsonObject();
                cover.addProperty("videoUrl", host.videoShow);
                cover.add("girl", girl);
                if (host.id == girlId) {
                    hers = true;
                    JsonArray first = new JsonArray();
                    first.add(cover);
                    first.addAll(covers);
                    covers = first;
                } else {
                    covers.add(cover);
                }
            }
            JsonObject data = new JsonObject();
            data.add("coverList", covers);
            JsonObject envelope = new JsonObject();
            envelope.add("data", data);
            envelope.addProperty("code", hers ? StandInServer.SUCCESS : StandInServer.ERROR);
            envelope.addProperty("msg", hers ? "ok" : "暂无视频");
            return Reply.envelope(CorverBean.class, envelope);
        });
        // Whether the operators banned the caller's account.
        for (String name : new String[]{"userBlock", "girlBlock"}) {
            server.add(name, true, call -> Reply.of(BlockBean.class, call.account.banned));
        }
    }
}
