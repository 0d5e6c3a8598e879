/*
 * Part of the stand-in for the app's HTTP backend: the endpoints of the start path (splash review
 * flag and start log, SMS code and phone login, the sex/age step, self info) and what the main
 * screen loads at start. Other groups of endpoints go in classes beside this one, registered from
 * StandInServer.start().
 */
package com.melrivel.standin.server;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.AgoraBean;
import com.android.baselibrary.bean.login.RongYunBean;
import com.android.baselibrary.bean.match.MatchRoomNameBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.bean.user.UserPhoneBean;
import com.android.baselibrary.service.bean.home.UpdateBean;
import com.android.baselibrary.service.upload.UploadImageBean;
import com.google.gson.JsonObject;
import com.melrivel.common.entity.ReviewBean;
import com.melrivel.common.entity.person.AuditBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.user.LoginBean;
import com.melrivel.standin.server.StandInServer.Reply;
import com.melrivel.standin.server.StandInServer.Refusal;

import java.util.UUID;

class StartEndpoints {

    static void register(final StandInServer server) {
        final ServerState state = server.state;

        // Splash: not under store review.
        server.add("isReview", false, call -> {
            JsonObject data = new JsonObject();
            data.addProperty("isReview", false);
            return Reply.of(ReviewBean.class, data);
        });
        server.add("uploadLoginLog", false, call -> Reply.of(BaseBean.class, null));
        server.add("uploadAppLog", false, call -> Reply.of(BaseBean.class, null));

        // Install reports: a device's first start, then the account its first login registered.
        server.add("addDevice", false, call -> {
            synchronized (state) {
                state.devices.put(call.get("deviceid"), call.opt("channel", "") + " " + call.opt("data", ""));
            }
            return Reply.of(BaseBean.class, null);
        });
        server.add("addRegUser", true, call -> {
            synchronized (state) {
                state.devices.put(call.get("deviceid"), "user " + call.account.id);
            }
            return Reply.of(BaseBean.class, null);
        });

        // Login by phone and SMS code.
        server.add("sendSms", false, call -> {
            state.issueSmsCode(call.get("phone"));
            return Reply.of(BaseBean.class, null);
        });
        server.add("userphoneLogin", false, call -> {
            String phone = call.get("phone");
            if (!state.useSmsCode(phone, call.get("code"))) {
                throw new Refusal(StandInServer.ERROR, "验证码错误");
            }
            return login(state.login(phone));
        });
        // The sex/age step after the first login (a sex change later sends no age): the token is sent as a field.
        server.add("sexDoChoice", true, call -> {
            ServerState.Account account = call.account;
            account.type = call.getInt("type") == 1 ? ServerState.GIRL : ServerState.USER;
            if (!call.opt("age", "").isEmpty()) {
                account.age = call.getInt("age");
            }
            if (!call.opt("name", "").isEmpty()) {
                account.name = call.opt("name", "");
            }
            account.headImg = call.opt("headimg", account.headImg);
            account.sexChosen = true;
            return login(account);
        });
        server.add("uploadRegisterHeadImg", false, call -> {
            if (!call.files.containsKey("img")) {
                throw new Refusal(StandInServer.PARAMETER_EMPTY, "缺少图片");
            }
            JsonObject url = new JsonObject();
            url.addProperty("url", server.store(call.files.get("img"), ".jpg"));
            return Reply.upload(UploadImageBean.class, url.toString());
        });

        // Teen mode: on with a password (the app then logs out), off with the same password.
        server.add("openAdolescent", true, call -> {
            call.account.teenPassword = call.get("password");
            return Reply.of(BaseBean.class, null);
        });
        server.add("closeAdolescent", true, call -> {
            if (call.account.teenPassword == null || !call.account.teenPassword.equals(call.get("password"))) {
                throw new Refusal(StandInServer.ERROR, "密码错误");
            }
            call.account.teenPassword = null;
            return login(call.account);
        });

        // Self info and what the main screen loads at start.
        server.add("getUserMydata", true, call -> Reply.of(MineBean.class, mine(state, call.account)));
        server.add("getGirlMydata", true, call -> Reply.of(MineBean.class, mine(state, call.account)));
        server.add("getUserPhone", true, call -> {
            JsonObject phone = new JsonObject();
            phone.addProperty("phone", call.account.phone);
            JsonObject data = new JsonObject();
            data.add("phone", phone);
            return Reply.of(UserPhoneBean.class, data);
        });
        server.add("vipGet", true, call -> vip(call.account));
        server.add("getUserVipStatus", true, call -> vip(MoneyEndpoints.target(state, call, "userid")));
        // A host's lover (the user who guards her); none is kept yet.
        server.add("getGirlLover", true, call -> {
            MoneyEndpoints.target(state, call, "girlid");
            return Reply.of(ListEndpoints.beanOf("getGirlLover"), new JsonObject());
        });
        server.add("getVideoRoomName", true, call -> roomName(call.account, Boolean.parseBoolean(call.opt("is_exclusive", "false")) ? "专属房" : "视频房"));
        server.add("getAudioRoomName", true, call -> roomName(call.account, "语音房"));
        server.add("getUserRongYunToken", true, call -> Reply.of(RongYunBean.class, call.account.imToken()));
        server.add("getGirlRongYunToken", true, call -> Reply.of(RongYunBean.class, call.account.imToken()));
        server.add("getUserAgoraToken", true, call -> agoraToken());
        server.add("getGirlAgoraToken", true, call -> agoraToken());
        // The update check: the latest release, if one is published.
        server.add("lastVersion", false, call -> {
            if (state.releaseVersion == null) {
                return Reply.of(UpdateBean.class, null);
            }
            JsonObject release = new JsonObject();
            release.addProperty("version", state.releaseVersion);
            release.addProperty("update_log", state.releaseLog);
            release.addProperty("download_url", state.releaseUrl);
            release.addProperty("update_type", state.releaseType);
            return Reply.of(UpdateBean.class, release);
        });
        server.add("openApp", true, call -> Reply.of(BaseBean.class, null));
        server.add("openGirlApp", true, call -> Reply.of(BaseBean.class, null));
        server.add("userOrGirlOffLine", true, call -> Reply.of(BaseBean.class, null));
        server.add("getAuditstatus", true, call -> audit(call.account));
        server.add("getGirlAuditstatus", true, call -> audit(call.account));
    }

