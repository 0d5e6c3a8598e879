/*
 * Part of the stand-in for the app's HTTP backend: the one-to-one call endpoints besides billing
 * (which MoneyEndpoints answers): the random partner, the host who calls a user in, the call-side
 * profiles, the call records each side reports and the call history lists made from them, and
 * rating or reporting the other side after a call.
 * Registered after MoneyEndpoints, so its call records ("send") are these.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.comment.CommentBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.service.bean.home.HistoryBean;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class CallEndpoints {

    /** Records shown per page of the call history. */
    static final int PAGE_SIZE = 20;
    /** The event each side's call screen reports once a call connects (CallHistoryType 30 the user's, 85 the host's). */
    static final String[] CONNECTED = {"30", "85"};

    /** One call between a user and a host, as the app reports it (callhistory/send, callResult). */
    static class CallRecord {
        final int userId;
        final int girlId;
        final int objectType;
        final long time = System.currentTimeMillis();
        /** The sides that reported it: 0 the user, 1 the host. */
        final boolean[] reportedBy = new boolean[2];

        CallRecord(int userId, int girlId, int objectType) {
            this.userId = userId;
            this.girlId = girlId;
            this.objectType = objectType;
        }
    }

    /** The tags a rating picks from: good ones numbered from 1, bad ones from 101. */
    static final String[] HOST_GOOD = {"颜值高", "声音好听", "很会聊天", "温柔体贴"};
    static final String[] HOST_BAD = {"态度冷淡", "不露脸", "言语粗俗", "虚假照片"};
    static final String[] USER_GOOD = {"有礼貌", "很有趣", "大方"};
    static final String[] USER_BAD = {"言语骚扰", "不文明", "广告"};

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        final List<CallRecord> records = new ArrayList<>();
        final Random random = new Random();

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
            girl.addProperty("videoPrice", best.videoPrice);
            girl.addProperty("age", best.age);
            girl.addProperty("vedio_url", "");
            JsonObject data = new JsonObject();
            data.add("girl", girl);
            data.add("girl_list", new JsonArray());
            return Reply.of(ActiveGirlBean.class, data);
        });
        // A host opens her video-chat room: the channel the hosts' list gives users, at her video price.
        server.add("createWaitVideoRoom", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("price", call.account.videoPrice);
            data.addProperty("wait_room_channel_name", "wait_room_" + call.account.id);
            return Reply.of(WaitVideoBean.class, data);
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
            data.addProperty("price", host.voicePrice);
            data.addProperty("videoPrice", host.videoPrice);
            data.addProperty("videoStatus", 1);
            return Reply.of(SingleGirlInfo.class, data);
        });
        server.add("getSingleUserInfo", true, call -> {
            ServerState.Account user = state.byId(call.getInt("userid"));
            if (user == null) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "用户不存在");
            }
            // a user's profile names its fields as SingleUserInfo reads them
            JsonObject data = profile(user);
            data.addProperty("nickname", user.name);
            data.addProperty("headimgurl", user.headImg);
            return Reply.of(SingleUserInfo.class, data);
        });

        // Call records: each side reports what happened in a call (callhistory/send, without the
        // session token): its side (trigger_type 0 the user, 1 the host), its kind as the call's charge
        // kind (object_type: 0 voice, 1 random voice, 2 video, 3 random video) and the event (status).
        // A call that connected is kept, under the history list's kinds (0 voice, 1 video, 3 random
        // voice, 4 random video), from the first side's report of it; the other side's report joins
        // the pair's newest record, unless that side reported it already (then it is another call).
        server.add("send", false, call -> {
            int side = "1".equals(call.opt("trigger_type", "0")) ? 1 : 0;
            if (CONNECTED[side].equals(call.opt("status", ""))) {
                int[] listKind = {0, 3, 1, 4};
                int kind = call.getInt("object_type");
                int userId = call.getInt("user_id");
                int girlId = call.getInt("girl_id");
                synchronized (records) {
                    CallRecord record = null;
                    for (int i = records.size() - 1; i >= 0 && record == null; i--) {
                        if (records.get(i).userId == userId && records.get(i).girlId == girlId) {
                            record = records.get(i);
                        }
                    }
                    if (record == null || record.reportedBy[side]) {
                        record = new CallRecord(userId, girlId, kind >= 0 && kind < listKind.length ? listKind[kind] : kind);
                        records.add(record);
                    }
                    record.reportedBy[side] = true;
                }
            }
            return Reply.of(BaseBean.class, null);
        });

        // Rating or reporting the other side after a call: the tags to pick from (good and bad),
        // and the rating (stars as score, the tags picked, the words as info) kept with the account
        // it is about (to_type 1 a host, 0 a user).
        server.add("feedbackView", true, call -> {
            boolean aboutHost = "1".equals(call.get("to_type"));
            JsonObject data = new JsonObject();
            data.add("good", tags(aboutHost ? HOST_GOOD : USER_GOOD, 1));
            data.add("bad", tags(aboutHost ? HOST_BAD : USER_BAD, 101));
            return Reply.of(CommentBean.class, data);
        });
        server.add("feedbackAdd", true, call -> {
            ServerState.Account about = state.byId(call.getInt("girl_id"));
            if (about == null) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "用户不存在");
            }
            synchronized (state) {
                about.ratings.add(call.account.id + " " + call.getInt("to_type") + " " + call.opt("score", "")
                        + " " + call.opt("tag_ids", "") + " " + call.opt("info", ""));
            }
            return Reply.of(BaseBean.class, null);
        });

        // Call history: the user sees the hosts he called with (callUserList), a host the users
        // (callGirlList); newest first, one row per call.
        server.add("callUserList", true, call -> history(state, records, call.account, call.getInt("page"), false));
        server.add("callGirlList", true, call -> history(state, records, call.account, call.getInt("page"), true));
    }

    private static JsonArray tags(String[] names, int firstId) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            JsonObject tag = new JsonObject();
            tag.addProperty("id", firstId + i);
            tag.addProperty("seq", i + 1);
            tag.addProperty("tag", names[i]);
            tag.addProperty("type", firstId > 100 ? 1 : 0);
            list.add(tag);
        }
        return list;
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
