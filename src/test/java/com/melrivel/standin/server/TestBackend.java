package com.melrivel.standin.server;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.BuildConfigUtil;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.sleep.push.manager.rong.message.IMAppContext;

import io.rong.imkit.userInfoCache.RongUserInfoManager;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.Map;

import io.agora.rtc.RtcEngine;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The tests' shared setup: the stand-in server as the app's backend, a user signed in on it, and
 * the clean-up of what outlives a test (static singletons and JVM-wide handlers are not reset
 * between tests, so a test must not leave them to the next one).
 */
public final class TestBackend {

    /** Starts the stand-in server and points the app's base URL and fresh network services at it. */
    public static StandInServer start() throws Exception {
        // The IM stand-in keeps its users' chats for the whole JVM, and every server numbers its
        // accounts from the same first id: an earlier test's chats would be this test's.
        for (String name : new String[] {"USERS", "MEMBERS"}) {
            Field chats = RongIMClient.class.getDeclaredField(name);
            chats.setAccessible(true);
            ((Map<?, ?>) chats.get(null)).clear();
        }
        // So does its profile cache, which asks the app's provider once an id.
        for (String name : new String[] {"users", "groups", "asked"}) {
            Field cache = RongUserInfoManager.class.getDeclaredField(name);
            cache.setAccessible(true);
            Object held = cache.get(RongUserInfoManager.getInstance());
            if (held instanceof Map) ((Map<?, ?>) held).clear(); else ((java.util.Set<?>) held).clear();
        }
        // And a conversation list that a test left open still reloads on the next test's IM
        // changes: signed out, its chat tab asks again at once on each error and never lets the
        // main looper idle.
        Field reloads = RongIMClient.class.getDeclaredField("changedListeners");
        reloads.setAccessible(true);
        ((java.util.List<?>) reloads.get(RongIMClient.getInstance())).clear();
        // The app's double-tap guard is one static clock: an earlier test's last tap would make
        // this test's first tap a double tap.
        Field lastClick = AppCommon.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        // ButterKnife's guard is shut at a tap until the looper runs the post that opens it again;
        // a test that ended first leaves it shut, and the next test's first bound tap does nothing.
        Field bound = DebouncingOnClickListener.class.getDeclaredField("enabled");
        bound.setAccessible(true);
        bound.setBoolean(null, true);
        StandInServer server = StandInServer.start();
        BuildConfigUtil.BASE_URL = server.baseUrl();
        NetService.instance = null;
        MatchService.instance = null;
        return server;
    }

    /** Signs phone in with the SMS code the server sent, stores the login as the app does; its account. */
    public static ServerState.Account login(StandInServer server, String phone) throws Exception {
        UserStorage.getInstance().clear();
        NetService net = NetService.getInstance();
        net.sendSms(phone).blockingFirst();
        UserStorage.getInstance().login(net.userphoneLogin(phone, server.state.smsCodeFor(phone)).blockingFirst());
        return server.state.byToken(UserStorage.getInstance().getUserToken());
    }

    /**
     * What the application starts once the terms are agreed (IM, push, crash reports), all but
     * the SDKs' crash handlers: they would stay for the whole JVM and end it on a later test's error.
     */
    public static void startSdks() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        BaseApplication.getInstance().initPrivacySDK();
        // the IM listeners the application's first start installs (IMAppContext is made once a JVM)
        if (IMAppContext.getInstance() != null) {
            IMAppContext.getInstance().initListener();
        }
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    /**
     * Leaves the call a room's test left open (media and signalling channels, the session, the join
     * type), then {@link #stop} and the media engine, so the next test starts outside any room.
     */
    public static void stopInRoom(StandInServer server) {
        CallWorkService.getInstance().leaveChannel(true);
        CallWorkService.getInstance().clearSession();
        CallSwitchModeUtils.getInstance().reInitJoinType();
        stop(server);
        RtcEngine.destroy();
    }

    /**
     * Signs the call signalling out (a later test's login under the same id would push this session
     * out, and the app would sign that test's user out) and the IM kit, takes off what the app's
     * start installed in the IM kit, stops the incoming-call timer that the start made (it ticks on
     * for the whole JVM, and at its 13th second an active host of a later test's server calls in),
     * forgets the login and the agreed terms, stops the server.
     */
    public static void stop(StandInServer server) {
        CallWorkService.getInstance().logout();
        CallModuleObserve.getInstance().stopAndReleaseTimer();
        RongIM.getInstance().logout();
        RongIM.setUserInfoProvider(null, false);
        RongIM.setGroupInfoProvider(null, false);
        RongIM.setConnectionStatusListener(null);
        RongIM.setOnReceiveMessageListener(null);
        RongIM.setConversationListBehaviorListener(null);
        UserStorage.getInstance().clear();
        UserStorage.getInstance().setAgreePrivacy(false);
        server.stop();
    }
}
