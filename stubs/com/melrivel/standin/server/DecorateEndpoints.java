/*
 * Part of the stand-in for the app's HTTP backend: the decorations an account owns (avatar
 * frames, chat bubbles, entry effects, room skins) and which of each kind it wears. A list item's
 * status is 0 worn, 1 owned, 2 expired; setting with type 0 wears one (and takes off the others of
 * its kind), any other type takes it off. The VIP bubbles (kind vip_bubble) are listed apart, worn
 * by a VIP only, and one bubble is worn at a time, VIP or not.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.ServerState.Decoration;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class DecorateEndpoints {

    static void register(final StandInServer server) {
        server.add("getBorderListBySelf", true, call -> list(call.account, "border", "border_img", "getBorderListBySelf"));
        server.add("getMsgBubbleListBySelf", true, call -> {
            JsonObject data = items(call.account, "bubble", "view_img");
            data.add("vip_list", items(call.account, "vip_bubble", "view_img").get("list"));
            return Reply.of(ListEndpoints.beanOf("getMsgBubbleListBySelf"), data);
        });
        server.add("getJoinListBySelf", true, call -> list(call.account, "join", "img_url", "getJoinListBySelf"));
        server.add("getRoonSkinListBySelf", true, call -> list(call.account, "skin", "view_img", "getRoonSkinListBySelf"));
        server.add("setBorder", true, call -> wear(call, "border", "border_id"));
        server.add("setMsgBubble", true, call -> {
            boolean vip = Boolean.parseBoolean(call.get("is_vip"));
            boolean on = "0".equals(call.get("type"));
            if (vip && on && !call.account.vip) {
                throw new Refusal(StandInServer.ERROR, "开通VIP后才能佩戴VIP专属气泡");
            }
            Reply reply = wear(call, vip ? "vip_bubble" : "bubble", "bubble_id");
            for (Decoration d : owned(call.account, vip ? "bubble" : "vip_bubble")) {
                d.worn = d.worn && !on;
            }
            return reply;
        });
        server.add("setEnterSvga", true, call -> wear(call, "join", "svga_id"));
        server.add("setRoomSkin", true, call -> wear(call, "skin", "skin_id"));
    }

    private static Reply list(Account account, String kind, String imgKey, String endpoint) {
        return Reply.of(ListEndpoints.beanOf(endpoint), items(account, kind, imgKey));
    }

    private static JsonObject items(Account account, String kind, String imgKey) {
        JsonArray list = new JsonArray();
        for (Decoration d : owned(account, kind)) {
            JsonObject use = new JsonObject();
            use.addProperty("id", d.id);
            use.addProperty("name", d.name);
            use.addProperty(imgKey, d.img);
            JsonObject obj = new JsonObject();
            obj.addProperty("id", d.id);
            obj.addProperty("expire_date", d.expireDate);
            JsonObject item = new JsonObject();
            item.add("use_info", use);
            item.add("obj", obj);
            item.addProperty("status", expired(d) ? 2 : d.worn ? 0 : 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    private static Reply wear(Call call, String kind, String idKey) throws Refusal {
        long id = Long.parseLong(call.get(idKey));
        boolean on = "0".equals(call.get("type"));
        Decoration target = null;
        for (Decoration d : owned(call.account, kind)) {
            if (d.id == id) target = d;
        }
        if (target == null || expired(target)) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "装扮不存在或已过期");
        }
        for (Decoration d : owned(call.account, kind)) {
            d.worn = on && d == target;
        }
        return Reply.of(BaseBean.class, null);
    }

    private static List<Decoration> owned(Account account, String kind) {
        synchronized (account) {
            List<Decoration> list = account.decorations.get(kind);
            if (list == null) {
                list = new ArrayList<>();
                account.decorations.put(kind, list);
            }
            return list;
        }
    }

    private static boolean expired(Decoration d) {
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return d.expireDate != null && d.expireDate.compareTo(today) < 0;
    }
}
