/*
 * Part of the stand-in for the app's HTTP backend: profiles and what edits change. The card one
 * user sees of another, name and sign edits, chat prices and call switches, a host's video show, binding or changing
 * the phone with an SMS code, the city the home list is for.
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.google.gson.JsonObject;
import com.melrivel.standin.server.ServerState.Account;
import com.melrivel.standin.server.StandInServer.Call;
import com.melrivel.standin.server.StandInServer.Refusal;
import com.melrivel.standin.server.StandInServer.Reply;

class ProfileEndpoints {

    /** What the voice intro offers to read aloud (\\n: a line break, as the screen expects). */
    static final String[] VOICE_TEXTS = {
            "你好，很高兴认识你。\\n说说你的名字和爱好吧。",
            "今天过得怎么样？\\n讲一件最近让你开心的小事。",
            "如果可以去任何地方旅行，\\n你最想去哪里？为什么？"
    };

    /** the dating conditions (征友条件) the update sends, as the account keeps them */
    static final java.util.List<String> CONDITIONS = java.util.Arrays.asList(
            "offsite", "min_age", "max_age", "min_height", "max_height", "min_edu", "income", "m_change");

    /** setChatPrice's price_type: 0 text messages, 20 video calls, any other voice calls. */
    static final int PRICE_TEXT = 0, PRICE_VIDEO = 20;

    static void register(final StandInServer server) {
        final ServerState state = server.state;

        // The card of another user (from_id looks at to_id).
        server.add("getUserCardInfo", false, call -> {
            Account from = MoneyEndpoints.target(state, call, "from_id");
            Account to = MoneyEndpoints.target(state, call, "to_id");
            JsonObject data = new JsonObject();
            data.addProperty("id", to.id);
            data.addProperty("name", to.name);
            data.addProperty("headimg", to.headImg);
            data.addProperty("region", to.city);
            data.addProperty("age", to.age);
            data.addProperty("isGirl", to.type == ServerState.GIRL);
            data.addProperty("isfocus", from.follows.contains(to.id));
            data.addProperty("videoView", to.videoStatus == 1);
            return Reply.of(ListEndpoints.beanOf("getUserCardInfo"), data);
        });

        // A profile's match page: base info (of it only id, name and age are kept; income -1: not
        // given), the newest moment, and a host's group.
        server.add("getGirlPairInfo", true, call -> pairInfo(state, call, MoneyEndpoints.target(state, call, "girlid")));
        server.add("getUserPairInfo", true, call -> pairInfo(state, call, MoneyEndpoints.target(state, call, "userid")));

        // Name and sign.
        server.add("postChangeUserNickName", true, call -> {
            call.account.name = call.get("nickname");
            return Reply.of(BaseBean.class, null);
        });
        server.add("postChangeGirlNickName", true, call -> {
            call.account.name = call.get("username");
            return Reply.of(BaseBean.class, null);
        });
        server.add("postChangeUserSignInfo", true, call -> sign(call));
        server.add("postChangeGirlSignInfo", true, call -> sign(call));

        // Chat prices and call switches.
        server.add("getChatSetting", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("txt_price", call.account.textPrice);
            data.addProperty("voice_price", call.account.voicePrice);
            data.addProperty("video_price", call.account.videoPrice);
            data.addProperty("identity_verification", call.account.certified);
            return Reply.of(ListEndpoints.beanOf("getChatSetting"), data);
        });
        server.add("setChatPrice", true, call -> {
            int type = call.getInt("price_type");
            int price = price(call);
            if (type == PRICE_TEXT) {
                call.account.textPrice = price;
            } else if (type == PRICE_VIDEO) {
                call.account.videoPrice = price;
            } else {
                call.account.voicePrice = price;
            }
            return Reply.of(ListEndpoints.beanOf("setChatPrice"), new JsonObject());
        });
        server.add("girlUpdateVoicePrice", true, call -> {
            call.account.voicePrice = price(call);
            return Reply.of(BaseBean.class, null);
        });
        server.add("girlUpdateVideoPrice", true, call -> {
            call.account.videoPrice = price(call);
            return Reply.of(BaseBean.class, null);
        });
        server.add("updateVideoStatus", true, call -> {
            call.account.videoStatus = call.getInt("video_status");
            return Reply.of(ListEndpoints.beanOf("updateVideoStatus"), call.account.videoStatus);
        });
        server.add("updateUserVideoStatus", true, call -> {
            call.account.videoStatus = call.getInt("video_status");
            return Reply.of(ListEndpoints.beanOf("updateUserVideoStatus"), call.account.videoStatus);
        });
        server.add("updateReceiveVideo", true, call -> {
            call.account.receiveVideo = call.getInt("receive_video");
            return Reply.of(BaseBean.class, null);
        });
        server.add("postupdateCall", true, call -> {
            call.account.iscall = call.getInt("iscall");
            return Reply.of(ListEndpoints.beanOf("postupdateCall"), call.account.iscall);
        });
        server.add("updateActiveVideo", true, call -> {
            call.account.activeVideo = call.getInt("active_video");
            return Reply.of(BaseBean.class, null);
        });

        // A host's video show: her age and video price, and the video she sent with its review.
        server.add("getVideoShowIndex", true, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("age", call.account.age);
            data.addProperty("vedio_price", call.account.videoPrice);
            if (call.account.videoShow != null) {
                JsonObject audit = new JsonObject();
                audit.addProperty("status", call.account.videoShowStatus);
                audit.addProperty("extra_json", "");
                audit.addProperty("info", call.account.videoShow);
                data.add("audit", audit);
            }
            return Reply.of(ListEndpoints.beanOf("getVideoShowIndex"), data);
        });
        server.add("uploadVideoShow", true, call -> {
            byte[] video = call.files.get("file");
            if (video == null) {
                throw new Refusal(StandInServer.PARAMETER_EMPTY, "缺少视频");
            }
            JsonObject data = new JsonObject();
            data.addProperty("vedio_url", server.store(video, ".mp4"));
            return Reply.of(com.melrivel.girlcentre.bean.VideoShowDataBean.class, data);
        });
        server.add("addVideoShow", true, call -> {
            call.account.videoShow = call.get("video_url");
            call.account.videoShowStatus = 0;
            return Reply.of(BaseBean.class, null);
        });

        // The voice intro: a text to read aloud, the next one on each call, and the recording.
        final int[] nextText = {0};
        server.add("getVoiceInfo", true, call -> {
            String text;
            synchronized (nextText) {
                text = VOICE_TEXTS[nextText[0]++ % VOICE_TEXTS.length];
            }
            return Reply.of(com.melrivel.common.entity.mine.VoiceInfoBean.class, text);
        });
        server.add("uploadVoice", true, call -> {
            byte[] voice = call.files.get("voice");
            if (voice == null) {
                throw new Refusal(StandInServer.PARAMETER_EMPTY, "缺少语音");
            }
            call.account.voiceIntroDuration = call.getInt("voice_duration");
            call.account.voiceIntro = server.store(voice, ".m4a");
            return Reply.upload(com.android.baselibrary.service.upload.UploadImageBean.class, call.account.voiceIntro);
        });

        // Phone: bind or change it with a code sent to the new number.
        server.add("sendChangePhoneSms", true, call -> {
            state.issueSmsCode(call.get("phone"));
            return Reply.of(BaseBean.class, null);
        });
        server.add("updatePhone", true, call -> changePhone(state, call, call.account));
        server.add("retrieveAccountToSendSms", false, call -> {
            state.issueSmsCode(call.get("phone"));
            return Reply.of(BaseBean.class, null);
        });
        server.add("retrieveAccountToUpdatePhone", false, call ->
                changePhone(state, call, MoneyEndpoints.target(state, call, "retrieve_account_id")));

        // The album: photos added wait for review (no reviewer here), can be deleted.
        server.add("userAuditList", true, call -> album(state, call));
        server.add("girlAuditList", true, call -> album(state, call));
        server.add("userAddImgAudit", true, call -> addPhoto(server, call));
        server.add("girlAddImgAudit", true, call -> addPhoto(server, call));
        server.add("userDelDiary", true, call -> {
            int id = call.getInt("diary_id");
            synchronized (state) {
                if (!call.account.album.removeIf(photo -> photo.id == id)) {
                    throw new Refusal(StandInServer.PARAMETER_INVALID, "照片不存在");
                }
            }
            return Reply.of(BaseBean.class, null);
        });

        // The account's age (the base info's other fields are not sent by the profile editor).
        for (String name : new String[]{"updateBaseInfo", "girlUpdateBaseInfo"}) {
            server.add(name, true, call -> {
                if (!call.opt("age", "").isEmpty()) {
                    call.account.age = call.getInt("age");
                }
                return Reply.of(BaseBean.class, null);
            });
        }

        // The city the home lists are for, and the dating conditions sent (-10: unchanged, not
        // sent), kept as the match card's conditions.
        for (String name : new String[]{"userUpdateMarriageCondition", "girlUpdateMarriageCondition"}) {
            server.add(name, true, call -> {
                for (String field : CONDITIONS) {
                    if (!call.opt(field, "").isEmpty()) {
                        call.account.pairCondition.put(field, call.getInt(field));
                    }
                }
                return city(call);
            });
        }
        // the conditions kept, each choice with its label
        for (String name : new String[]{"userGetMarriageCondition", "girlGetMarriageCondition"}) {
            server.add(name, true, call -> {
                java.util.Map<String, Integer> set = call.account.pairCondition;
                JsonObject data = new JsonObject();
                data.addProperty("province", call.account.province);
                data.addProperty("city", call.account.city);
                MatchEndpoints.choice(data, "offsite", "offsiteStr", set.getOrDefault("offsite", -1), ServerState.ACCEPT);
                data.addProperty("minAge", set.getOrDefault("min_age", 0));
                data.addProperty("maxAge", set.getOrDefault("max_age", 0));
                data.addProperty("minHeight", set.getOrDefault("min_height", 0));
                data.addProperty("maxHeight", set.getOrDefault("max_height", 0));
                MatchEndpoints.choice(data, "minEdu", "eduStr", set.getOrDefault("min_edu", -1), ServerState.EDUCATION);
                MatchEndpoints.choice(data, "income", "incomeStr", set.getOrDefault("income", -1), ServerState.INCOME);
                MatchEndpoints.choice(data, "mChange", "mChangeStr", set.getOrDefault("m_change", -1), ServerState.ACCEPT);
                return Reply.of(com.android.baselibrary.service.bean.person.MatchConidtionBean.class, data);
            });
        }
    }

    private static Reply album(ServerState state, Call call) {
        com.google.gson.JsonArray list = new com.google.gson.JsonArray();
        synchronized (state) {
            for (ServerState.Photo photo : call.account.album) {
                JsonObject item = new JsonObject();
                item.addProperty("id", photo.id);
                item.addProperty("img_url", photo.url);
                item.addProperty("status", photo.status);
                item.addProperty("isAudist", photo.status == 0);
                list.add(item);
            }
        }
        Class<?> bean = ListEndpoints.beanOf("userAuditList");
        java.lang.reflect.Type type = ListEndpoints.dataType(bean);
        boolean isList = type instanceof java.lang.reflect.ParameterizedType
                && java.util.List.class.isAssignableFrom((Class<?>) ((java.lang.reflect.ParameterizedType) type).getRawType());
        JsonObject data = new JsonObject();
        data.add("list", list);
        return Reply.of(bean, isList ? list : data);
    }

    private static Reply addPhoto(StandInServer server, Call call) throws Refusal {
        byte[] image = call.files.get("img");
        if (image == null) {
            throw new Refusal(StandInServer.PARAMETER_EMPTY, "缺少图片");
        }
        String url = server.store(image, ".jpg");
        server.state.addPhoto(call.account, url);
        return Reply.upload(com.android.baselibrary.service.upload.UploadImageBean.class, url);
    }

    private static Reply sign(Call call) throws Refusal {
        call.account.info = call.opt("info", "");
        return Reply.of(BaseBean.class, null);
    }

    private static int price(Call call) throws Refusal {
        int price = call.getInt("price");
        if (price < 0) {
            throw new Refusal(StandInServer.PARAMETER_INVALID, "价格无效");
        }
        return price;
    }

    private static Reply changePhone(ServerState state, Call call, Account account) throws Refusal {
        String phone = call.get("phone");
        if (!state.useSmsCode(phone, call.get("code"))) {
            throw new Refusal(StandInServer.ERROR, "验证码错误");
        }
        if (!state.changePhone(account, phone)) {
            throw new Refusal(StandInServer.ERROR, "该手机号已绑定其他账号");
        }
        return Reply.of(BaseBean.class, null);
    }

    private static Reply city(Call call) {
        call.account.province = call.opt("province", call.account.province);
        call.account.city = call.opt("city", call.account.city);
        return Reply.of(BaseBean.class, null);
    }

    private static Reply pairInfo(ServerState state, Call call, Account owner) {
        JsonObject base = MatchEndpoints.baseInfo(owner, owner == call.account ? 0 : 1);
        base.addProperty("id", owner.id);
        base.addProperty("type", owner.type);
        base.addProperty("type_id", owner.id);
        base.addProperty("name", owner.name);
        base.addProperty("age", owner.age);
        JsonObject data = new JsonObject();
        data.add("baseInfo", base);
        synchronized (state) {
            for (ServerState.Moment moment : state.moments) {
                if (moment.owner == owner) {
                    data.add("moment", MomentEndpoints.item(call, moment));
                    break;
                }
            }
        }
        if (owner.type == ServerState.GIRL) {
            ServerState.Group group = state.groupOf(owner);
            JsonObject info = new JsonObject();
            info.addProperty("id", group.id);
            info.addProperty("group_name", group.name);
            info.addProperty("group_img", group.img);
            info.addProperty("create_id", owner.id);
            info.addProperty("create_type", owner.type);
            info.addProperty("masterName", owner.name);
            info.addProperty("count_member", group.members.size());
            data.add("group", info);
        }
        return Reply.of(DetailPersonInfo.class, data);
    }
}
