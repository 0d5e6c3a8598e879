/*
 * Part of the stand-in for the app's HTTP backend: the match rooms (MatchService). A matchmaker (a
 * host) opens a video, exclusive or voice room; the room lists show the open rooms; entering a room
 * counts its visitor, applying for the mic and being agreed puts one on it, leaving takes one off,
 * the host leaving closes it. Two video rooms' hosts link (a link is asked for, listed, agreed,
 * shown and left). Sharing a room is recorded with the sharer. The room turntable draws gifts for
 * tickets (ServerState.Account.rouletteCount), one got for each of its gift sent. Gift rankings and
 * a user's guard come from the gifts sent (ServerState.giftsSent).
 * Several paths end in the same segment (api/pair/girl/createRoom and api/voiceroom/createRoom,
 * listRoom, roomInfo, leftRoom, apply): one endpoint answers them and tells them apart by path.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.match.MacthMakerBean;
import com.android.baselibrary.bean.match.MatchAudioRoomDetailBean;
import com.android.baselibrary.bean.match.MatchBannedBean;
import com.android.baselibrary.bean.match.MatchCreatBean;
import com.android.baselibrary.bean.match.MatchCrossApplyBean;
import com.android.baselibrary.bean.match.MatchCrossListBean;
import com.android.baselibrary.bean.match.MatchPairCardBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchGetGuardBean;
import com.melrivel.common.entity.guard.GuardUserInfoBean;
import com.android.baselibrary.bean.match.info.MatchIsPairingBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.bean.match.list.MacthListRoomBean;
import com.android.baselibrary.bean.match.info.MatchCanOnVideoBean;
import com.android.baselibrary.bean.match.list.MatchActiveGirlBean;
import com.android.baselibrary.bean.match.list.MatchActiveUserBean;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.match.list.MatchGirlSortBean;
import com.android.baselibrary.bean.match.list.MatchRoomGirlListBean;
import com.android.baselibrary.bean.match.list.MatchRoomUserListBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.bean.gifts.SendGiftBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class MatchEndpoints {
    private static final int PAGE_SIZE = 20;
    /** Room kinds: the create call's type (0 video, 1 exclusive) and the voice room. */
    static final int VIDEO = 0, EXCLUSIVE = 1, VOICE = 2;
    /** Seconds a link request waits for the other host. */
    static final int LINK_WAIT = 30;

    /** One open room. */
    static class Room {
        final int id;
        final String name;
        final int kind;
        final Account host;
        final long createTime = System.currentTimeMillis();
        final Set<Integer> visitors = new LinkedHashSet<>();
        final Set<Integer> applied = new LinkedHashSet<>();
        final Set<Integer> onMic = new LinkedHashSet<>();
        /** Who the host silenced in the room, and who she kicked out until when (ms). */
        final Set<Integer> banned = new LinkedHashSet<>();
        final Map<Integer, Long> kickedUntil = new LinkedHashMap<>();
        /** Whom the host asked onto the mic from the room, and whom she invited into it. */
        final Set<Integer> askedOnMic = new LinkedHashSet<>();
        final Set<Integer> invited = new LinkedHashSet<>();
        /** Rooms whose host asked this room's host for a link (with when), and the room linked with now. */
        final Map<Integer, Long> linkAsks = new LinkedHashMap<>();
        Room linked;

        Room(int id, String name, int kind, Account host) {
            this.id = id;
            this.name = name;
            this.kind = kind;
            this.host = host;
        }

        String channel() {
            return (kind == VOICE ? "voice_" : "pair_") + id;
        }
    }

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        final Map<Integer, Room> rooms = new LinkedHashMap<>();
        final int[] nextId = {1};
        final List<int[]> shares = new ArrayList<>();
        /** The rooms each account entered (addOnLineHistory), oldest first. */
        final Map<Integer, Set<Integer>> entries = new LinkedHashMap<>();
        /** The words each account searched the rooms for, newest first. */
        final Map<Integer, List<String>> searches = new LinkedHashMap<>();
        ListEndpoints.registerRooms(server, rooms, searches);

        // A gift in a room goes to the guest named, else to the room's matchmaker.
        server.add("sendgift", true, call -> MoneyEndpoints.sendGift(state, call, "giftId",
                call.opt("girlId", "").isEmpty() ? room(rooms, call, "roomId").host : MoneyEndpoints.target(state, call, "girlId")));

        // A host who passed certification is a matchmaker.
        server.add("isMatchmaker", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("isMatchmaker", call.account.type == ServerState.GIRL && call.account.certified ? 1 : 0);
            return Reply.of(MacthMakerBean.class, data);
        });

        // A matchmaker opens a room; her room of the same kind left open before is closed.
        server.add("createRoom", true, call -> {
            if (call.account.type != ServerState.GIRL || !call.account.certified) {
                throw new Refusal(StandInServer.ERROR, "您还不是红娘");
            }
            String name = call.get("roomName");
            int kind = call.path.contains("voiceroom") ? VOICE : call.getInt("type");
            Room room;
            synchronized (rooms) {
                for (Room old : new ArrayList<>(rooms.values())) {
                    if (old.host == call.account && old.kind == kind) {
                        close(rooms, old);
                    }
                }
                room = new Room(nextId[0]++, name, kind, call.account);
                rooms.put(room.id, room);
                room.onMic.add(call.account.id);
            }
            JsonObject data = new JsonObject();
            data.add("room", info(state, room));
            data.addProperty("channel_name", room.channel());
            return Reply.of(MatchCreatBean.class, data);
        });

        // The room lists: open video and exclusive rooms, or voice rooms, newest first.
        server.add("listRoom", true, call -> {
            boolean voice = call.path.contains("voiceroom");
            List<Room> open = new ArrayList<>();
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if ((room.kind == VOICE) == voice) {
                        open.add(0, room);
                    }
                }
            }
            return roomPage(state, open, call);
        });
        // A room as its screen shows it (video rooms), or with its banned list (voice rooms); not to
        // one its host kicked out.
        server.add("roomInfo", true, call -> {
            Room room = room(rooms, call, "roomId");
            keptOut(rooms, room, call.account);
            JsonObject data = new JsonObject();
            data.add("room_info", info(state, room));
            if (call.path.contains("voiceroom")) {
                data.add("ban_list", new JsonArray());
                return Reply.of(MatchAudioRoomDetailBean.class, data);
            }
            return videoRoomInfo(room, data);
        });
        // The video (or exclusive) room a host (hostId) has open, as roomInfo shows it.
        server.add("roomInfoById", true, call -> {
            int hostId = call.getInt("hostId");
            Room found = null;
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if (room.host.id == hostId && room.kind != VOICE) {
                        found = room;
                    }
                }
            }
            if (found == null) {
                throw new Refusal(StandInServer.ERROR, "房间已关闭");
            }
            JsonObject data = new JsonObject();
            data.add("room_info", info(state, found));
            return videoRoomInfo(found, data);
        });
        // The rooms the caller entered before that are still open, the last entered first.
        server.add("leftRoomList", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (rooms) {
                List<Integer> entered = new ArrayList<>(entries.getOrDefault(call.account.id, new LinkedHashSet<Integer>()));
                for (int i = entered.size() - 1; i >= 0; i--) {
                    Room room = rooms.get(entered.get(i));
                    if (room == null) {
                        continue;
                    }
                    JsonObject ext = new JsonObject();
                    ext.addProperty("name", room.host.name);
                    ext.addProperty("info", room.host.info);
                    ext.addProperty("headImg", room.host.headImg);
                    ext.addProperty("sex", room.host.type);
                    ext.addProperty("channel_name", room.channel());
                    JsonObject item = new JsonObject();
                    item.addProperty("id", room.id);
                    item.addProperty("create_id", room.host.id);
                    item.addProperty("name", room.name);
                    item.add("ext_info", ext);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.of(com.android.baselibrary.bean.match.MatchLeftRoomBean.class, data);
        });

        // Whether an account (typeId) is in an open room now (as its host, on its mic or visiting),
        // and which: video rooms, or exclusive ones with room_type 1. Not in one: no channel.
        server.add("inRoom", true, call -> {
            int id = call.getInt("typeId");
            int kind = "1".equals(call.opt("room_type", "")) ? EXCLUSIVE : VIDEO;
            JsonObject data = new JsonObject();
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if (room.kind == kind && (room.host.id == id || room.visitors.contains(id) || room.onMic.contains(id))) {
                        data.add("channel", joinInfo(room));
                        break;
                    }
                }
            }
            return Reply.of(MatchIsPairingBean.class, data);
        });

        // Entering a room counts the visitor.
        server.add("addOnLineHistory", true, call -> {
            Room room = room(rooms, call, "roomId");
            keptOut(rooms, room, call.account);
            synchronized (rooms) {
                room.visitors.add(call.account.id);
                Set<Integer> entered = entries.computeIfAbsent(call.account.id, id -> new LinkedHashSet<>());
                entered.remove(room.id);
                entered.add(room.id);
            }
            return Reply.of(BaseBean.class, null);
        });

        // Who is in the room and who waits for the mic, hosts and users counted apart.
        server.add("roomData", true, call -> {
            Room room = room(rooms, call, "roomId");
            int[] counts = new int[4];
            synchronized (rooms) {
                for (int id : room.applied) {
                    counts[isHost(state, id) ? 0 : 2]++;
                }
                for (int id : room.onMic) {
                    if (id != room.host.id) {
                        counts[isHost(state, id) ? 1 : 3]++;
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("apply_girl", counts[0]);
            data.addProperty("join_girl", counts[1]);
            data.addProperty("apply_user", counts[2]);
            data.addProperty("join_user", counts[3]);
            return Reply.of(MatchNumDataBean.class, data);
        });

        // The host silences someone in her room (joinId: the account's id) or lets them speak again;
        // isBlack answers a black entry while one is silenced.
        server.add("addBlack", true, call -> {
            Room room = ownRoom(rooms, call, "roomId");
            synchronized (rooms) {
                room.banned.add(call.getInt("joinId"));
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("delBlack", true, call -> {
            Room room = ownRoom(rooms, call, "roomId");
            synchronized (rooms) {
                room.banned.remove(call.getInt("joinId"));
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("isBlack", true, call -> {
            Room room = room(rooms, call, "roomId");
            JsonObject data = new JsonObject();
            synchronized (rooms) {
                if (room.banned.contains(call.getInt("joinId"))) {
                    data.add("black", new JsonObject());
                }
            }
            return Reply.of(MatchBannedBean.class, data);
        });
        // Kicking someone out (block_type 0 this time, 1 an hour, 2 a day, 3 a week): off the
        // mic and out of the room, and kept out that long.
        server.add("addBlock", true, call -> {
            Room room = ownRoom(rooms, call, "room_id");
            int id = call.getInt("join_id");
            int type = call.getInt("block_type");
            long[] spans = {0, 3600_000L, 86_400_000L, 7 * 86_400_000L};
            if (type < 0 || type >= spans.length) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "参数无效 block_type");
            }
            if (id == room.host.id) {
                throw new Refusal(StandInServer.ERROR, "不能踢出自己");
            }
            synchronized (rooms) {
                room.visitors.remove(id);
                room.onMic.remove(id);
                room.applied.remove(id);
                room.kickedUntil.put(id, System.currentTimeMillis() + spans[type]);
            }
            return Reply.of(BaseBean.class, null);
        });

        // Asking for the mic, and taking it once the host agrees (agree_type 1 agrees again after a break);
        // neither for one kicked out. One who asks is in the room.
        server.add("apply", true, call -> {
            Room room = room(rooms, call, "roomId");
            keptOut(rooms, room, call.account);
            synchronized (rooms) {
                room.applied.add(call.account.id);
                room.visitors.add(call.account.id);
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("agreeOnVedio", true, call -> onMic(rooms, call, room -> room.kind != VOICE));
        server.add("agreeOnVoice", true, call -> onMic(rooms, call, room -> room.kind == VOICE));
        server.add("disagreeOnVedio", true, call -> {
            Room room = room(rooms, call, "roomId");
            synchronized (rooms) {
                room.applied.remove(call.account.id);
            }
            return Reply.of(BaseBean.class, null);
        });
        StandInServer.Endpoint offMic = call -> {
            Room room = room(rooms, call, "roomId");
            synchronized (rooms) {
                room.onMic.remove(call.account.id);
                room.applied.remove(call.account.id);
            }
            return Reply.of(BaseBean.class, null);
        };
        server.add("leftVedio", true, offMic);
        server.add("leftVedioPay", true, offMic);
        server.add("leftVoice", true, offMic);

        // The host's lists of the room: who is in it and who applied for the mic (users or hosts),
        // and accounts of that kind outside it that she may invite in (those with a session).
        server.add("listJoinUser", true, call -> joinList(state, rooms, room(rooms, call, "roomId"), false));
        server.add("listJoinGirl", true, call -> joinList(state, rooms, room(rooms, call, "roomId"), true));
        server.add("listActiveUser", true, call -> activeList(state, rooms, room(rooms, call, "roomId"), false));
        server.add("listActiveGirl", true, call -> activeList(state, rooms, room(rooms, call, "roomId"), true));
        // The host asks people in her room onto the mic (addApply*) or people outside into it
        // (addInvite*); each asked one is kept with the room.
        StandInServer.Endpoint askIn = call -> {
            Room room = ownRoom(rooms, call, "roomId");
            String ids = call.opt("userids", call.opt("girlids", ""));
            synchronized (rooms) {
                for (String id : ids.split(",")) {
                    if (id.matches("\\d+")) {
                        (call.path.contains("Apply") ? room.askedOnMic : room.invited).add(Integer.parseInt(id));
                    }
                }
            }
            return Reply.of(BaseBean.class, null);
        };
        server.add("addApplyUser", true, askIn);
        server.add("addApplyGirl", true, askIn);
        server.add("addInviteUser", true, askIn);
        server.add("addInviteGirl", true, askIn);
        // Whether a user can pay the asking host's minute on the mic (status 0), or not (1).
        server.add("canOnVedio", true, call -> {
            Account user = MoneyEndpoints.target(state, call, "user_id");
            JsonObject data = new JsonObject();
            data.addProperty("status", user.balance >= call.account.videoPrice ? 0 : 1);
            return Reply.of(MatchCanOnVideoBean.class, data);
        });
        // A like in a room costs the liker one coin, paid to the one liked (girlId).
        server.add("sendLike", true, call -> {
            if (!state.pay(call.account, MoneyEndpoints.target(state, call, "girlId"), 1)) {
                throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", call.account.balance);
            return Reply.of(SendGiftBean.class, data);
        });

        // Leaving a room: the host leaving closes it, anyone else only leaves.
        server.add("leftRoom", true, call -> {
            Room room = room(rooms, call, "roomId");
            synchronized (rooms) {
                if (room.host == call.account) {
                    close(rooms, room);
                } else {
                    room.visitors.remove(call.account.id);
                    room.onMic.remove(call.account.id);
                    room.applied.remove(call.account.id);
                }
            }
            return Reply.of(BaseBean.class, null);
        });

        // Cross-room link between two video rooms' hosts. list: the open rooms her room can ask,
        // with the seconds left on an ask she made; listLink: the rooms whose ask to hers is still
        // open.
        server.add("list", true, call -> {
            Room mine = room(rooms, call, "roomId");
            JsonArray others = new JsonArray();
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if (room != mine && room.kind == VIDEO && room.linked == null) {
                        others.add(cross(mine, room, waitLeft(room, mine), room));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("link_room", others);
            return Reply.of(MatchCrossListBean.class, data);
        });
        server.add("listLink", true, call -> {
            Room mine = room(rooms, call, "roomId");
            JsonArray asking = new JsonArray();
            synchronized (rooms) {
                for (Map.Entry<Integer, Long> ask : mine.linkAsks.entrySet()) {
                    Room from = rooms.get(ask.getKey());
                    int left = waitLeft(mine, from);
                    if (from != null && left > 0) {
                        asking.add(cross(from, mine, left, from));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("linked_room", asking);
            return Reply.of(MatchCrossListBean.class, data);
        });
        server.add("addLink", true, call -> {
            Room target = room(rooms, call, "linkRoomId");
            Room mine = hostRoom(rooms, call.account);
            synchronized (rooms) {
                if (target.linked != null || mine.linked != null) {
                    throw new Refusal(StandInServer.ERROR, "对方正在连线中");
                }
                target.linkAsks.put(mine.id, System.currentTimeMillis());
            }
            JsonObject data = new JsonObject();
            data.addProperty("countdown_ss", LINK_WAIT);
            return Reply.of(MatchCrossApplyBean.class, data);
        });
        server.add("agreeLink", true, call -> {
            Room from = room(rooms, call, "fromRoomId");
            Room mine = hostRoom(rooms, call.account);
            synchronized (rooms) {
                if (waitLeft(mine, from) <= 0 || from.linked != null) {
                    throw new Refusal(StandInServer.PARAMETER_INVALID, "连线邀请已失效");
                }
                mine.linkAsks.remove(from.id);
                mine.linked = from;
                from.linked = mine;
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("roomLinkInfo", true, call -> {
            Room room = room(rooms, call, "roomId");
            JsonObject data = new JsonObject();
            synchronized (rooms) {
                if (room.linked == null) {
                    throw new Refusal(StandInServer.ERROR, "未在连线中");
                }
                data.addProperty("from_room_id", room.id);
                data.addProperty("link_room_id", room.linked.id);
            }
            data.addProperty("countdown_ss", 0);
            return Reply.of(MatchRoomLinkInfoBean.class, data);
        });
        server.add("leftLink", true, call -> {
            Room mine = hostRoom(rooms, call.account);
            synchronized (rooms) {
                if (mine.linked != null) {
                    mine.linked.linked = null;
                    mine.linked = null;
                }
            }
            return Reply.of(BaseBean.class, null);
        });

        // The room turntable: a draw spends a ticket per spin and wins a gift from the catalogue
        // (the cheaper, the likelier) into the bag; the last wins are shown to everyone.
        final List<JsonObject> wins = new ArrayList<>();
        final Random random = new Random();
        server.add("getRouletteInfo", true, call -> {
            JsonObject my = new JsonObject();
            my.addProperty("roulette_count", call.account.rouletteCount);
            JsonArray prizes = new JsonArray();
            for (ServerState.Gift gift : state.gifts.values()) {
                prizes.add(prize(server, gift));
            }
            JsonArray history = new JsonArray();
            synchronized (wins) {
                for (int i = wins.size() - 1; i >= 0 && history.size() < 10; i--) {
                    history.add(wins.get(i));
                }
            }
            JsonObject data = new JsonObject();
            data.add("my", my);
            data.add("prizes", prizes);
            data.add("roulette_history", history);
            data.add("add_count_gift", MoneyEndpoints.gift(server, ticketGift(state)));
            return Reply.of(TurnTableInfoBean.class, data);
        });
        server.add("rouletteReward", true, call -> {
            int count = call.getInt("count");
            if (count != 1 && count != 10) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "参数无效 count");
            }
            JsonArray won = new JsonArray();
            synchronized (state) {
                if (call.account.rouletteCount < count) {
                    throw new Refusal(StandInServer.ERROR, "抽奖券不够了哦");
                }
                call.account.rouletteCount -= count;
                for (int i = 0; i < count; i++) {
                    ServerState.Gift gift = draw(state, random);
                    Integer had = call.account.bag.get(gift.id);
                    call.account.bag.put(gift.id, had == null ? 1 : had + 1);
                    won.add(prize(server, gift));
                    JsonObject win = new JsonObject();
                    win.addProperty("user_id", call.account.id);
                    win.addProperty("user_name", call.account.name);
                    win.addProperty("remark", gift.name);
                    synchronized (wins) {
                        wins.add(win);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", count);
            data.add("prizes", won);
            return Reply.of(TurnResultBean.class, data);
        });

        // A share made from a room (shareType 0 friends, 1 moments), kept with the sharer.
        server.add("reward", true, call -> {
            int type = call.getInt("shareType");
            synchronized (shares) {
                shares.add(new int[]{call.account.id, type});
            }
            return Reply.of(BaseBean.class, null);
        });

        // Who gave the most: to a room's host (matchmakerGiftSort), to a guest in a room
        // (girlGiftSort), to anyone in a voice room, or to a host anywhere, a page at a time (giftSort).
        server.add("matchmakerGiftSort", true, call -> {
            Room room = room(rooms, call, "roomId");
            return sortList(state, state.giftRanking(room.host.id, room.id));
        });
        server.add("girlGiftSort", true, call -> sortList(state, state.giftRanking(
                MoneyEndpoints.target(state, call, "girlId").id, room(rooms, call, "roomId").id)));
        server.add("giftSort", true, call -> {
            if (call.path.contains("voiceroom")) {
                return sortList(state, state.giftRanking(0, room(rooms, call, "roomId").id));
            }
            List<Map.Entry<Integer, Integer>> ranking = state.giftRanking(MoneyEndpoints.target(state, call, "girl_id").id, 0);
            int page = Math.max(1, call.getInt("page"));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ranking.size(), page * PAGE_SIZE); i++) {
                Account sender = state.byId(ranking.get(i).getKey());
                JsonObject item = new JsonObject();
                item.addProperty("sumscore", ranking.get(i).getValue());
                item.addProperty("headImg", sender.headImg);
                item.addProperty("name", sender.name);
                item.addProperty("province", sender.province);
                item.addProperty("age", sender.age);
                list.add(item);
            }
            JsonObject pageData = new JsonObject();
            pageData.add("list", list);
            pageData.addProperty("lastPage", page * PAGE_SIZE >= ranking.size());
            JsonObject data = new JsonObject();
            data.add("page", pageData);
            return Reply.of(MatchGirlSortBean.class, data);
        });

        // The host this user guards: one he gave more coins than anyone else did. None: empty data.
        server.add("getGuard", true, call -> {
            JsonObject data = new JsonObject();
            for (Integer hostId : receivers(state)) {
                List<Map.Entry<Integer, Integer>> ranking = state.giftRanking(hostId, 0);
                if (ranking.get(0).getKey() == call.account.id) {
                    Account host = state.byId(hostId);
                    data.addProperty("girl_name", host.name);
                    data.addProperty("girl_id", host.id);
                    JsonObject lover = new JsonObject();
                    lover.addProperty("name", call.account.name);
                    lover.addProperty("headImg", call.account.headImg);
                    data.add("lover", lover);
                    break;
                }
            }
            return Reply.of(MatchGetGuardBean.class, data);
        });

        // 我的守护: the hosts this user guards (those he gave the most coins), and his own guard (the
        // one who gave him the most).
        server.add("getMyGuard", true, call -> {
            JsonArray guards = new JsonArray();
            for (Integer hostId : receivers(state)) {
                if (state.giftRanking(hostId, 0).get(0).getKey() == call.account.id) {
                    guards.add(guardUser(state.byId(hostId)));
                }
            }
            JsonObject data = new JsonObject();
            data.add("guards", guards);
            return Reply.of(GuardUserInfoBean.class, data);
        });
        server.add("getGuardMeUser", true, call -> {
            JsonObject data = new JsonObject();
            List<Map.Entry<Integer, Integer>> ranking = state.giftRanking(call.account.id, 0);
            if (!ranking.isEmpty()) {
                data.add("guard", guardUser(state.byId(ranking.get(0).getKey())));
            }
            return Reply.of(GuardUserInfoBean.class, data);
        });

        // The rooms' banners (banner/v2/pair): those an operator put up (ServerState.roomBanners).
        server.add("pair", true, call -> Reply.of(MatchBannerListBean.class, banners(state, state.roomBanners)));

        // A user's unused pair card: no call hands cards out, so nobody holds one (no pair_card).
        server.add("getUnUseCard", true, call -> Reply.of(MatchPairCardBean.class, new JsonObject()));

        // ... and so no pair card was used in any room (type 0).
        server.add("isPairCard", true, call -> {
            room(rooms, call, "roomId");
            JsonObject data = new JsonObject();
            data.addProperty("type", 0);
            return Reply.of(com.android.baselibrary.bean.match.MatchIsPairCarBean.class, data);
        });

        // A minute in an exclusive room: the user pays the guest the app names (girlId) the room's
        // minute, the price its info shows (sole_pair_room_score, the matchmaker's video price); with no
        // girl guest on the mic yet the app names none (girlId empty) and the matchmaker is paid.
        server.add("callExclusiveScore", true, call -> {
            Room room = room(rooms, call, "roomId");
            Account payee = call.fields.getOrDefault("girlId", "").isEmpty() ? room.host : MoneyEndpoints.target(state, call, "girlId");
            if (!state.pay(call.account, payee, room.host.videoPrice)) {
                throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", call.account.balance);
            return Reply.of(com.android.baselibrary.bean.call.ExclusivePayBean.class, data);
        });

        // A user taking the mic a second time prepays the matchmaker's minute.
        server.add("createPrepaid", true, call -> {
            Room room = room(rooms, call, "roomId");
            if (!state.pay(call.account, room.host, room.host.videoPrice)) {
                throw new Refusal(StandInServer.BALANCE_LOW, "余额不足");
            }
            JsonObject data = new JsonObject();
            data.addProperty("balance", call.account.balance);
            return Reply.of(com.android.baselibrary.bean.match.MatchCreatOrderBean.class, data);
        });

        // A couple's card (uid): no couples are kept (getGirlLover finds none), so no detail.
        server.add("getLoverDetail", true, call -> {
            MoneyEndpoints.target(state, call, "uid");
            return Reply.of(ListEndpoints.beanOf("getLoverDetail"), new JsonObject());
        });

        // The host switches whom her room seeks (she alone may); the guests hear it by signalling.
        server.add("changeSexByRoom", true, call -> {
            ownRoom(rooms, call, "roomId");
            return Reply.of(BaseBean.class, null);
        });

        // The data-control dialog: an account's base info and marriage conditions (type_id), each
        // choice with its label from the server's catalogues; mChange 0 lets the caller edit them
        // (the account itself, or the matchmaker of a room it is in). change_sex_btn: a guest of the
        // caller's room.
        server.add("viewPairInfo", true, call -> {
            Account target = MoneyEndpoints.target(state, call, "type_id");
            boolean guest;
            synchronized (rooms) {
                guest = target != call.account && rooms.values().stream().anyMatch(room -> hasGuest(room, call.account, target));
            }
            int change = target == call.account || guest ? 0 : 1;
            JsonObject base = baseInfo(target, change);
            Map<String, Integer> set = target.pairCondition;
            JsonObject condition = new JsonObject();
            condition.addProperty("mChange", change);
            choice(condition, "offsite", "offsiteStr", set.getOrDefault("offsite", -1), ServerState.ACCEPT);
            condition.addProperty("minAge", set.getOrDefault("min_age", 0));
            condition.addProperty("maxAge", set.getOrDefault("max_age", 0));
            condition.addProperty("minHeight", set.getOrDefault("min_height", 0));
            condition.addProperty("maxHeight", set.getOrDefault("max_height", 0));
            choice(condition, "income", "incomeStr", set.getOrDefault("income", -1), ServerState.INCOME);
            choice(condition, "minEdu", "eduStr", set.getOrDefault("min_edu", -1), ServerState.EDUCATION);
            JsonObject data = new JsonObject();
            data.addProperty("change_sex_btn", guest);
            data.add("base_info", base);
            data.add("condition", condition);
            return Reply.of(ListEndpoints.beanOf("viewPairInfo"), data);
        });
        // The job catalogue the dialog's job picker shows.
        server.add("jobinfoList", true, call -> {
            JsonArray classes = new JsonArray();
            for (String[] jobClass : ServerState.JOBS) {
                JsonArray childs = new JsonArray();
                for (int i = 1; i < jobClass.length; i++) {
                    JsonObject job = new JsonObject();
                    job.addProperty("id", Integer.parseInt(jobClass[i].substring(0, jobClass[i].indexOf(':'))));
                    job.addProperty("name", jobClass[i].substring(jobClass[i].indexOf(':') + 1));
                    childs.add(job);
                }
                JsonObject item = new JsonObject();
                item.addProperty("name", jobClass[0]);
                item.add("childs", childs);
                classes.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("jobinfo", classes);
            return Reply.of(ListEndpoints.beanOf("jobinfoList"), data);
        });
        // What the dialog sets (only the fields sent): by the account itself, or by the matchmaker of
        // the room (room_id) it is in.
        server.add("pairUpdateBaseInfo", true, call -> pairUpdate(rooms, call, state, true,
                new String[]{"age", "marital", "height", "income", "job_id", "house", "cohabit"}));
        server.add("pairUpdateMarriageCondition", true, call -> pairUpdate(rooms, call, state, false,
                new String[]{"offsite", "min_age", "max_age", "min_height", "max_height", "min_edu", "income"}));

        // A user leaves the linked rooms' mic: off the mic of the room.
        server.add("leftMsg", true, offMic);

        // A host in a voice room moves someone (typeId, type 1 a host) onto the voice seats.
        server.add("toVoice", true, call -> {
            Room room = ownRoom(rooms, call, "roomId");
            synchronized (rooms) {
                room.onMic.add(call.getInt("typeId"));
            }
            return Reply.of(BaseBean.class, null);
        });

        // A guest's heat in a voice room: the coins sent to her there.
        server.add("girlGift", true, call -> {
            Room room = room(rooms, call, "roomId");
            Account girl = MoneyEndpoints.target(state, call, "girlId");
            int sum = 0;
            for (Map.Entry<Integer, Integer> entry : state.giftRanking(girl.id, room.id)) {
                sum += entry.getValue();
            }
            JsonObject gift = new JsonObject();
            gift.addProperty("username", girl.name);
            gift.addProperty("head_img", girl.headImg);
            gift.addProperty("sum_score", sum);
            JsonObject data = new JsonObject();
            data.add("girl_gift", gift);
            return Reply.of(com.android.baselibrary.bean.match.info.MatchFireBean.class, data);
        });

        // Rooms whose name or host's name holds the words (or whose id or host's id they are).
        server.add("search", true, call -> {
            String words = call.get("param");
            synchronized (searches) {
                List<String> searched = searches.computeIfAbsent(call.account.id, id -> new ArrayList<>());
                searched.remove(words);
                searched.add(0, words);
            }
            JsonArray found = new JsonArray();
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if (room.name.contains(words) || room.host.name.contains(words)
                            || words.equals(String.valueOf(room.id)) || words.equals(String.valueOf(room.host.id))) {
                        found.add(info(state, room));
                    }
                }
            }
            // the accounts found by a part of their name or their id (type 0 a user, 1 a host)
            JsonArray people = new JsonArray();
            for (Account account : state.accounts()) {
                if (account.name != null && account.name.contains(words) || words.equals(String.valueOf(account.id))) {
                    JsonObject person = new JsonObject();
                    person.addProperty("type", account.type);
                    person.addProperty("typeId", account.id);
                    person.addProperty("headImg", account.headImg);
                    person.addProperty("name", account.name);
                    person.addProperty("age", account.age);
                    person.addProperty("info", account.info);
                    people.add(person);
                }
            }
            JsonObject data = new JsonObject();
            data.add("room_list", found);
            data.add("dto_list", people);
            return Reply.of(com.android.baselibrary.bean.match.list.MatchSearchRoomBean.class, data);
        });

        // Another open video room to change to (the newest but room_id whose mic holds a guest), with
        // its matchmaker and that guest; none such: no data (so no card comes).
        server.add("getRecommend", true, call -> {
            JsonObject data = new JsonObject();
            for (Room other : otherVideoRooms(rooms, call.getInt("room_id"))) {
                Account guest = null;
                synchronized (rooms) {
                    for (int id : other.onMic) {
                        if (id != other.host.id && (guest = state.byId(id)) != null) {
                            break;
                        }
                    }
                }
                if (guest == null) {
                    continue;
                }
                JsonObject recommend = new JsonObject();
                recommend.addProperty("host_name", other.host.name);
                recommend.addProperty("host_head_img", other.host.headImg);
                recommend.addProperty("name", guest.name);
                recommend.addProperty("head_img", guest.headImg);
                recommend.addProperty("headImg", guest.headImg);
                recommend.addProperty("sex", guest.type);
                recommend.addProperty("age", guest.age);
                recommend.addProperty("marriage_condition", conditionWords(guest));
                data.addProperty("channel_name", other.channel());
                data.add("room", info(state, other));
                data.add("recommend_info", recommend);
                break;
            }
            return Reply.of(com.android.baselibrary.bean.match.info.MatchRecommendInfo.class, data);
        });

        // The room's recommended rooms: the other open video rooms (all but room_id), newest first,
        // each with its matchmaker's picture and age; none open: an empty list.
        server.add("getRecommendList", true, call -> {
            JsonArray list = new JsonArray();
            for (Room room : otherVideoRooms(rooms, call.getInt("room_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("room_id", room.id);
                item.addProperty("room_create_id", room.host.id);
                item.addProperty("name", room.name);
                item.addProperty("head_img", room.host.headImg);
                item.addProperty("age", room.host.age);
                item.addProperty("channel_name", room.channel());
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("recommend_list", list);
            return Reply.of(com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo.class, data);
        });

        // The caller's turntable wins, newest first.
        server.add("getRouletteHistory", true, call -> {
            JsonArray list = new JsonArray();
            synchronized (wins) {
                for (int i = wins.size() - 1; i >= 0; i--) {
                    if (wins.get(i).get("user_id").getAsInt() == call.account.id) {
                        list.add(wins.get(i));
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.of(com.android.baselibrary.bean.turntable.TurnRecordBean.class, data);
        });
    }

    /** A room as MatchJoinDataInfo: its id, kind, host and channel. */
    static JsonObject joinInfo(Room room) {
        JsonObject channel = new JsonObject();
        channel.addProperty("roomId", room.id);
        channel.addProperty("roomType", room.kind);
        channel.addProperty("createId", room.host.id);
        channel.addProperty("channel_name", room.channel());
        channel.addProperty("hostName", room.host.name);
        channel.addProperty("hostHeadImg", room.host.headImg);
        return channel;
    }

    /** MatchBannerListBean.data of banners {type, picture, link for users, link for hosts}. */
    static JsonObject banners(ServerState state, List<String[]> put) {
        JsonArray banners = new JsonArray();
        synchronized (state) {
            for (String[] banner : put) {
                JsonObject item = new JsonObject();
                item.addProperty("type", Integer.parseInt(banner[0]));
                item.addProperty("image_path", banner[1]);
                item.addProperty("url", banner[2]);
                item.addProperty("girl_url", banner[3]);
                banners.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("banners", banners);
        return data;
    }

    /** A video room's info: its data (room_info) with the price (an exclusive room's minute, as
     *  callExclusiveScore charges it), the matchmaker and whether it may link with another room
     *  (a video room: the room's link button). */
    private static Reply videoRoomInfo(Room room, JsonObject data) {
        data.addProperty("price", room.host.videoPrice);
        data.getAsJsonObject("room_info").addProperty("sole_pair_room_score", room.host.videoPrice);
        JsonObject creator = new JsonObject();
        creator.addProperty("nick_name", room.host.name);
        creator.addProperty("headimg", room.host.headImg);
        data.add("create_info", creator);
        data.addProperty("pair_room_link", room.kind == VIDEO);
        return Reply.of(MatchRoomInfoBean.class, data);
    }

    /** Everyone who has been sent a gift, first sent first. */
    private static JsonObject guardUser(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("name", account.name);
        user.addProperty("headImg", account.headImg);
        return user;
    }

    private static Set<Integer> receivers(ServerState state) {
        Set<Integer> receivers = new LinkedHashSet<>();
        synchronized (state) {
            for (int[] sent : state.giftsSent) {
                receivers.add(sent[1]);
            }
        }
        return receivers;
    }

    /** The room's users (or hosts but its own), as the host's room lists show them; applicants apart. */
    private static Reply joinList(ServerState state, Map<Integer, Room> rooms, Room room, boolean hosts) {
        JsonArray in = new JsonArray();
        JsonArray applied = new JsonArray();
        synchronized (rooms) {
            for (int id : room.visitors) {
                Account account = state.byId(id);
                if (account != null && id != room.host.id && (account.type == ServerState.GIRL) == hosts
                        && !room.onMic.contains(id)) {
                    (room.applied.contains(id) ? applied : in).add(roomUser(account));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add(hosts ? "girl_list" : "user_list", in);
        data.add(hosts ? "apply_girl_list" : "apply_user_list", applied);
        return Reply.of(hosts ? MatchRoomGirlListBean.class : MatchRoomUserListBean.class, data);
    }

    /** Accounts of the kind, signed in and not in the room, whom its host may invite. */
    private static Reply activeList(ServerState state, Map<Integer, Room> rooms, Room room, boolean hosts) {
        JsonArray list = new JsonArray();
        for (Account account : state.accounts()) {
            synchronized (rooms) {
                if (account.token != null && account != room.host && (account.type == ServerState.GIRL) == hosts
                        && !room.visitors.contains(account.id)) {
                    list.add(roomUser(account));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add(hosts ? "girl_list" : "user_list", list);
        return Reply.of(hosts ? MatchActiveGirlBean.class : MatchActiveUserBean.class, data);
    }

    private static JsonObject roomUser(Account account) {
        JsonObject item = new JsonObject();
        item.addProperty("id", account.id);
        item.addProperty("nickname", account.name);
        item.addProperty("username", account.name);
        item.addProperty("headimgurl", account.headImg);
        item.addProperty("headImg", account.headImg);
        item.addProperty("age", account.age);
        item.addProperty("province", account.province);
        item.addProperty("city", account.city);
        return item;
    }

    /** A gift ranking as the room screens list it. */
    private static Reply sortList(ServerState state, List<Map.Entry<Integer, Integer>> ranking) {
        JsonArray list = new JsonArray();
        for (Map.Entry<Integer, Integer> entry : ranking) {
            Account sender = state.byId(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("headimgurl", sender.headImg);
            item.addProperty("nickname", sender.name);
            item.addProperty("province", sender.province);
            item.addProperty("age", sender.age);
            item.addProperty("sum_score", entry.getValue());
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("sort_list", list);
        return Reply.of(MatchSortListBean.class, data);
    }

    private interface RoomCheck {
        boolean fits(Room room);
    }

    private static Reply onMic(Map<Integer, Room> rooms, Call call, RoomCheck kind) throws Refusal {
        Room room = room(rooms, call, "roomId");
        keptOut(rooms, room, call.account);
        synchronized (rooms) {
            if (!kind.fits(room)) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "房间类型不符");
            }
            room.applied.remove(call.account.id);
            room.onMic.add(call.account.id);
            room.visitors.add(call.account.id);
        }
        return Reply.of(BaseBean.class, null);
    }

    private static JsonObject prize(StandInServer server, ServerState.Gift gift) {
        JsonObject prize = new JsonObject();
        prize.addProperty("id", gift.id);
        prize.addProperty("prize_info", gift.name);
        prize.addProperty("type", 1); // a gift, into the bag
        prize.addProperty("img_url", server.baseUrl() + "files/" + gift.img);
        return prize;
    }

    /** The turntable's gift (its add_count_gift): each one sent gives the sender a ticket. The cheapest, the first. */
    static ServerState.Gift ticketGift(ServerState state) {
        return state.gifts.values().iterator().next();
    }

    /** A gift at random, each weighted by the inverse of its price. */
    private static ServerState.Gift draw(ServerState state, Random random) {
        double total = 0;
        for (ServerState.Gift gift : state.gifts.values()) {
            total += 1.0 / gift.price;
        }
        double pick = random.nextDouble() * total;
        ServerState.Gift last = null;
        for (ServerState.Gift gift : state.gifts.values()) {
            last = gift;
            pick -= 1.0 / gift.price;
            if (pick < 0) {
                break;
            }
        }
        return last;
    }

    private static void close(Map<Integer, Room> rooms, Room room) {
        rooms.remove(room.id);
        if (room.linked != null) {
            room.linked.linked = null;
        }
    }

    private static boolean isHost(ServerState state, int id) {
        Account account = state.byId(id);
        return account != null && account.type == ServerState.GIRL;
    }

    /** The open video rooms but the one of that id, newest first. */
    private static List<Room> otherVideoRooms(Map<Integer, Room> rooms, int current) {
        List<Room> others = new ArrayList<>();
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                if (room.id != current && room.kind == VIDEO) {
                    others.add(0, room);
                }
            }
        }
        return others;
    }

    private static Room room(Map<Integer, Room> rooms, Call call, String field) throws Refusal {
        int id = call.getInt(field);
        synchronized (rooms) {
            Room room = rooms.get(id);
            if (room == null) {
                throw new Refusal(StandInServer.ERROR, "房间已关闭");
            }
            return room;
        }
    }

    /** Refuses one the room's host kicked out until the time she picked ends (本次: it ended at once). */
    private static void keptOut(Map<Integer, Room> rooms, Room room, Account account) throws Refusal {
        synchronized (rooms) {
            Long until = room.kickedUntil.get(account.id);
            if (until != null && until > System.currentTimeMillis()) {
                throw new Refusal(StandInServer.ERROR, "您已被踢出房间");
            }
        }
    }

    private static boolean hasGuest(Room room, Account host, Account guest) {
        return room.host == host && (room.visitors.contains(guest.id) || room.onMic.contains(guest.id));
    }

    /** An account's base info as kept, each choice with its label (mChange 0: the caller may change it). */
    static JsonObject baseInfo(Account target, int change) {
        Map<String, Integer> set = target.pairBaseInfo;
        JsonObject base = new JsonObject();
        base.addProperty("mChange", change);
        base.addProperty("height", set.getOrDefault("height", 0));
        choice(base, "marital", "maritalStr", set.getOrDefault("marital", -1), ServerState.MARITAL);
        choice(base, "income", "incomeStr", set.getOrDefault("income", -1), ServerState.INCOME);
        choice(base, "house", "houseStr", set.getOrDefault("house", -1), ServerState.HOUSE);
        choice(base, "cohabit", "cohabitStr", set.getOrDefault("cohabit", -1), ServerState.ACCEPT);
        int job = set.getOrDefault("job_id", -1);
        base.addProperty("jobId", job);
        for (String[] jobClass : ServerState.JOBS) {
            for (int i = 1; i < jobClass.length; i++) {
                if (jobClass[i].startsWith(job + ":")) {
                    base.addProperty("jobStr", jobClass[i].substring(jobClass[i].indexOf(':') + 1));
                }
            }
        }
        return base;
    }

    /** An account's marriage conditions in words: the age and height ranges set, as its card shows them. */
    private static String conditionWords(Account account) {
        Map<String, Integer> set = account.pairCondition;
        String words = "";
        if (set.getOrDefault("min_age", 0) > 0 && set.getOrDefault("max_age", 0) > 0) {
            words += "期望年龄" + set.get("min_age") + "-" + set.get("max_age") + "岁 ";
        }
        if (set.getOrDefault("min_height", 0) > 0 && set.getOrDefault("max_height", 0) > 0) {
            words += "身高" + set.get("min_height") + "-" + set.get("max_height") + "cm";
        }
        return words.trim();
    }

    /** A choice kept by its index, with its label from the catalogue (-1: not set, no label). */
    static void choice(JsonObject to, String field, String labelField, int index, String[] labels) {
        to.addProperty(field, index);
        if (index >= 0 && index < labels.length) {
            to.addProperty(labelField, labels[index]);
        }
    }

    private static Reply pairUpdate(Map<Integer, Room> rooms, Call call, ServerState state, boolean base, String[] fields) throws Refusal {
        Account target = MoneyEndpoints.target(state, call, "type_id");
        if (target != call.account) {
            Room room;
            try {
                room = room(rooms, call, "room_id");
            } catch (Refusal notOpen) {
                room = null;
            }
            synchronized (rooms) {
                if (room == null || !hasGuest(room, call.account, target)) {
                    throw new Refusal(StandInServer.ERROR, "不允许修改");
                }
            }
        }
        Map<String, Integer> set = base ? target.pairBaseInfo : target.pairCondition;
        for (String field : fields) {
            if (!call.opt(field, "").isEmpty()) {
                set.put(field, call.getInt(field));
            }
        }
        return Reply.of(BaseBean.class, null);
    }

    /** The room the field names, if the caller is its host. */
    private static Room ownRoom(Map<Integer, Room> rooms, Call call, String field) throws Refusal {
        Room room = room(rooms, call, field);
        if (room.host != call.account) {
            throw new Refusal(StandInServer.ERROR, "只有红娘可以操作");
        }
        return room;
    }

    private static Room hostRoom(Map<Integer, Room> rooms, Account host) throws Refusal {
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                if (room.host == host && room.kind != VOICE) {
                    return room;
                }
            }
        }
        throw new Refusal(StandInServer.ERROR, "您还没有开房间");
    }

    static JsonObject info(ServerState state, Room room) {
        JsonObject ext = new JsonObject();
        ext.addProperty("name", room.name);
        ext.addProperty("channel_name", room.channel());
        ext.addProperty("hostName", room.host.name);
        ext.addProperty("hostHeadImg", room.host.headImg);
        ext.addProperty("headImg", room.host.headImg);
        ext.addProperty("age", room.host.age);
        JsonObject info = new JsonObject();
        info.addProperty("id", room.id);
        info.addProperty("name", room.name);
        info.addProperty("type", room.kind);
        info.addProperty("headImg", room.host.headImg);
        info.addProperty("girlId", room.host.id);
        info.addProperty("createId", room.host.id);
        info.addProperty("create_id", room.host.id);
        info.addProperty("createIdType", ServerState.GIRL);
        info.addProperty("createTime", room.createTime);
        info.addProperty("status", 0); // 0: open (the room screens go on only then)
        info.addProperty("joinCount", room.visitors.size());
        info.addProperty("currentOnVoice", room.onMic.size());
        info.add("extInfo", ext);
        return info;
    }

    static Reply roomPage(ServerState state, List<Room> all, Call call) throws Refusal {
        int page = Math.max(1, call.getInt("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) {
            list.add(info(state, all.get(i)));
        }
        JsonObject pageData = new JsonObject();
        pageData.add("list", list);
        pageData.addProperty("lastPage", page * PAGE_SIZE >= all.size());
        pageData.addProperty("pageSize", PAGE_SIZE);
        pageData.addProperty("pageNumber", page);
        JsonObject data = new JsonObject();
        data.add("page", pageData);
        data.add("jsonList", new JsonArray());
        return Reply.of(MacthListRoomBean.class, data);
    }

    /** Seconds left on from's ask to link with to (0: none or run out). */
    private static int waitLeft(Room to, Room from) {
        Long asked = from == null ? null : to.linkAsks.get(from.id);
        if (asked == null) {
            return 0;
        }
        return (int) Math.max(0, LINK_WAIT - (System.currentTimeMillis() - asked) / 1000);
    }

    private static JsonObject cross(Room from, Room to, int countdown, Room shown) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(to.id));
        item.addProperty("from_room_id", from.id);
        item.addProperty("link_room_id", to.id);
        // the room the row offers, by its name, its host's IM id (where the app signals the ask
        // and the accept) and her picture
        item.addProperty("host_id", shown.host.imId());
        item.addProperty("room_name", shown.name);
        item.addProperty("head_img", shown.host.headImg);
        item.addProperty("sex", ServerState.GIRL);
        item.addProperty("countdown_ss", countdown);
        return item;
    }
}