    /** The LoginBean of an account: IM id and token, data.type, data.user (and data.girl for hosts). */
    private static Reply login(ServerState.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("type", account.type);
        data.addProperty("isfirst", !account.sexChosen);
        data.addProperty("isbindWechat", false);
        data.addProperty("go_pair_room", false);
        data.add("user", user(account));
        if (account.type == ServerState.GIRL) {
            JsonObject girl = user(account);
            girl.addProperty("girlToken", account.token);
            // 1: her audit passed (the approved home), as getAuditstatus answers it
            girl.addProperty("status", account.auditStatus);
            data.add("girl", girl);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("msg", "ok");
        envelope.addProperty("rongYunUserId", account.imId());
        envelope.addProperty("rongYunToken", account.imToken());
        envelope.addProperty("isChoicSex", account.sexChosen);
        // the photo audit's state, which the app keeps as the account's audit state
        envelope.addProperty("state", String.valueOf(account.auditStatus));
        envelope.add("data", data);
        return Reply.envelope(LoginBean.class, envelope);
    }

    private static JsonObject user(ServerState.Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("id", account.id);
        user.addProperty("userToken", account.token);
        user.addProperty("username", account.name);
        user.addProperty("headImg", account.headImg);
        user.addProperty("balance", account.balance);
        return user;
    }

    /** Self info (MineBean.data). */
    private static JsonObject mine(ServerState state, ServerState.Account account) {
        JsonObject mine = new JsonObject();
        mine.addProperty("username", account.name);
        mine.addProperty("nickname", account.name);
        mine.addProperty("age", account.age);
        mine.addProperty("province", account.province);
        mine.addProperty("city", account.city);
        mine.addProperty("head_img", account.headImg);
        mine.addProperty("head_img_default", account.headImg.isEmpty());
        mine.addProperty("balance", account.balance);
        mine.addProperty("phone", account.phone);
        mine.addProperty("video_price", account.videoPrice);
        mine.addProperty("voice_price", account.voicePrice);
        mine.addProperty("video_status", account.videoStatus);
        mine.addProperty("receive_video", account.receiveVideo);
        mine.addProperty("iscall", account.iscall);
        mine.addProperty("active_video", account.activeVideo);
        mine.addProperty("level", TaskEndpoints.experience(state, account) / TaskEndpoints.LEVEL_EXPERIENCE);
        mine.addProperty("is_matchmaker", account.type == ServerState.GIRL && account.certified ? 1 : 0);
        // 我的资料 (age and region) and 征友条件 (each condition) filled; the head picture under review
        mine.addProperty("baseinfo_isok", account.age > 0 && !account.province.isEmpty());
        mine.addProperty("marriage_condition_isok", account.pairCondition.keySet().containsAll(ProfileEndpoints.CONDITIONS));
        mine.addProperty("audit_head_img", account.auditStatus == 0 ? account.auditImg : "");
        mine.addProperty("kefu", ServerState.AUDIT_CONTACT);
        JsonObject vip = new JsonObject();
        vip.addProperty("status", account.vip ? 0 : 1);
        mine.add("vip_info", vip);
        return mine;
    }

    /** VipStatusBean.data.status: 0 a VIP, 1 not. */
    private static Reply vip(ServerState.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("status", account.vip ? 0 : 1);
        return Reply.of(VipStatusBean.class, data);
    }

    /** The audit's state; a refusal answers 1802 with the reviewers' reason as the message, as the app reads it. */
    private static Reply audit(ServerState.Account account) {
        JsonObject data = new JsonObject();
        data.addProperty("status", account.auditStatus);
        data.addProperty("card_img", account.headImg);
        data.addProperty("audit_img", account.auditImg);
        // why the reviewers refused it
        data.addProperty("msg", account.auditStatus == 2 ? account.auditReason : "");
        // where the audit is asked about: the service's contact (WeChat for users, QQ for hosts)
        data.addProperty("wechat", ServerState.AUDIT_CONTACT);
        data.addProperty("qq", ServerState.AUDIT_CONTACT);
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", account.auditStatus == 2 ? StandInServer.PARAMETER_INVALID : StandInServer.SUCCESS);
        envelope.addProperty("msg", account.auditStatus == 2 ? account.auditReason : "ok");
        envelope.add("data", data);
        return Reply.envelope(AuditBean.class, envelope);
    }

    /** The name suggested for a new room: the host's name, cut to fit the create dialog's 7
     *  characters, with the room's kind ("小红娘的专属房"). */
    private static Reply roomName(ServerState.Account account, String kind) {
        JsonObject data = new JsonObject();
        String name = account.name.length() > 6 - kind.length() ? account.name.substring(0, 6 - kind.length()) : account.name;
        data.addProperty("name", name + "的" + kind);
        return Reply.of(MatchRoomNameBean.class, data);
    }

    private static Reply agoraToken() {
        JsonObject data = new JsonObject();
        data.addProperty("rtm_token", UUID.randomUUID().toString());
        return Reply.of(AgoraBean.class, data);
    }
}
