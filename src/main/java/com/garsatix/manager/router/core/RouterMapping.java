/*
 * Holds the route table that Routers.resolve scans, one entry per link pattern and the screen it
 * opens. The list is built on the first call to mappings() and reused after that. Entries are
 * matched in the order they are added, so the first pattern that fits decides the screen. Two
 * screens appear under two links each, so one screen can be reached in more than one way.
 */
package com.garsatix.manager.router.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The route table: each screen carrying @Router, with the link(s) its annotation names, written
 * out as the annotation processor would.
 */
public class RouterMapping {

    /**
     * One route. The link pattern is parsed into a Path once, when the entry is built, so matching
     * never parses it again.
     */
    static class Mapping {
        final Path path;
        final Class<? extends Activity> activity;

        Mapping(String format, Class<? extends Activity> activity) {
            this.path = Path.create(android.net.Uri.parse(format));
            this.activity = activity;
        }
    }

    /**
     * Stays null until the first mappings() call, which fills it.
     */
    private static List<Mapping> mappings;

    /**
     * Because the method is synchronized, two threads asking at the same time cannot both see null
     * and fill the table twice. Later callers get the same list object.
     */
    static synchronized List<Mapping> mappings() {
        if (mappings == null) {
            mappings = new ArrayList<>();
            map();
        }
        return mappings;
    }

    /**
     * Depends on mappings already being non-null, which is true only while map() runs from inside
     * mappings().
     */
    private static void add(String format, Class<? extends Activity> activity) {
        mappings.add(new Mapping(format, activity));
    }

    /**
     * Adds every pattern in order. A new screen's link goes here, and placing it before a broader
     * pattern that also fits makes it win.
     */
    private static void map() {
        add("imhuhu://main", com.melrivel.sleep.module.main.MainActivity.class);
        add("imhuhu://userInfo/girl_video_activity", com.melrivel.sleep.module.user.corver.GirlCorverActivity.class);
        add("imhuhu://userInfo/user_detail_activity", com.melrivel.sleep.module.user.detail.UserOrGirlDetailActivity.class);
        // Opens the same screen as the user_detail link above it, so either link leads to the
        // detail screen.
        add("imhuhu://userInfo/girl_detail_activity", com.melrivel.sleep.module.user.detail.UserOrGirlDetailActivity.class);
        add("imhuhu://userInfo/data_dynamic_activity", com.melrivel.sleep.module.user.detail.UserOrGirlDynamicActivity.class);
        add("imhuhu://girl/girl_video_show_activity", com.melrivel.girlcentre.ui.VideoShowActivity.class);
        add("imhuhu://certification/audit_activity", com.melrivel.sleep.module.mine.page.AuditActivity.class);
        add("imhuhu://certification/cert_fail_activity", com.melrivel.sleep.module.mine.page.DataCertFailActivity.class);
        add("imhuhu://certification/cert_third_activity", com.melrivel.sleep.module.mine.page.CertThirdActivity.class);
        add("imhuhu://userInfo/sex_change_activity", com.melrivel.sleep.module.mine.page.SexEditActivity.class);
        add("imhuhu://recharge/index_activity", com.melrivel.sleep.recharge.page.RechargeActivity.class);
        add("imhuhu://userInfo/phone_bind_activity", com.melrivel.sleep.module.mine.page.BindPhoneActivity.class);
        add("imhuhu://userInfo/phone_change_activity", com.melrivel.sleep.module.mine.page.ChangePhoneActivity.class);
        add("imhuhu://userInfo/phone_sex_change_activity", com.melrivel.sleep.module.mine.page.SexPhoneEditActivity.class);
        add("imhuhu://userInfo/mine_decorate_center_activity", com.melrivel.sleep.module.mine.decorate.DecorateCenterActivity.class);
        add("imhuhu://mine/vip_activity", com.melrivel.sleep.module.mine.page.VipActivity.class);
        add("imhuhu://userInfo/mine_info_activity", com.melrivel.sleep.module.mine.page.MineInfoActivity.class);
        add("imhuhu://userInfo/user_adolescent_activity", com.melrivel.sleep.module.setting.page.AdolescentActivity.class);
        add("imhuhu://userInfo/user_album_activity", com.melrivel.sleep.module.mine.page.UserAlbumActivity.class);
        add("imhuhu://mine/daily_task_activity", com.melrivel.sleep.module.mine.page.DailyTaskActivity.class);
        add("imhuhu://userInfo/mine_level_activity", com.melrivel.sleep.module.mine.level.MineLevelActivity.class);
        add("imhuhu://userInfo/mine_guard_activity", com.melrivel.sleep.module.mine.guard.page.MineGuardActivity.class);
        add("imhuhu://girl/girl_centre_activity", com.melrivel.girlcentre.GirlCentreActivity.class);
        // This second link for the same screen as the line above is only a different way in.
        add("imhuhu://girl/girl_permission_activity", com.melrivel.girlcentre.GirlCentreActivity.class);

        // The certification, dynamic-post and invitation links follow, under their own hosts.
        add("imhuhu://certification/cert_activity", com.melrivel.sleep.module.mine.page.CertificationActivity.class);
        add("imhuhu://dynamic/dynamic_send_activity", com.app.dynamic.send.DynamicSendActivity.class);
        add("imhuhu://invitation/index_activity", com.melrivel.sleep.module.mine.invitation.ShareActivity.class);

        // Group screens sit under the chat host. The greeting screen is listed with them, but its
        // link uses the userInfo host.
        add("imhuhu://chat/group_detail_activity", com.melrivel.sleep.module.group.GroupDetailActivity.class);
        add("imhuhu://chat/group_member_manager_activity", com.melrivel.sleep.module.group.GroupManagerActivity.class);
        add("imhuhu://chat/group_member_list_activity", com.melrivel.sleep.module.group.GroupMemberListActivity.class);
        add("imhuhu://userInfo/say_hello_activity", com.melrivel.sleep.module.mine.hello.page.SayHelloAudioActivity.class);

        add("imhuhu://comment/index_activity", com.melrivel.sleep.module.comment.page.CommontActivity.class);
        add("imhuhu://userInfo/history_activity", com.melrivel.sleep.module.user.history.CallHistoryActivity.class);

        // The match screens use the match host, except the matched user's detail, which uses the
        // userInfo host.
        add("imhuhu://match/match_local_video_activity", com.melrivel.match.matchcall.page.MatchCallActivity.class);
        add("imhuhu://match/match_local_exclusive_activity", com.melrivel.match.matchexclusive.MatchExclusiveActivity.class);
        add("imhuhu://match/match_local_audio_activity", com.melrivel.match.matchaudio.page.MatchAudioCallActivity.class);
        add("imhuhu://userInfo/user_detail_match_activity", com.melrivel.match.matchlist.MatchUserDetailActivity.class);

    }
}
