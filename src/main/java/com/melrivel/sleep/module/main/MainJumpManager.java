/*
 * Routes the main page from push extras on the launching intent to chats, the message tab, match
 * rooms or incoming calls, and starts match or voice rooms from web links. jumpByActivity must run
 * first: it records the activity in a weak reference that every other entry point reads, and they
 * do nothing once that activity is gone. A match push is parked in mPendingMatch until
 * pushToMatchBegin consumes it. Handled extras are stripped from the intent, so a second pass over
 * the same intent routes nowhere.
 */
package com.melrivel.sleep.module.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.google.gson.Gson;
import com.melrivel.callkit.CallKit;
import com.melrivel.callkit.SingleCallManager;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.match.livekit.core.LiveMatchManager;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.main.ui.MainTabView;

import java.lang.ref.WeakReference;

import io.rong.imkit.RongIM;

/**
 * 主页的跳转：推送和链接带来的参数（imhuhu://main?PUSH_CHAT|PUSH_GROUP|PUSH_MATCH|PUSH_CALL|PUSH_VOIP），
 * 以及权限通过后继续的相亲房、网页里的相亲房链接。每个参数只处理一次。
 */
public class MainJumpManager {

    private static MainJumpManager instance;
    private WeakReference<Activity> mActivity;
    /** 推送的相亲邀请，等权限（PermissonEvent 21）通过后进房 */
    private MatchMessageBean mPendingMatch;

    /**
     * A lazily created singleton; the null check runs inside the class lock on every call.
     */
    public static MainJumpManager getInstance() {
        synchronized (MainJumpManager.class) {
            if (instance == null) {
                instance = new MainJumpManager();
            }
        }
        return instance;
    }

    public void jumpByActivity(Activity activity) {
        // Recorded even when the intent carries no extras, so the web-link and permission entry
        // points still find the activity.
        mActivity = new WeakReference<>(activity);
        Intent intent = activity.getIntent();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String chat = intent.getStringExtra("PUSH_CHAT");
        String group = intent.getStringExtra("PUSH_GROUP");
        String match = intent.getStringExtra("PUSH_MATCH");
        String call = intent.getStringExtra("PUSH_CALL");
        String targetId = intent.getStringExtra("targetId");
        AsyncBaseLogs.makeLog(getClass(), "jump chat:" + chat + " group:" + group + " match:" + match + " call:" + call);
        // Branches are tried in this order and only the first match runs. For example, chat "2"
        // together with group "1" opens only the message tab, and a chat or group value without a
        // targetId falls through to the later checks.
        if (!TextUtils.isEmpty(targetId) && ("0".equals(chat) || "1".equals(chat))) {
            RongIM.getInstance().startPrivateChat(activity, targetId, "");
        } else if ("2".equals(chat)) {
            // 访客推送：打开消息页
            ((MainTabView) activity.findViewById(R.id.main_tab_view)).reSetCurrentTabAtIndex(3);
        } else if (!TextUtils.isEmpty(targetId) && ("0".equals(group) || "1".equals(group))) {
            RongIM.getInstance().startGroupChat(activity, targetId, "");
        } else if ("1".equals(match)) {
            String json = intent.getStringExtra("matchMessageBean");
            if (!TextUtils.isEmpty(json)) {
                // If pushToMatchBegin consumes the bean right away, a later call, such as after
                // the permission event, finds null and returns.
                mPendingMatch = new Gson().fromJson(json, MatchMessageBean.class);
                pushToMatchBegin();
            }
        } else if ("1".equals(call) && !TextUtils.isEmpty(targetId)) {
            CallKit.startSinglePushInComeCall(activity, targetId, intent.getStringExtra("girlName"), intent.getStringExtra("girlHead"));
        }
        // Every push key is removed, PUSH_VOIP and the match JSON included, so a re-check of the
        // same intent does not replay the jump.
        for (String key : new String[]{"PUSH_CHAT", "PUSH_GROUP", "PUSH_MATCH", "PUSH_CALL", "PUSH_VOIP", "targetId", "matchMessageBean"}) {
            intent.removeExtra(key);
        }
    }

    /** 推送的相亲邀请进房 */
    public void pushToMatchBegin() {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null || mPendingMatch == null) {
            return;
        }
        // The bean is taken and the field nulled before the room starts, so a repeated call cannot
        // open the same room twice.
        MatchMessageBean bean = mPendingMatch;
        mPendingMatch = null;
        LiveMatchManager.matchMakerStart(activity, false, bean.getRoomName(), bean.getChannelName(), bean.getRoomId(),
                bean.getHostId(), bean.getHostName(), bean.getHostHead());
    }

    /** 权限（PermissonEvent 32）通过后发起随机视频通话 */
    public void pushToRandomCall() {
        AsyncBaseLogs.makeLog(getClass(), "pushToRandomCall");
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity != null) {
            SingleCallManager.getInstance().callRandom(activity, 1, 0);
        }
    }

    public void pushToMatchOpenAd() {
        // Only logs; nothing is started here.
        AsyncBaseLogs.makeLog(getClass(), "pushToMatchOpenAd");
    }

    /** 网页里的相亲视频房链接：room_id、channel_name、host_id、host_name、host_head */
    public void webToMatchBegin(String action) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            return;
        }
        // Uri returns null for a missing query parameter, and that null is passed on as is. The
        // room name is always empty for rooms opened from web links.
        Uri uri = Uri.parse(action);
        LiveMatchManager.matchMakerStart(activity, false, "", uri.getQueryParameter("channel_name"), uri.getQueryParameter("room_id"),
                uri.getQueryParameter("host_id"), uri.getQueryParameter("host_name"), uri.getQueryParameter("host_head"));
    }

    /** 网页里的语音房链接，参数同视频房 */
    public void webToAudioBegin(String action) {
        Activity activity = mActivity == null ? null : mActivity.get();
        if (activity == null) {
            return;
        }
        Uri uri = Uri.parse(action);
        // Uses the same parameter mapping as webToMatchBegin, with a trailing null passed to
        // matchAudioStart.
        MatchDispatchManager.matchAudioStart(activity, false, "", uri.getQueryParameter("channel_name"), uri.getQueryParameter("room_id"),
                uri.getQueryParameter("host_id"), uri.getQueryParameter("host_name"), uri.getQueryParameter("host_head"), null);
    }
}
