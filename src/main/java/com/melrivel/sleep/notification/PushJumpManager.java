/*
 * Turns a remote push's extras into a router link that WelComeActivity opens on the main screen.
 * The "rc" JSON string supplies conversationType, objectName and targetId. A match message routes
 * with the URI-encoded "appData", a visit message uses PUSH_CHAT=2, and any other message opens a
 * group or private chat by targetId. Empty values, other conversation types and JSON errors all
 * fall back to the PUSH_VOIP=0 link.
 */
package com.melrivel.sleep.notification;

import android.os.Bundle;
import android.net.Uri;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.splash.WelComeActivity;

import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class PushJumpManager {

    public static void remotePushJump(Bundle extraBundle, WelComeActivity mActivity) {
        try {
            // getInt and getString throw JSONException when a key is missing; the catch below
            // turns that into the default jump.
            JSONObject jsonObject = new JSONObject(extraBundle.getString("rc"));
            //获取会话类型
            Conversation.ConversationType conversationType = Conversation.ConversationType
                    .setValue(jsonObject.getInt("conversationType"));
            if (StringUtils.isNotEmpty(jsonObject.getString("objectName"))) {
                //判断是否是相亲邀请通知
                if (jsonObject.getString("objectName").equals("app:MatchMsg")) {
                    String appData = extraBundle.getString("appData");
                    // An absent or empty appData falls back to the default link rather than
                    // opening a match with no bean.
                    if (appData != null && appData.length() > 0) {
                        // appData is URI-encoded before it is appended to the URL.
                        RouterUtil.openActivityByRouter(mActivity, "imhuhu://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(appData));
                    } else {
                        remoteDefalutPushJump(mActivity);
                    }
                } else if (jsonObject.getString("objectName").equals("app:VisitMessage")) {
                    RouterUtil.openActivityByRouter(mActivity, "imhuhu://main?PUSH_CHAT=2");
                } else {
                    String targetId = jsonObject.getString("targetId");
                    if (StringUtils.isNotEmpty(targetId)) {
                        if (conversationType == Conversation.ConversationType.GROUP) {
                            RouterUtil.openActivityByRouter(mActivity, "imhuhu://main?PUSH_GROUP=1&targetId=" + targetId);
                        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
                            RouterUtil.openActivityByRouter(mActivity, "imhuhu://main?PUSH_CHAT=1&targetId=" + targetId);
                        } else {
                            remoteDefalutPushJump(mActivity);
                        }
                    } else {
                        remoteDefalutPushJump(mActivity);
                    }
                }
            } else {
                remoteDefalutPushJump(mActivity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            remoteDefalutPushJump(mActivity);
        }
    }

    /**
     * Shared fallback link for every push that matches no specific route.
     */
    private static void remoteDefalutPushJump(WelComeActivity mActivity) {
        RouterUtil.openActivityByRouter(mActivity, "imhuhu://main?PUSH_VOIP=0");
    }
}
