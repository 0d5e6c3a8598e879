/*
 * Part of the stand-in for the app's HTTP backend: daily tasks and the daily sign-in. A task is
 * done from what the account did: its profile has a head picture and a signature (1), it posted a
 * moment today (2), it said hello today (7), a host was given a gift (9). Signing in works once a day; a run of days in a row
 * gives 10 coins on its first day, 20 on the second, up to 70 on the seventh, then starts again.
 * The level: its experience is the coins of the gifts the account sent (a host: received), one
 * level each LEVEL_EXPERIENCE; whether others see it is the account's switch.
 */
package com.melrivel.standin.server;

import com.garsatix.uikit.sign.bean.SignResultBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.mine.MineLevelBean;
import com.melrivel.common.entity.task.SignInfoBean;
import com.melrivel.common.entity.task.TaskListBean;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.ServerState.Moment;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class TaskEndpoints {

    static final int SIGN_COINS = 10, LEVEL_EXPERIENCE = 100;

    static void register(final StandInServer server) {
        final ServerState state = server.state;
        registerLevel(state, server);
        server.add("getTaskList", true, call -> {
            Account me = call.account;
            boolean moment = false;
            synchronized (state) {
                for (Moment m : state.moments) {
                    moment |= m.owner == me && day(new Date(m.createTime)).equals(today());
                }
            }
            JsonArray list = new JsonArray();
            list.add(task(1, !me.headImg.isEmpty() && !me.info.isEmpty()));
            list.add(task(2, moment));
            list.add(task(7, today().equals(me.helloDay)));
            if (me.type == ServerState.GIRL) {
                boolean gift = false;
                synchronized (state) {
                    for (int[] sent : state.giftsSent) {
                        gift |= sent[1] == me.id;
                    }
                }
                list.add(task(9, gift));
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.of(TaskListBean.class, data);
        });
        server.add("getSignInfo", true, call -> {
            synchronized (state) {
                Account me = call.account;
                boolean signed = me.signDays.contains(today());
                int run = run(me);
                JsonObject data = new JsonObject();
                data.addProperty("days", run);
                data.addProperty("status", signed ? 1 : 0);
                data.addProperty("reward", SIGN_COINS * (run % 7 + 1));
                return Reply.of(SignInfoBean.class, data);
            }
        });
        server.add("userSign", true, call -> {
            synchronized (state) {
                Account me = call.account;
                if (me.signDays.contains(today())) {
                    throw new Refusal(StandInServer.ERROR, "今日已签到");
                }
                int day = (run(me) % 7) + 1;
                me.signDays.add(today());
                me.balance += SIGN_COINS * day;
                JsonObject data = new JsonObject();
                data.addProperty("day", day);
                data.addProperty("name", "金币");
                data.addProperty("num", SIGN_COINS * day);
                return Reply.of(SignResultBean.class, data);
            }
        });
    }

    private static void registerLevel(final ServerState state, StandInServer server) {
        server.add("getMineLevel", true, call -> {
            int experience = experience(state, call.account);
            int level = experience / LEVEL_EXPERIENCE;
            JsonObject data = new JsonObject();
            data.addProperty("level", level);
            data.addProperty("experience", experience);
            data.addProperty("next_experience", (level + 1) * LEVEL_EXPERIENCE);
            data.addProperty("is_open", call.account.levelOpen);
            return Reply.of(MineLevelBean.class, data);
        });
        server.add("setLevelStatus", true, call -> {
            call.account.levelOpen = Boolean.parseBoolean(call.get("is_open"));
            return Reply.of(BaseBean.class, null);
        });
    }

    /** coins of the gifts the account sent (a host: was given) */
    static int experience(ServerState state, Account account) {
        int experience = 0;
        synchronized (state) {
            for (int[] sent : state.giftsSent) {
                if (sent[account.type == ServerState.GIRL ? 1 : 0] == account.id) {
                    experience += sent[2];
                }
            }
        }
        return experience;
    }

    private static JsonObject task(int type, boolean done) {
        JsonObject task = new JsonObject();
        task.addProperty("task_type", type);
        task.addProperty("status", done ? 1 : 0);
        return task;
    }

    /** Days signed in a row up to today (or up to yesterday while today is not signed). */
    private static int run(Account me) {
        long day = 24L * 3600 * 1000;
        long at = System.currentTimeMillis();
        if (!me.signDays.contains(day(new Date(at)))) {
            at -= day;
        }
        int run = 0;
        while (me.signDays.contains(day(new Date(at)))) {
            run++;
            at -= day;
        }
        return run;
    }

    static String today() {
        return day(new Date());
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }
}
