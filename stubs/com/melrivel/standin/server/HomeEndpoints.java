/*
 * Part of the stand-in for the app's HTTP backend: the home screens' search. A search matches the
 * other accounts (not the one asking) by id or by a part of their name.
 */
package com.melrivel.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.home.HomeSearchBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Reply;

class HomeEndpoints {

    static void register(final StandInServer server) {
        final ServerState state = server.state;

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
    }
}
