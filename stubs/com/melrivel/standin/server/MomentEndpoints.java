/*
 * Part of the stand-in for the app's HTTP backend: moments (dynamics). The feed (every moment,
 * newest first; the hot list, the most liked first), an account's own moments, those of the accounts one
 * follows, likes and deleting one's own, posting one (its text and pictures). Pages hold PAGE_SIZE
 * moments.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.ServerState.Moment;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.List;

class MomentEndpoints {

    static final int PAGE_SIZE = 10;

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        for (String name : new String[]{"userListMoments", "girlListMoments"}) {
            server.add(name, true, call -> page(call, moments(state, null)));
        }
        // the hot moments: the most liked first (newest first among equals)
        server.add("hotDynamicListMoments", true, call -> {
            List<Moment> hot = moments(state, null);
            synchronized (state) {
                hot.sort((a, b) -> b.likes.size() - a.likes.size());
            }
            return page(call, hot);
        });
        for (String name : new String[]{"userListMineMoments", "girlListMineMoments"}) {
            server.add(name, true, call -> page(call, moments(state, call.account)));
        }
        // one person's moments, as their profile shows them (a user by userid, a host by girlid)
        server.add("getUserListMoments", true, call -> page(call, moments(state, owner(state, call, "userid"))));
        server.add("getGirlListMoments", true, call -> page(call, moments(state, owner(state, call, "girlid"))));
        // the moments of the accounts the caller follows
        server.add("focusListMoments", true, call -> {
            List<Moment> followed = new ArrayList<>();
            for (Moment moment : moments(state, null)) {
                if (call.account.follows.contains(moment.owner.id)) followed.add(moment);
            }
            return page(call, followed);
        });
        for (String name : new String[]{"likeUserAdd", "likeGirlAdd"}) {
            server.add(name, true, call -> {
                Moment moment = find(state, call);
                synchronized (state) {
                    moment.likes.add(call.account.id);
                }
                return Reply.of(BaseBean.class, null);
            });
        }
        for (String name : new String[]{"likeUserDel", "likeGirlDel"}) {
            server.add(name, true, call -> {
                Moment moment = find(state, call);
                synchronized (state) {
                    moment.likes.remove(call.account.id);
                }
                return Reply.of(BaseBean.class, null);
            });
        }
        for (String name : new String[]{"userAdd", "girlAdd"}) {
            server.add(name, true, call -> {
                List<String> imgs = new ArrayList<>();
                for (String key = "images"; call.files.containsKey(key); key = "images#" + imgs.size()) {
                    imgs.add(server.store(call.files.get(key), ".jpg"));
                }
                String info = call.opt("info", "");
                if (info.isEmpty() && imgs.isEmpty()) {
                    throw new Refusal(StandInServer.PARAMETER_EMPTY, "请写点什么");
                }
                Moment moment = state.postMoment(call.account, info, imgs);
                return Reply.upload(com.android.baselibrary.service.upload.UploadImageBean.class, String.valueOf(moment.id));
            });
        }
        for (String name : new String[]{"momentUserDel", "momentGirlDel"}) {
            server.add(name, true, call -> {
                Moment moment = find(state, call);
                if (moment.owner != call.account) {
                    throw new Refusal(StandInServer.PARAMETER_INVALID, "只能删除自己的动态");
                }
                synchronized (state) {
                    state.moments.remove(moment);
                }
                return Reply.of(BaseBean.class, null);
            });
        }
    }

    /** Every moment, or only owner's, newest first. */
    private static List<Moment> moments(ServerState state, Account owner) {
        List<Moment> list = new ArrayList<>();
        synchronized (state) {
            for (Moment moment : state.moments) {
                if (owner == null || moment.owner == owner) list.add(moment);
            }
        }
        return list;
    }

    private static Moment find(ServerState state, Call call) throws Refusal {
        int id = call.getInt("momentId");
        synchronized (state) {
            for (Moment moment : state.moments) {
                if (moment.id == id) return moment;
            }
        }
        throw new Refusal(StandInServer.PARAMETER_INVALID, "动态不存在");
    }

    private static Account owner(ServerState state, Call call, String field) throws Refusal {
        Account owner = state.byId(call.getInt(field));
        if (owner == null) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "用户不存在");
        }
        return owner;
    }

    private static Reply page(Call call, List<Moment> all) throws Refusal {
        int page = call.opt("page", null) == null ? 1 : Math.max(1, call.getInt("page"));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE), to = Math.min(all.size(), page * PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (Moment moment : all.subList(from, to)) {
            list.add(item(call, moment));
        }
        JsonObject moments = new JsonObject();
        moments.add("list", list);
        moments.addProperty("lastPage", to >= all.size());
        JsonObject data = new JsonObject();
        data.add("moments", moments);
        return Reply.of(DynamicBean.class, data);
    }

    /** A moment as a DynamicBean.ListData, liked or not by the caller. */
    static JsonObject item(Call call, Moment moment) {
        JsonArray imgs = new JsonArray();
        for (String url : moment.imgs) {
            JsonObject img = new JsonObject();
            img.addProperty("img_url", url);
            imgs.add(img);
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", moment.id);
        item.addProperty("type", moment.owner.type);
        item.addProperty("typeId", moment.owner.id);
        item.addProperty("name", moment.owner.name);
        item.addProperty("head_img", moment.owner.headImg);
        item.addProperty("info", moment.info);
        item.add("imgs", imgs);
        item.addProperty("createTime", moment.createTime);
        item.addProperty("like", moment.likes.contains(call.account.id));
        item.addProperty("likeCount", moment.likes.size());
        item.addProperty("commentsCount", 0);
        return item;
    }
}
