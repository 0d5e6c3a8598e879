package com.melrivel.sleep.push.manager.rong;

import android.os.Bundle;
import android.net.Uri;

import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.sleep.splash.WelComeActivity;

import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class RongOppoJumpManager {

    public static void remotePushJump(Bundle extras, WelComeActivity welComeActivity) {
        try {
            JSONObject jsonObject = new JSONObject(extras.getString("rc"));
            // getInt and getString throw JSONException when a key is missing, and the catch turns
            // that into the default route.
            final Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(jsonObject.getInt("conversationType"));
            if(StringUtils.isNotEmpty(jsonObject.getString("objectName"))){
                if(jsonObject.getString("objectName").equals("app:MatchMsg")){   //相亲通知
                    String matchMessageBean = extras.getString("appData");
                    // A null or empty appData leads to the default route rather than a match route
                    // with no bean.
                    if(matchMessageBean != null && matchMessageBean.length() > 0){
                        // appData is URI-encoded before it is appended to the route query.
                        RouterUtil.openActivityByRouter(welComeActivity, "imhuhu://main?PUSH_MATCH=1&matchMessageBean="+Uri.encode(matchMessageBean));
                    } else {
                        remoteDefalutPushJump(welComeActivity);
                    }
                } else if(jsonObject.getString("objectName").equals("app:VisitMessage")){   //消息访客
                    RouterUtil.openActivityByRouter(welComeActivity, "imhuhu://main?PUSH_CHAT=2");
                } else {
                    final String targetId = jsonObject.getString("targetId");   //融云ID
                    if(StringUtils.isNotEmpty(targetId)){
                        // Only GROUP and PRIVATE conversations get a chat route; any other type
                        // with a target id takes the default route.
                        if(conversationType == Conversation.ConversationType.GROUP){    //群聊消息
                            RouterUtil.openActivityByRouter(welComeActivity, "imhuhu://main?PUSH_GROUP=1&targetId="+targetId);
                        } else if(conversationType == Conversation.ConversationType.PRIVATE){    //聊天消息
                            RouterUtil.openActivityByRouter(welComeActivity, "imhuhu://main?PUSH_CHAT=1&targetId="+targetId);
                        } else {    //默认打开
                            remoteDefalutPushJump(welComeActivity);
                        }
                    } else {
                        remoteDefalutPushJump(welComeActivity);
                    }
                }
            } else {
                remoteDefalutPushJump(welComeActivity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            remoteDefalutPushJump(welComeActivity);
        }
    }

    /**
     * This fallback route is used wherever the payload cannot be matched to a more specific route.
     */
    private static void remoteDefalutPushJump(WelComeActivity welComeActivity){
        RouterUtil.openActivityByRouter(welComeActivity, "imhuhu://main?PUSH_VOIP=0");
    }
}
