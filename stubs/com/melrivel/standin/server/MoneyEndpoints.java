/*
 * Part of the stand-in for the app's HTTP backend: what costs coins and what earns them. One-to-one
 * calls billed by the minute at the host's price (CallApi's paths), the gift catalogue, the gift bag
 * and sending a gift (its gift message goes to the host through the IM stand-in), follows and the blacklist. Coins come only from recharge, whose orders stay
 * unpaid here, so a new account's balance is 0 and paid actions answer "balance too low".
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.AgoraEngineBean;
import com.android.baselibrary.bean.call.CallBean;
import com.android.baselibrary.bean.call.ChannelBean;
import com.android.baselibrary.bean.gifts.GiftBagBean;
import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.garsatix.manager.im.message.GiftMessage;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.Map;
import java.util.UUID;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

class MoneyEndpoints {

    static void register(final StandInServer server) {
        final ServerState state = server.state;

        // One-to-one calls: minutes the caller can pay for, then a charge per minute.
        server.add("callTime", true, call -> minutes(call.account, target(state, call, "girlid").voicePrice));
        server.add("vedioTime", true, call -> minutes(call.account, target(state, call, "girlid").videoPrice));
        server.add("randomTime", true, call -> minutes(call.account, price(target(state, call, "girlid"), call.getInt("type"))));
        server.add("callSubScore", true, call -> charge(state, call, target(state, call, "girlid").voicePrice));
        server.add("videoSubScore", true, call -> charge(state, call, target(state, call, "girlid").videoPrice));
        server.add("randomSubScore", true, call -> charge(state, call, price(target(state, call, "girlid"), call.getInt("type"))));
        // The host asks whether the user can pay a first minute: score_type 2 voice, 3 video,
        // 4/5 random voice/video.
        server.add("isUserPay", true, call -> {
            Account user = target(state, call, "userid");
            int type = call.getInt("score_type");
            int price = type == 2 || type == 4 ? call.account.voicePrice : call.account.videoPrice;
            if (user.balance < price) {
                throw new Refusal(StandInServer.BALANCE_LOW, "对方余额不足");
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("send", true, call -> Reply.of(BaseBean.class, null));
        server.add("callResult", false, call -> Reply.of(BaseBean.class, null));
        server.add("getChannelName", true, call ->
                Reply.of(ChannelBean.class, "call_" + call.account.id + "_" + System.currentTimeMillis()));
        server.add("getAttendeePrivileges", true, call -> {
            call.get("channelName");
            return Reply.of(AgoraEngineBean.class, UUID.randomUUID().toString());
        });

        // Gifts. Each picture of the catalogue is a placeholder (a disc in a colour of the gift's
        // own), kept and served like an upload.
        for (ServerState.Gift gift : state.gifts.values()) {
            gift.img = state.storeFile(picture(gift.id), ".png");
        }
        server.add("getGiftListMore", true, call -> Reply.of(GiftBean.class, catalogue(server)));
        server.add("listPair", true, call -> Reply.of(GiftBean.class, catalogue(server)));
        server.add("getGiftBag", true, call -> {
            JsonArray gifts = new JsonArray();
            for (Map.Entry<Integer, Integer> held : call.account.bag.entrySet()) {
                JsonObject item = new JsonObject();
                item.add("gift", gift(server, state.gifts.get(held.getKey())));
                item.addProperty("count", held.getValue());
                gifts.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("gifts", gifts);
            return Reply.of(GiftBagBean.class, data);
        });
        server.add("sendGift", true, call -> sendGift(state, call, "giftid", target(state, call, "girlid")));

        // Follows and the blacklist.
        server.add("userfocusAdd", true, call -> follow(call, target(state, call, "girlid"), true));
        server.add("userfocusDel", true, call -> follow(call, target(state, call, "girlid"), false));
        server.add("girlfocusAdd", true, call -> follow(call, target(state, call, "userid"), true));
        server.add("girlfocusDel", true, call -> follow(call, target(state, call, "userid"), false));
        server.add("addBlackGirl", true, call -> black(call, target(state, call, "girlid"), true));
        server.add("removeBlackGirl", true, call -> black(call, target(state, call, "girlid"), false));
        server.add("addBlackUser", true, call -> black(call, target(state, call, "userid"), true));
        server.add("removeBlackUser", true, call -> black(call, target(state, call, "userid"), false));
        server.add("userIsBlack", true, call -> isBlack(call, target(state, call, "girlid")));
        server.add("girlIsBlack", true, call -> isBlack(call, target(state, call, "userid")));
    }

    /** The account a field names by its numeric id (the IM id's "user_"/"girl_" prefix allowed). */
    static Account target(ServerState state, Call call, String field) throws Refusal {
        String id = call.get(field).replaceFirst("^(user_|girl_)", "");
        Account account;
        try {
            account = state.byId(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            account = null;
        }
        if (account == null) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "用户不存在");
        }
        return account;
    }

    /** Random calls: type 0 voice, 1 video. */
    private static int price(Account host, int type) {
        return type == 0 ? host.voicePrice : host.videoPrice;
    }

    private static Reply minutes(Account caller, int price) {
        return Reply.of(TimeBean.class, price <= 0 ? 0 : caller.balance / price);
    }

    /** One more minute (or the seconds given, rounded up to minutes) at the price; 400 when short. */
    private static Reply charge(ServerState state, Call call, int price) throws Refusal {
        Account host = target(state, call, "girlid");
        int minutes = Math.max(1, (call.getInt("second") + 59) / 60);
        if (!state.pay(call.account, host, price * minutes, "与" + call.account.name + "通话" + minutes + "分钟")) {
            throw new Refusal(StandInServer.ERROR, "余额不足");
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_min", price <= 0 ? 0 : call.account.balance / price);
        data.addProperty("balance", call.account.balance);
        data.addProperty("isfree", price <= 0);
        return Reply.of(CallBean.class, data);
    }

    /** A gift to host paid from the caller's balance (a room's gift, api/pair/user/sendgift, is MatchEndpoints'). */
    static Reply sendGift(ServerState state, Call call, String giftField, Account host) throws Refusal {
        ServerState.Gift gift = state.gifts.get(call.getInt(giftField));
        if (gift == null) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "礼物不存在");
        }
        int count = call.getInt("count");
        if (count <= 0) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "数量无效");
        }
        if (!state.pay(call.account, host, gift.price * count, call.account.name + "送的" + gift.name + "×" + count)) {
            throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
        }
        String room = call.opt("roomId", "");
        synchronized (state) {
            state.giftsSent.add(new int[]{call.account.id, host.id, gift.price * count,
                    room.matches("\\d+") ? Integer.parseInt(room) : 0});
            if (gift == MatchEndpoints.ticketGift(state)) {
                call.account.rouletteCount += count;
            }
        }
        if (call.path.endsWith("/sendGift")) {
            // a one-to-one gift: the server posts the gift message from the sender to the host
            GiftMessage message = new GiftMessage(call.opt("content", ""));
            message.setExtra(call.opt("extra", ""));
            message.setJsonString(call.fields.get("jsonString"));
            RongIMClient.publishMessage(call.account.imId(), Conversation.ConversationType.PRIVATE, host.imId(), message);
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", call.account.balance);
        return Reply.of(SendGiftBean.class, data);
    }

    private static JsonArray catalogue(StandInServer server) {
        JsonArray list = new JsonArray();
        for (ServerState.Gift gift : server.state.gifts.values()) {
            list.add(gift(server, gift));
        }
        return list;
    }

    private static byte[] picture(int id) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(java.awt.Color.getHSBColor(id / 7f, 0.7f, 0.95f));
        graphics.fillOval(8, 8, 80, 80);
        graphics.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return png.toByteArray();
    }

    static JsonObject gift(StandInServer server, ServerState.Gift gift) {
        JsonObject item = new JsonObject();
        item.addProperty("id", gift.id);
        item.addProperty("name", gift.name);
        item.addProperty("price", gift.price);
        item.addProperty("imgUrl", server.baseUrl() + "files/" + gift.img);
        item.addProperty("animationUrl", "");
        return item;
    }

    private static Reply follow(Call call, Account other, boolean add) {
        synchronized (call.account) {
            if (add) {
                call.account.follows.add(other.id);
            } else {
                call.account.follows.remove(other.id);
            }
        }
        return Reply.of(BaseBean.class, null);
    }

    private static Reply black(Call call, Account other, boolean add) {
        synchronized (call.account) {
            if (add) {
                call.account.blacklist.add(other.id);
            } else {
                call.account.blacklist.remove(other.id);
            }
        }
        return Reply.of(BaseBean.class, null);
    }

    private static Reply isBlack(Call call, Account other) {
        JsonObject data = new JsonObject();
        synchronized (call.account) {
            data.addProperty("isblack", call.account.blacklist.contains(other.id));
        }
        return Reply.of(BlackBean.class, data);
    }
}
