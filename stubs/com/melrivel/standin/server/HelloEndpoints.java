/*
 * Part of the stand-in for the app's HTTP backend: the say-hello greetings. Each account's own
 * greetings (a text, a picture and a voice, uploaded with a name and the voice's length), deleting
 * one, the hot greetings (other accounts' greetings, the most sent first), and sending one: a
 * regular user may send once in 24 hours, a host once an hour; each send is counted.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.upload.UploadImageBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HelloEndpoints {
    private static final int HOT = 10;
    private static final long USER_INTERVAL = 24 * 3600 * 1000L, GIRL_INTERVAL = 3600 * 1000L;

    /** A greeting: who made it, its parts (URLs of the stored files), how often it was sent. */
    private static class Greeting {
        final int id;
        final int owner;
        final String img;
        final String content;
        final String voice;
        final String tags;
        final int duration;
        int sent;

        Greeting(int id, int owner, String img, String content, String voice, String tags, int duration) {
            this.id = id;
            this.owner = owner;
            this.img = img;
            this.content = content;
            this.voice = voice;
            this.tags = tags;
            this.duration = duration;
        }

        JsonObject json() {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("img_url", img);
            item.addProperty("content", content);
            item.addProperty("video_url", voice);
            return item;
        }
    }

    static void register(final StandInServer server) {
        final List<Greeting> greetings = new ArrayList<>();
        final Map<Integer, Long> lastSent = new HashMap<>();
        final int[] nextId = {1};

        server.add("addHi", true, call -> {
            byte[] img = call.files.get("img");
            byte[] voice = call.files.get("voice");
            String content = call.opt("content", "");
            if (voice == null && content.isEmpty()) {
                throw new Refusal(StandInServer.PARAMETER_EMPTY, "请说点什么");
            }
            String imgUrl = img == null ? "" : server.store(img, ".jpg");
            String voiceUrl = voice == null ? "" : server.store(voice, ".m4a");
            int duration;
            try {
                duration = Integer.parseInt(call.opt("voice_duration", "0"));
            } catch (NumberFormatException e) {
                throw new Refusal(StandInServer.PARAMETER_INVALID, "参数无效 voice_duration");
            }
            Greeting greeting;
            synchronized (greetings) {
                greeting = new Greeting(nextId[0]++, call.account.id, imgUrl, content, voiceUrl,
                        call.opt("tags", ""), duration);
                greetings.add(greeting);
            }
            return Reply.upload(UploadImageBean.class, String.valueOf(greeting.id));
        });

        server.add("hiView", true, call -> {
            JsonArray mine = new JsonArray();
            synchronized (greetings) {
                for (Greeting greeting : greetings) {
                    if (greeting.owner == call.account.id) {
                        mine.add(greeting.json());
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("hi_infos", mine);
            return Reply.of(SayHelloNewBean.class, data);
        });

        server.add("getSayHotHello", true, call -> {
            List<Greeting> others = new ArrayList<>();
            synchronized (greetings) {
                for (Greeting greeting : greetings) {
                    if (greeting.owner != call.account.id) {
                        others.add(greeting);
                    }
                }
                others.sort((a, b) -> b.sent - a.sent);
            }
            JsonArray hot = new JsonArray();
            for (Greeting greeting : others.subList(0, Math.min(HOT, others.size()))) {
                hot.add(greeting.json());
            }
            JsonObject data = new JsonObject();
            data.add("hot_list", hot);
            return Reply.of(SayHelloNewBean.class, data);
        });

        server.add("delHi", true, call -> {
            int id = call.getInt("info_id");
            synchronized (greetings) {
                if (!greetings.removeIf(greeting -> greeting.id == id && greeting.owner == call.account.id)) {
                    throw new Refusal(StandInServer.ERROR, "招呼不存在");
                }
            }
            return Reply.of(BaseBean.class, null);
        });

        // The greeting's id comes as info_id, or as userid from the own-greetings tab.
        server.add("sayHi2", true, call -> {
            String id = call.opt("info_id", "").isEmpty() ? call.opt("userid", "") : call.opt("info_id", "");
            long now = System.currentTimeMillis();
            long interval = call.account.type == ServerState.GIRL ? GIRL_INTERVAL : USER_INTERVAL;
            synchronized (greetings) {
                Greeting chosen = null;
                for (Greeting greeting : greetings) {
                    if (String.valueOf(greeting.id).equals(id)) {
                        chosen = greeting;
                    }
                }
                if (chosen == null) {
                    throw new Refusal(StandInServer.ERROR, "招呼不存在");
                }
                Long last = lastSent.get(call.account.id);
                if (last != null && now - last < interval) {
                    throw new Refusal(StandInServer.ERROR, "打招呼太频繁，请稍后再试");
                }
                lastSent.put(call.account.id, now);
                chosen.sent++;
                call.account.helloDay = TaskEndpoints.today();
            }
            return Reply.of(BaseBean.class, null);
        });
    }
}
