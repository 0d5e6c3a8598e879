/*
 * Part of the stand-in for the app's HTTP backend: the lists the main screen's tabs load. The home
 * tab's 活跃 lists the hosts, its 同城 those in the asker's city; the floating recommendation shows
 * the people of the other kind. What the rooms give (a random open room, the recommendations on
 * leaving, the followed hosts' open rooms, the match search history) is answered from the rooms
 * MatchEndpoints keeps. Banners and topics are what operators put up (ServerState.homeBanners,
 * momentTopics; none at first).
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.net.NetApi;
import com.garsatix.manager.net.net_3_4.MatchApi;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.MatchEndpoints.Room;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Reply;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.POST;

class ListEndpoints {

    /** Heads the floating recommendation shows. */
    private static final int RIGHT_HEADS = 3;

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        // The home tab's 活跃 (every host) and 同城 (the hosts in the asker's city), ten a page.
        server.add("getHomeWaitGirlList", true, call -> {
            JsonObject data = new JsonObject();
            data.add("page", HomeEndpoints.users(state, call, false, ServerState.GIRL));
            return Reply.of(beanOf("getHomeWaitGirlList"), data);
        });
        server.add("getSameCityGirl", true, call -> {
            JsonObject data = new JsonObject();
            data.add("girl_list", HomeEndpoints.users(state, call, true, ServerState.GIRL));
            data.addProperty("girl_from_province", call.account.province);
            data.addProperty("girl_from_city", call.account.city);
            return Reply.of(beanOf("getSameCityGirl"), data);
        });
        // The floating recommendation: the first of the people of the other kind, and how many.
        server.add("getHomeRightRecommend", true, call -> {
            JsonArray list = new JsonArray();
            int count = 0;
            for (Account account : state.accounts()) {
                if (account.type != call.account.type && account.sexChosen && count++ < RIGHT_HEADS) {
                    list.add(HomeEndpoints.listItem(account));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("count", count);
            return Reply.of(beanOf("getHomeRightRecommend"), data);
        });

        server.add("bannerHomeList", true, call -> Reply.of(beanOf("bannerHomeList"), MatchEndpoints.banners(state, state.homeBanners)));
        // BannerBean holds nothing to show.
        server.add("bannerUserList", true, call -> Reply.of(beanOf("bannerUserList"), null));
        for (String name : new String[]{"indexTopicList", "addTopicList"}) {
            server.add(name, true, call -> {
                JsonArray topics = new JsonArray();
                synchronized (state) {
                    for (String topic : state.momentTopics) {
                        JsonObject item = new JsonObject();
                        item.addProperty("name", topic);
                        topics.add(item);
                    }
                }
                JsonObject data = new JsonObject();
                data.add("topics", topics);
                return Reply.of(beanOf(name), data);
            });
        }
    }

    /** The lists made from the open rooms and the match searches (registered by MatchEndpoints). */
    static void registerRooms(final StandInServer server, final Map<Integer, Room> rooms, final Map<Integer, List<String>> searches) {
        final ServerState state = server.state;
        // A random open video room not the asker's; none: no room.
        server.add("homeMatchRandomRoom", true, call -> {
            List<Room> open = new ArrayList<>();
            synchronized (rooms) {
                for (Room room : rooms.values()) {
                    if (room.kind == MatchEndpoints.VIDEO && room.host != call.account) {
                        open.add(room);
                    }
                }
            }
            JsonObject data = new JsonObject();
            if (!open.isEmpty()) {
                data.add("room", MatchEndpoints.info(state, open.get((int) (Math.random() * open.size()))));
            }
            return Reply.of(beanOf("homeMatchRandomRoom"), data);
        });
        // Offered on leaving the app: the open rooms of other hosts, to a user also the hosts
        // waiting for a video call; none: the app asks to leave.
        server.add("getHomeLeftRecommendGirl", true, call -> leftRecommend(state, rooms, call.account, true));
        server.add("getHomeLeftRecommendUser", true, call -> leftRecommend(state, rooms, call.account, false));
        // The open rooms of the hosts the asker follows: as the match tab's top row, and a page.
        server.add("userFocusInPair", true, call -> {
            JsonArray list = new JsonArray();
            for (Room room : followedRooms(rooms, call.account)) {
                JsonObject item = MatchEndpoints.joinInfo(room);
                item.addProperty("type", room.kind);
                item.addProperty("name", room.name);
                item.addProperty("headImg", room.host.headImg);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("jsonList", list);
            return Reply.of(beanOf("userFocusInPair"), data);
        });
        server.add("userFocusRoomList", true, call -> MatchEndpoints.roomPage(state, followedRooms(rooms, call.account), call));
        // The words the asker searched the rooms for, newest first.
        server.add("getSearchHistory", true, call -> {
            JsonArray history = new JsonArray();
            synchronized (searches) {
                for (String word : searches.getOrDefault(call.account.id, new ArrayList<String>())) {
                    JsonObject item = new JsonObject();
                    item.addProperty("search_word", word);
                    history.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("search_history", history);
            data.add("pair_list", new JsonArray());
            return Reply.of(beanOf("getSearchHistory"), data);
        });
        server.add("clearSearchHistory", true, call -> {
            synchronized (searches) {
                searches.remove(call.account.id);
            }
            return Reply.of(BaseBean.class, null);
        });
    }

    private static List<Room> followedRooms(Map<Integer, Room> rooms, Account account) {
        List<Room> followed = new ArrayList<>();
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                if (account.follows.contains(room.host.id)) {
                    followed.add(room);
                }
            }
        }
        return followed;
    }

    /** HomeRecommendBean of type 1: recommend_list of rooms (recommend_type 0) and waiting hosts (1). */
    private static Reply leftRecommend(ServerState state, Map<Integer, Room> rooms, Account asker, boolean hosts) {
        JsonArray list = new JsonArray();
        synchronized (rooms) {
            for (Room room : rooms.values()) {
                if (room.kind != MatchEndpoints.VOICE && room.host != asker) {
                    JsonObject item = recommendItem(room.host, 0);
                    item.addProperty("room_id", room.id);
                    item.addProperty("channel_name", room.channel());
                    list.add(item);
                }
            }
        }
        for (Account host : hosts ? state.accounts() : new ArrayList<Account>()) {
            if (host.type == ServerState.GIRL && host.videoStatus == 1 && host != asker) {
                list.add(recommendItem(host, 1));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("type", 1);
        data.add("recommend_list", list);
        return Reply.of(beanOf(hosts ? "getHomeLeftRecommendGirl" : "getHomeLeftRecommendUser"), data);
    }

    private static JsonObject recommendItem(Account host, int type) {
        JsonObject item = new JsonObject();
        item.addProperty("recommend_type", type);
        item.addProperty("uid", host.id);
        item.addProperty("room_create_id", host.id);
        item.addProperty("name", host.name);
        item.addProperty("head_img", host.headImg);
        item.addProperty("age", host.age);
        item.addProperty("region", host.province + host.city);
        item.addProperty("info", host.info);
        item.addProperty("price", host.videoPrice);
        if (type == 1) {
            // a waiting host's video-chat room, as the hosts' list names it
            item.addProperty("channel_name", "wait_room_" + host.id);
        }
        return item;
    }

    /** The reply bean the app's NetApi or MatchApi declares for the path ending in this name. */
    static Class<?> beanOf(String name) {
        for (Class<?> api : new Class<?>[]{NetApi.class, MatchApi.class}) {
            for (Method method : api.getMethods()) {
                POST post = method.getAnnotation(POST.class);
                if (post != null && post.value().substring(post.value().lastIndexOf('/') + 1).equals(name)
                        && method.getGenericReturnType() instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                }
            }
        }
        throw new IllegalArgumentException("no API method for " + name);
    }

    static Type dataType(Class<?> bean) {
        for (Class<?> type = bean; type != null; type = type.getSuperclass()) {
            try {
                return type.getDeclaredField("data").getGenericType();
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return Object.class;
    }
}
