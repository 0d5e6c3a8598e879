/*
 * Part of the stand-in for the app's HTTP backend: the home screens. The hosts waiting for a video
 * call are the host accounts with video calls switched on (with their video-chat room's channel); a host's home lists the users (all, or
 * those in the host's city); the recommendations are the people of the other kind; ten a page.
 * A search matches the other accounts (not the one asking) by id or by a part of their name;
 * nearby are the other accounts in the asker's city. The
 * city choice offers the server's regions, with the asker's own province and city marked.
 */
package com.melrivel.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.entity.nearby.HomeNearByUserListBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Reply;

class HomeEndpoints {

    private static final int PAGE_SIZE = 10;

    /** The regions the city choice offers: a province, then its cities. */
    private static final String[][] REGIONS = {
            {"北京", "北京"},
            {"浙江", "杭州", "宁波", "温州"},
            {"广东", "广州", "深圳", "佛山"},
            {"四川", "成都", "绵阳"},
    };

    static void register(final StandInServer server) {
        final ServerState state = server.state;

        server.add("getWaitVideoGirlList", true, call -> {
            int page = Math.max(1, Integer.parseInt(call.opt("page", "1")));
            JsonArray list = new JsonArray();
            int index = 0;
            boolean more = false;
            for (Account account : state.accounts()) {
                if (account.type != ServerState.GIRL || account.videoStatus != 1 || account == call.account) {
                    continue;
                }
                if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                    list.add(listItem(account));
                } else if (index >= page * PAGE_SIZE) {
                    more = true;
                }
                index++;
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("has_next_page", more);
            return Reply.of(WaitVideoListBean.class, data);
        });

        server.add("getHomeUserList", true, call -> Reply.of(ListEndpoints.beanOf("getHomeUserList"), users(state, call, false)));
        server.add("sameCityUser", true, call -> Reply.of(ListEndpoints.beanOf("sameCityUser"), users(state, call, true)));
        // the hosts, ten a page (the match tab's recommendations when no room is open; sent without a token)
        server.add("getHomeGirlList", false, call -> Reply.of(ListEndpoints.beanOf("getHomeGirlList"), users(state, call, false, ServerState.GIRL)));
        server.add("getLoveListV2", true, call -> {
            JsonArray list = new JsonArray();
            for (Account account : state.accounts()) {
                if (account.type != call.account.type && account.sexChosen) {
                    list.add(listItem(account));
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.of(ListEndpoints.beanOf("getLoveListV2"), data);
        });

        server.add("getProvinceAndCityList", true, call -> {
            JsonArray provinces = new JsonArray();
            for (String[] region : REGIONS) {
                JsonObject province = new JsonObject();
                province.addProperty("name", region[0]);
                JsonArray cities = new JsonArray();
                for (int i = 1; i < region.length; i++) {
                    cities.add(region[i]);
                }
                province.add("city", cities);
                provinces.add(province);
            }
            JsonObject data = new JsonObject();
            data.add("list", provinces);
            data.addProperty("from_province", call.account.province);
            data.addProperty("from_city", call.account.city);
            return Reply.of(ListEndpoints.beanOf("getProvinceAndCityList"), data);
        });

        server.add("searchGirl", true, call -> {
            String key = call.opt("param", "").trim();
            JsonArray list = new JsonArray();
            if (!key.isEmpty()) {
                for (Account account : state.accounts()) {
                    if (account == call.account || account.name == null) {
                        continue;
                    }
                    if (String.valueOf(account.id).equals(key) || account.name.contains(key)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", account.id);
                        item.addProperty("username", account.name);
                        item.addProperty("nickname", account.name);
                        item.addProperty("headImg", account.headImg);
                        item.addProperty("headimgurl", account.headImg);
                        list.add(item);
                    }
                }
            }
            return Reply.of(HomeSearchBean.class, list);
        });

        // Nearby: the other accounts in the asker's city.
        server.add("homeNearBy", true, call -> {
            JsonArray list = new JsonArray();
            for (Account account : state.accounts()) {
                if (account != call.account && !call.account.city.isEmpty() && account.city.equals(call.account.city)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("type", account.type);
                    item.addProperty("typeId", account.id);
                    item.addProperty("name", account.name);
                    item.addProperty("headImg", account.headImg);
                    list.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("dtolist", list);
            return Reply.of(HomeNearByUserListBean.class, data);
        });
    }

    /** One page of the user accounts (HomListBean.data.list, with lastPage), only those in the asker's city if asked. */
    private static JsonObject users(ServerState state, StandInServer.Call call, boolean sameCity) {
        return users(state, call, sameCity, ServerState.USER);
    }

    static JsonObject users(ServerState state, StandInServer.Call call, boolean sameCity, int type) {
        int page = Math.max(1, Integer.parseInt(call.opt("page", "1")));
        JsonArray list = new JsonArray();
        int index = 0;
        for (Account account : state.accounts()) {
            if (account.type != type || account == call.account
                    || (sameCity && !account.city.equals(call.account.city))) {
                continue;
            }
            if (index >= (page - 1) * PAGE_SIZE && index < page * PAGE_SIZE) {
                list.add(listItem(account));
            }
            index++;
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("lastPage", index <= page * PAGE_SIZE);
        data.addProperty("pageSize", PAGE_SIZE);
        return data;
    }

    /** A person on the home lists (UserListDataBean). */
    static JsonObject listItem(Account account) {
        JsonObject item = new JsonObject();
        item.addProperty("id", account.id);
        item.addProperty("username", account.name);
        item.addProperty("nickname", account.name);
        item.addProperty("headImg", account.headImg);
        item.addProperty("age", account.age);
        item.addProperty("info", account.info);
        item.addProperty("type", account.type);
        item.addProperty("price", account.voicePrice);
        item.addProperty("videoPrice", account.videoPrice);
        item.addProperty("videoStatus", account.videoStatus);
        item.addProperty("ip_location_city", account.city);
        // the pictures under the card (type 0: a photo): the album's
        JsonArray photos = new JsonArray();
        for (ServerState.Photo photo : account.album) {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", photo.url);
            img.addProperty("type", 0);
            photos.add(img);
        }
        item.add("listImg", photos);
        if (account.type == ServerState.GIRL && account.videoStatus == 1) {
            // the host's video-chat room while she waits in it (video chat joins it)
            item.addProperty("waitChannel", "wait_room_" + account.id);
        }
        return item;
    }
}
