/*
 * Routes a tap on a match push into the app. When an IM token is stored, it asks the IM service to
 * reconnect with that token, and each of the five listener outcomes opens the main route with the
 * push payload and a success flag, then informs the optional callback. Without a token it informs
 * the callback first and then opens the login screen. In the listener branches the route always
 * opens before the callback runs.
 */
package com.melrivel.sleep.push.manager.rong;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.login.page.LoginActivity;

import io.rong.imlib.RongIMClient;

public class RongPushDispatchManager {
	/**
	 * onPushed fires after a successful reconnect and also when no token is stored at all; onError
	 * fires on every failed reconnect outcome.
	 */
	public interface RongPushDispatchManagerCallBack {
		void onPushed();

		void onError();
	}

	/**
	 * Overload with no callback; the null checks on the callback below make passing null valid.
	 */
	public static void pushMatchRoom(final Context context, final String pushData) {
		pushMatchRoom(context, pushData, null);
	}

	public static void pushMatchRoom(final Context context, final String pushData, final RongPushDispatchManagerCallBack myPushManagerCallBack) {
		// Only a null token skips the reconnect; any non-null token is handed to the IM service as
		// is.
		if (UserStorage.getInstance().getRongYunToken() != null) {
			// Routing and the callback happen inside whichever listener method the IM service
			// invokes, not directly in this method.
			IMServiceManager.getInstance().imServerAutoConnect(UserStorage.getInstance().getRongYunToken(), new IMServiceConnectListener() {
				@Override
				public void onTokenIncorrect() {
					//自动登录失败,开启主页
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=0&matchMessageBean=" + Uri.encode(pushData));
					// The fallback route is opened before onError, so a callback that finishes the
					// caller does not prevent it.
					if (myPushManagerCallBack != null) {
						myPushManagerCallBack.onError();
					}
				}

				@Override
				public void onSuccess() {
					// pushData is URI-encoded, so the router receives it whole.
					// PUSH_MATCH=1 marks a successful reconnect; every failure path below passes
					// 0.
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(pushData));
					if (myPushManagerCallBack != null) {
						myPushManagerCallBack.onPushed();
					}
				}

				@Override
				public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
					//自动登录失败,开启主页
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=0&matchMessageBean=" + Uri.encode(pushData));
					if (myPushManagerCallBack != null) {
						myPushManagerCallBack.onError();
					}
				}

				@Override
				public void onNoHasToken() {
					//自动登录失败,开启主页
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=0&matchMessageBean=" + Uri.encode(pushData));
					if (myPushManagerCallBack != null) {
						myPushManagerCallBack.onError();
					}
				}

				@Override
				public void noCanConnect() {
					//自动登录失败,开启主页
					RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=0&matchMessageBean=" + Uri.encode(pushData));
					if (myPushManagerCallBack != null) {
						myPushManagerCallBack.onError();
					}
				}
			});
		} else {
			// onPushed is reported here although no connection was attempted, and before the login
			// screen starts.
			if (myPushManagerCallBack != null) {
				myPushManagerCallBack.onPushed();
			}
			//没token 开启登录页
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
	}

}
