package com.melrivel.sleep.push.manager.rong;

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

public class SealNotificationReceiver extends PushMessageReceiver{

	/**
	 * 通知到达时的回调，邀请消息和群组消息单独处理
	 */
	@Override
	public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
		if (pushNotificationMessage != null) {
			// Invite messages return false right after storing the context, so the group check
			// below never applies to them.
			if (pushNotificationMessage.getObjectName() != null &&  pushNotificationMessage.getObjectName().equals("app:inviteMessage")){
				CallModuleObserve.getInstance().setContext(context);
				return false;
			}
			// Group conversations return true; every other message, and a null message, returns
			// false.
			if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP){
				return true;
			}
		}
		return false;
	}

	/**
	 * 通知点击事件的回调，匹配消息进入匹配房间，其余交给 handleNotificationClickEvent
	 */
	@Override
	public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
		// A match push with null or empty data still returns true, but nothing is dispatched.
		if (pushNotificationMessage.getObjectName() != null && pushNotificationMessage.getObjectName().equals("app:MatchMsg")) {
			if (pushNotificationMessage.getPushData() != null && pushNotificationMessage.getPushData().length() > 0) {
				RongPushDispatchManager.pushMatchRoom(context, pushNotificationMessage.getPushData());
			}
			return true;
		} else {
			handleNotificationClickEvent(context, false, pushNotificationMessage);
			return true;
		}
	}

	// 华为通道返回 907135003 时置位
	public static boolean needUpdate;
	/**
	 * pushType 为通知是哪种方式发送的
	 */
	@Override
	public void onThirdPartyPushState(PushType pushType, String category, long resultCode) {
		super.onThirdPartyPushState(pushType, category, resultCode);
		// needUpdate is static and is only set to true in this class, never cleared.
		if (pushType.equals(PushType.HUAWEI) && resultCode == 907135003) {
			needUpdate = true;
		}
	}
	/**
	 * 实际点击事件的跳转中心
	 */
	private void handleNotificationClickEvent(Context context, boolean isConversationList, final PushNotificationMessage pushNotificationMessage) {
		//这里是跳转页面的核心逻辑，根据 PushNotificationMessage 对象的不同字段，路由到默认会话列表，或者默认会话页面
		String isFromPush = "false";//Intent 中是否有 push 消息来源标示

		// Offline and admin sources mark the link with isFromPush=true; any other source type
		// leaves "false".
		if(pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE) ||pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
			isFromPush = "true";
		}

		Intent intent = new Intent();
		// NEW_TASK lets startActivity succeed when the given context is not an activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon().build();

		// Each branch that builds a link appends its path and query parameters to this single
		// builder.
		Uri.Builder uriBuilder =  Uri.parse("rong://" + context.getPackageName()).buildUpon();

		if(pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)){

			uri = uriBuilder.appendPath("push_message")
					.appendQueryParameter("targetId", pushNotificationMessage.getTargetId())
					.appendQueryParameter("pushContent", pushNotificationMessage.getPushContent())
					.appendQueryParameter("pushData", pushNotificationMessage.getPushData())
					.appendQueryParameter("extra", pushNotificationMessage.getExtra())
					.appendQueryParameter("isFromPush", isFromPush)
					.build();
		}else if (isConversationList) {
			uri = uriBuilder.appendPath("conversationlist")
					.appendQueryParameter("isFromPush", isFromPush)
					.build();
		} else if (ActivityStackManager.getAppManager().currentActivity() != null) {
			// With an activity on the stack, the link opens the conversation page. Its title is
			// the push title, or the target user's name when the title is empty.
			uri = uriBuilder.appendPath("conversation")
					.appendPath(pushNotificationMessage.getConversationType().getName())
					.appendQueryParameter("targetId", pushNotificationMessage.getTargetId())
					.appendQueryParameter("title", TextUtils.isEmpty(pushNotificationMessage.getPushTitle()) ?
							pushNotificationMessage.getTargetUserName() : pushNotificationMessage.getPushTitle())
					.appendQueryParameter("isFromPush", isFromPush)
					.build();
		} else if (pushNotificationMessage != null && pushNotificationMessage.getTargetId() != null && pushNotificationMessage.getTargetId().length() > 0) {
			if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.GROUP) {
				RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_GROUP=1&targetId=" + pushNotificationMessage.getTargetId());
				return;
			} else if (pushNotificationMessage.getConversationType() == RongPushClient.ConversationType.PRIVATE) {
				if ("app:VisitMessage".equals(pushNotificationMessage.getObjectName())){
					// Visit messages open the chat tab with PUSH_CHAT=2 and no target id.
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_CHAT=2");
				}else {
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_CHAT=1&targetId=" + pushNotificationMessage.getTargetId());
				}
				return;
			}
		} else {
			// No current activity and no target id fall back to the conversation list link.
			uri = uriBuilder.appendPath("conversationlist")
					.appendQueryParameter("isFromPush", isFromPush)
					.build();
		}
		// Visit messages reaching this point open the recent visitor list, and the uri built above
		// is ignored.
		if ("app:VisitMessage".equals(pushNotificationMessage.getObjectName())){
			RouterUtil.openActivityByRouter(context, "imhuhu://chat/recent_visitor_list_activity");
		}else{
			intent.setData(uri);
			// 只交给本应用处理跳转
			intent.setPackage(context.getPackageName());
			context.startActivity(intent);
		}

	}

}
