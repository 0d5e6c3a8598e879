package com.melrivel.sleep.receiver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.observe.CallModuleObserve;

import io.rong.push.PushType;
import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class SealNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage notificationMessage) {

        // Returns true only for non-invite group messages. Invites and all other messages return
        // false.
        if (notificationMessage != null ){
            if (notificationMessage.getObjectName() != null && notificationMessage.getObjectName().equals("app:inviteMessage")) {
                CallModuleObserve.getInstance().setContext(context);
            } else if(notificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP){
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage notificationMessage) {
        // A match message with empty push data does nothing, yet the click is still reported
        // handled by returning true.
        if(notificationMessage.getObjectName()!=null&&notificationMessage.getObjectName().equals("app:MatchMsg")){
            if(notificationMessage.getPushData()!=null&&notificationMessage.getPushData().length()>0){
                MyPushManager.pushMatchRoom(context, notificationMessage.getPushData());
            }
        }else{
            handleNotificationClickEvent(context, false, notificationMessage);
        }
        return true;
    }

    /**
     * The only caller here passes singleTop=false, so the conversationlist branch for singleTop is
     * not reached from this class.
     */
    private void handleNotificationClickEvent(Context context, boolean singleTop, PushNotificationMessage message) {
        String isFromPush = "false";
        // Offline and admin sources mark the link with isFromPush=true; others use "false".
        if (message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE) ||
                message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            isFromPush = "true";
        }

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        if (message.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            builder.appendPath("push_message")
                    .appendQueryParameter("targetId", message.getTargetId())
                    .appendQueryParameter("pushContent", message.getPushContent())
                    .appendQueryParameter("pushData", message.getPushData())
                    .appendQueryParameter("extra", message.getExtra())
                    .appendQueryParameter("isFromPush", isFromPush);
        } else {
            if (singleTop) {
                builder.appendPath("conversationlist")
                        .appendQueryParameter("isFromPush", isFromPush);
            } else {

                // A live activity on the stack means the app is running, so the conversation opens
                // directly.
                Activity activity = ActivityStackManager.getAppManager().currentActivity();

                if (activity != null) {
                    // The title falls back to the target user name when the push title is empty.
                    builder.appendPath("conversation").appendPath(message.getConversationType().getName())
                            .appendQueryParameter("targetId", message.getTargetId())
                            .appendQueryParameter("title", TextUtils.isEmpty(message.getPushTitle()) ? message.getTargetUserName() : message.getPushTitle())
                            .appendQueryParameter("isFromPush", isFromPush);
                }else {
                    if(message!=null&&message.getTargetId()!=null&&message.getTargetId().length()>0){
                        if(message.getConversationType()==RongPushClient.ConversationType.GROUP){
                            RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_GROUP=" + 1 +"&targetId=" +message.getTargetId());
                            return;
                        }else if(message.getConversationType()==RongPushClient.ConversationType.PRIVATE){
                            // For example, a private visit message opens PUSH_CHAT=2 with no
                            // target, while other private messages open PUSH_CHAT=1 with the
                            // target id.
                            if("app:VisitMessage".equals(message.getObjectName())){
                                RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_CHAT=2");
                            }else{
                                RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_CHAT=1&targetId=" +message.getTargetId());
                            }
                            return;
                        }

                    }else{
                        // With no target id, the conversation list opens.
                        builder.appendPath("conversationlist")
                                .appendQueryParameter("isFromPush", isFromPush);
                    }

                }


            }

        }

        // A visit message that reaches here opens the visitor list and drops whatever URI was
        // built above. For example, a private visit message while an activity is alive opens the
        // visitor list instead of the conversation.
        if("app:VisitMessage".equals(message.getObjectName())){
            RouterUtil.openActivityByRouter( context, "imhuhu://chat/recent_visitor_list_activity");
        }else{
            intent.setData(builder.build());
            intent.setPackage(context.getPackageName());
            context.startActivity(intent);
        }



    }

}
