/*
 * Part of the stand-in for the app's HTTP backend: the one-to-one call endpoints (signalling
 * channel names and media tokens, the time a user can afford with a host, per-minute charging
 * from the user's balance to the host's, the host's check that the caller can pay, the random
 * partner, the call records and the call history lists, the active host that calls a user in).
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.AgoraEngineBean;
import com.android.baselibrary.bean.call.CallBean;
import com.android.baselibrary.bean.call.ChannelBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

class CallEndpoints {

    /** A host's price per minute, in coins: audio calls, video calls. */
    static final int AUDIO_PRICE = 10, VIDEO_PRICE = 20;
    /** Records shown per page of the call history. */
    static final int PAGE_SIZE = 20;

    /** One call between a user and a host, as the app reports it (callhistory/send, callResult). */
    static class CallRecord {
        final int userId;
        final int girlId;
        final int objectType;
        final String status;
        final long time = System.currentTimeMillis();

        CallRecord(int userId, int girlId, int objectType, String status) {
            this.userId = userId;
            this.girlId = girlId;
            this.objectType = objectType;
            this.status = status;
        }
    }

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        final List<CallRecord> records = new ArrayList<>();
        final Random random = new Random();
        final int[] channelSeq = {0};

        // Signalling channel of a new call, and the media token of a channel and uid.
        server.add("getChannelName", true, call -> {
            String name;
            synchronized (channelSeq) {
                name = call.get("type") + "_" + call.account.imId() + "_" + (++channelSeq[0]);
            }
            return Reply.of(ChannelBean.class, name);
        });
        server.add("getAttendeePrivileges", true, call ->
                Reply.of(AgoraEngineBean.class, call.get("channelName") + ":" + call.opt("uid", "0") + ":" + UUID.randomUUID()));

        // Minutes the user's balance pays for with the host (callTime audio, vedioTime video,
        // randomTime: type 0 audio, 1 video).
        server.add("callTime", true, call -> minutes(call.account, host(state, call.get("girlid")), AUDIO_PRICE));
        server.add("vedioTime", true, call -> minutes(call.account, host(state, call.get("girlid")), VIDEO_PRICE));
        server.add("randomTime", true, call ->
                minutes(call.account, host(state, call.get("girlid")), "0".equals(call.get("type")) ? AUDIO_PRICE : VIDEO_PRICE));

        // Per-minute charge while a call runs: "second" seconds at the host's price, from the
        // user to the host; a balance short of it is refused with 400 (the app hangs up).
        server.add("callSubScore", true, call -> charge(state, call, AUDIO_PRICE));
        server.add("videoSubScore", true, call -> charge(state, call, VIDEO_PRICE));
        server.add("randomSubScore", true, call -> charge(state, call, "0".equals(call.get("type")) ? AUDIO_PRICE : VIDEO_PRICE));

        // The host, before answering, checks that the caller can pay a minute (score_type 2/4
        // audio, 3/5 video).
        server.add("isUserPay", true, call -> {
            ServerState.Account user = state.byId(call.getInt("userid"));
            if (user == null) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "用户不存在");
            }
            int scoreType = call.getInt("score_type");
            int price = scoreType == 2 || scoreType == 4 ? AUDIO_PRICE : VIDEO_PRICE;
            if (user.balance < price) {
                throw new Refusal(StandInServer.BALANCE_LOW, "对方余额不足");
            }
            return Reply.of(BaseBean.class, null);
        });

        // Random call: a host other than the one last tried (girlid).
        server.add("getRandomGirl", true, call -> {
            List<ServerState.Account> hosts = hosts(state);
            String last = call.opt("girlid", "");
            List<ServerState.Account> choice = new ArrayList<>();
            for (ServerState.Account host : hosts) {
                if (!String.valueOf(host.id).equals(last)) {
                    choice.add(host);
                }
            }
            if (choice.isEmpty()) {
                throw new Refusal(StandInServer.ERROR, "暂无在线女神");
            }
            ServerState.Account host = choice.get(random.nextInt(choice.size()));
            JsonObject data = new JsonObject();
            data.addProperty("id", host.id);
            return Reply.of(UserDetailBean.class, data);
        });

        // A host who calls the user in (the incoming-call timer): the host with the fewest calls
        // with this user so far.
        server.add("getActiveVideoGirl", true, call -> {
            List<ServerState.Account> hosts = hosts(state);
            if (hosts.isEmpty()) {
                throw new Refusal(StandInServer.ERROR, "暂无在线女神");
            }
            ServerState.Account best = null;
            int bestCount = Integer.MAX_VALUE;
            synchronized (records) {
                for (ServerState.Account host : hosts) {
                    int count = 0;
                    for (CallRecord record : records) {
                        if (record.girlId == host.id && record.userId == call.account.id) {
                            count++;
                        }
                    }
                    if (count < bestCount) {
                        best = host;
                        bestCount = count;
                    }
                }
            }
            JsonObject girl = new JsonObject();
            girl.addProperty("id", best.id);
            girl.addProperty("username", best.name);
            girl.addProperty("headImg", best.headImg);
            girl.addProperty("videoPrice", VIDEO_PRICE);
            girl.addProperty("age", best.age);
            girl.addProperty("vedio_url", "");
            JsonObject data = new JsonObject();
            data.add("girl", girl);
            data.add("girl_list", new JsonArray());
            return Reply.of(ActiveGirlBean.class, data);
        });
        server.add("getGirlCoverUrl", true, call -> {
            host(state, call.get("girlId"));
            JsonObject cover = new JsonObject();
            cover.addProperty("videoUrl", "");
            JsonObject data = new JsonObject();
            data.add("cover", cover);
            return Reply.of(CoverWaitBean.class, data);
        });

        // The other side's profile as the call screens show it.
        server.add("getSingleGirlInfo", true, call -> {
            ServerState.Account host = host(state, call.get("girlid"));
            JsonObject data = profile(host);
            data.addProperty("price", AUDIO_PRICE);
            data.addProperty("videoPrice", VIDEO_PRICE);
            data.addProperty("videoStatus", 1);
            return Reply.of(SingleGirlInfo.class, data);
        });
        server.add("getSingleUserInfo", true, call -> {
            ServerState.Account user = state.byId(call.getInt("userid"));
            if (user == null) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "用户不存在");
            }
            return Reply.of(SingleUserInfo.class, profile(user));
        });

        // Call records: each side reports a call (callhistory/send) and how it ended (callResult).
        server.add("send", true, call -> {
            synchronized (records) {
                records.add(new CallRecord(call.getInt("user_id"), call.getInt("girl_id"), call.getInt("object_type"), call.opt("status", "")));
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("callResult", true, call -> {
            synchronized (records) {
                records.add(new CallRecord(call.getInt("user_id"), call.getInt("girl_id"), call.getInt("object_type"), call.opt("reason", "")));
            }
            return Reply.of(BaseBean.class, null);
        });

        // Call history: the user sees the hosts he called with (callUserList), a host the users
        // (callGirlList); newest first, one row per call.
        server.add("callUserList", true, call -> history(state, records, call.account, call.getInt("page"), false));
        server.add("callGirlList", true, call -> history(state, records, call.account, call.getInt("page"), true));
    }

    private static ServerState.Account host(ServerState state, String id) throws Refusal {
        ServerState.Account host;
        try {
            host = state.byId(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "参数无效 girlid");
        }
        if (host == null || host.type != ServerState.GIRL) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "女神不存在");
        }
        return host;
    }

    private static List<ServerState.Account> hosts(ServerState state) {
        List<ServerState.Account> hosts = new ArrayList<>();
        for (ServerState.Account account : state.accounts()) {
            if (account.type == ServerState.GIRL) {
                hosts.add(account);
            }
        }
        return hosts;
    }

    private static Reply minutes(ServerState.Account user, ServerState.Account host, int price) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msg", "ok");
        envelope.addProperty("data", user.balance / price);
        return Reply.envelope(TimeBean.class, envelope);
    }

    private static Reply charge(ServerState state, StandInServer.Call call, int price) throws Refusal {
        ServerState.Account user = call.account;
        ServerState.Account host = host(state, call.get("girlid"));
        int seconds = call.getInt("second");
        int cost = price * ((seconds + 59) / 60);
        synchronized (state) {
            if (user.balance < cost) {
                throw new Refusal(StandInServer.ERROR, "余额不足");
            }
            user.balance -= cost;
            host.balance += cost;
        }
        JsonObject data = new JsonObject();
        data.addProperty("isfree", false);
        data.addProperty("last_min", user.balance / price);
        data.addProperty("balance", user.balance);
        return Reply.of(CallBean.class, data);
    }

    private static JsonObject profile(ServerState.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("id", account.id);
        data.addProperty("username", account.name);
        data.addProperty("headImg", account.headImg);
        data.addProperty("age", account.age);
        return data;
    }

    private static Reply history(ServerState state, List<CallRecord> records, ServerState.Account self, int page, boolean asHost) {
        List<CallRecord> mine = new ArrayList<>();
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                CallRecord record = records.get(i);
                if ((asHost ? record.girlId : record.userId) == self.id) {
                    mine.add(record);
                }
            }
        }
        int from = Math.max(0, (page - 1) * PAGE_SIZE);
        int to = Math.min(mine.size(), from + PAGE_SIZE);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        JsonArray list = new JsonArray();
        for (int i = from; i < to; i++) {
            CallRecord record = mine.get(i);
            ServerState.Account other = state.byId(asHost ? record.userId : record.girlId);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", record.userId);
            row.addProperty("girl_id", record.girlId);
            row.addProperty("object_type", record.objectType);
            row.addProperty("nick_name", other == null ? "" : other.name);
            row.addProperty("head_img", other == null ? "" : other.headImg);
            row.addProperty("has_cover", 0);
            row.addProperty("create_time", format.format(new Date(record.time)));
            list.add(row);
        }
        JsonObject pageObject = new JsonObject();
        pageObject.add("list", list);
        pageObject.addProperty("lastPage", to >= mine.size());
        JsonObject data = new JsonObject();
        data.add("page", pageObject);
        return Reply.of(HistoryBean.class, data);
    }
}
