/*
 * Part of the stand-in for the app's HTTP backend: what the chat needs. Paying for a message sent
 * to a host (her price per text; a balance too low answers 10000), the follow lists (whom the user
 * follows, who follows the user, the blacklist) and the followed hosts shown above the chat list,
 * all computed from the accounts' follows and blacklists; a host's smart replies (the answers kept
 * for her, their switch, editing and deleting one).
 */
package com.melrivel.standin.server;

import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.android.baselibrary.service.bean.conversation.MessageBean;
import com.android.baselibrary.service.bean.home.HomListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.im.ReplyMsgListBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ChatEndpoints {
    private static final int PAGE_SIZE = 20;

    static void register(final StandInServer server) {
        final ServerState state = server.state;

        // A regular user's message to a host: type 0 text, 1 picture, 2 voice, each at her text price.
        server.add("msgSubScore", true, call -> {
            Account host = MoneyEndpoints.target(state, call, "girlid");
            call.getInt("type");
            if (!state.pay(call.account, host, host.textPrice, call.account.name + "的付费消息")) {
                throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", call.account.balance);
            return Reply.of(MessageBean.class, data);
        });

        server.add("userfocusList", true, call -> page(call, following(state, call.account)));
        server.add("girlfocusList", true, call -> page(call, following(state, call.account)));
        server.add("userFocusMeList", true, call -> page(call, followers(state, call.account)));
        server.add("girlFocusMeList", true, call -> page(call, followers(state, call.account)));
        server.add("listBlackGirl", true, call -> page(call, blacklisted(state, call.account)));
        server.add("listBlackUser", true, call -> page(call, blacklisted(state, call.account)));

        server.add("userActiveFocusList", true, call -> active(following(state, call.account)));
        server.add("girlActiveFocusList", true, call -> active(following(state, call.account)));

        // Smart replies: each account's answers (id to [question, answer]) and whether they are on.
        final Map<Integer, Map<Integer, String[]>> replies = new HashMap<>();
        final Map<Integer, Boolean> repliesOn = new HashMap<>();
        server.add("listReplyMsg", true, call -> {
            synchronized (replies) {
                JsonArray list = new JsonArray();
                Map<Integer, String[]> mine = replies.get(call.account.id);
                if (mine != null) {
                    for (Map.Entry<Integer, String[]> reply : mine.entrySet()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", reply.getKey());
                        item.addProperty("from_msg", reply.getValue()[0]);
                        item.addProperty("to_msg", reply.getValue()[1]);
                        list.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_recommended", Boolean.TRUE.equals(repliesOn.get(call.account.id)));
                data.add("list", list);
                return Reply.of(ReplyMsgListBean.class, data);
            }
        });
        server.add("updateReplyMsg", true, call -> {
            synchronized (replies) {
                repliesOn.put(call.account.id, Boolean.parseBoolean(call.get("status")));
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("editReplyMsg", true, call -> {
            synchronized (replies) {
                String[] reply = mineOf(replies, call).get(call.getInt("id"));
                if (reply == null) {
                    throw new Refusal(StandInServer.PARAMETER_INVALID, "回复不存在");
                }
                reply[1] = call.get("content");
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("deleteReplyMsg", true, call -> {
            synchronized (replies) {
                if (mineOf(replies, call).remove(call.getInt("id")) == null) {
                    throw new Refusal(StandInServer.PARAMETER_INVALID, "回复不存在");
                }
            }
            return Reply.of(BaseBean.class, null);
        });
    }

    private static Map<Integer, String[]> mineOf(Map<Integer, Map<Integer, String[]>> replies, Call call) {
        Map<Integer, String[]> mine = replies.get(call.account.id);
        if (mine == null) {
            mine = new LinkedHashMap<>();
            replies.put(call.account.id, mine);
        }
        return mine;
    }

    private static List<Account> following(ServerState state, Account me) {
        List<Account> list = new ArrayList<>();
        for (Account other : state.accounts()) {
            synchronized (me) {
                if (me.follows.contains(other.id)) {
                    list.add(other);
                }
            }
        }
        return list;
    }

    private static List<Account> followers(ServerState state, Account me) {
        List<Account> list = new ArrayList<>();
        for (Account other : state.accounts()) {
            synchronized (other) {
                if (other.follows.contains(me.id)) {
                    list.add(other);
                }
            }
        }
        return list;
    }

    private static List<Account> blacklisted(ServerState state, Account me) {
        List<Account> list = new ArrayList<>();
        for (Account other : state.accounts()) {
            synchronized (me) {
                if (me.blacklist.contains(other.id)) {
                    list.add(other);
                }
            }
        }
        return list;
    }

    /** One page (from 1) of a list of people, as FocusBean. */
    private static Reply page(Call call, List<Account> people) throws Refusal {
        int page = Math.max(1, call.getInt("page"));
        int from = Math.min(people.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(people.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (Account other : people.subList(from, to)) {
            JsonObject item = person(other);
            item.addProperty("info", other.info);
            item.addProperty("age", other.age);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lastPage", to >= people.size());
        data.addProperty("pageSize", PAGE_SIZE);
        return Reply.of(FocusBean.class, data);
    }

    /** The followed people shown above the chat list, as HomListBean. */
    private static Reply active(List<Account> people) {
        JsonArray list = new JsonArray();
        for (Account other : people) {
            list.add(person(other));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.of(HomListBean.class, data);
    }

    /** Both name fields and both picture fields, as the beans read them by the reader's side. */
    private static JsonObject person(Account other) {
        JsonObject item = new JsonObject();
        item.addProperty("id", other.id);
        item.addProperty("username", other.name);
        item.addProperty("nickname", other.name);
        item.addProperty("headImg", other.headImg);
        item.addProperty("headimgurl", other.headImg);
        return item;
    }
}
