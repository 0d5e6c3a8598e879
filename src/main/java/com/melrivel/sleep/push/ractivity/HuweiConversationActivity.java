/*
 * Handles a tap on a Huawei push notification: shows a full-screen welcome layout, reads the
 * "options" extra, and decides where the app opens. Match messages with app data go to
 * `RongPushDispatchManager.pushMatchRoom`, and the activity finishes from its callback. Visit
 * messages open the chat tab. Other messages need a stored token and go through
 * `jumpToConversatioin`, which connects IM first. It routes with flag 1 after a successful connect
 * and flag 0 on every other connect outcome. A missing, incomplete or unparsable payload opens the
 * main page through `directlyMainHome`. Numbered log tags mark each branch taken.
 */
package com.melrivel.sleep.push.ractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ActivityHook;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.page.LoginActivity;
import com.melrivel.sleep.push.manager.rong.RongPushDispatchManager;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation For Huawei Push
 */
public class HuweiConversationActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);
		// The welcome layout stays on screen while the IM connection is made before routing.
		setContentView(R.layout.activity_welcome);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Intent intent = getIntent();
		// Requires a data URI; only a "rong" scheme with `isFromPush` set exactly to "true" gets
		// its payload parsed.
		if (intent.getData().getScheme().equals("rong") && intent.getData().getQueryParameter("isFromPush") !=null
				&& intent.getData().getQueryParameter("isFromPush").equals("true")) {

			String json = getIntent().getStringExtra("options");
			if(json!=null) {
				try {
					JSONObject object = new JSONObject(json);
					if(object.has("rc")){
						// "rc" is read with `getString` and parsed again, which works whether it
						// holds a nested object or a JSON string, because org.json turns a nested
						// object into its JSON text.
						String rcStr = object.getString("rc");
						JSONObject rc = new JSONObject(rcStr);

						// The key here is "targetId". A missing "targetId", "objectName" or "id"
						// throws and ends in the catch branch, which opens the main page.
						String targetId = rc.getString("targetId");

						String objectName=rc.getString("objectName");

						String messageId = rc.getString("id");

						//点通知数
						if(!TextUtils.isEmpty(messageId)) {
							RongPushClient.recordNotificationEvent(messageId);
						}

						// A "conversationType" key is required before any branch is taken, even
						// though only the last branch reads it.
						if (rc.has("conversationType") && targetId!=null) {
//							静默操作
							if(objectName!=null && objectName.equals("app:MatchMsg")){
								// `getString` throws if "appData" is absent, which leads to the
								// catch branch and the main page.
								String str = object.getString("appData");
								if (str!= null && str.length() > 0) {
									AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-1");
									// The activity stays open until the dispatch manager reports
									// either outcome; both callbacks finish it.
									RongPushDispatchManager.pushMatchRoom(this, str, new RongPushDispatchManager.RongPushDispatchManagerCallBack() {
										@Override
										public void onPushed() {
											HuweiConversationActivity.this.finish();
										}

										@Override
										public void onError() {
											HuweiConversationActivity.this.finish();
										}
									});
								}else{
									// appData为空，就不走静默操作，直接进app
									AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-2:"+json);
									directlyMainHome();
								}
							}else if(objectName!=null && objectName.equals("app:VisitMessage")){
								AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-3");
								// Opens the chat tab with no target id, in the same way as the
								// visit-message branch of the other entry activity.
								RouterUtil.openActivityByRouter(this,"imhuhu://main?PUSH_CHAT=2");
								finish();
							}else{
								// "appData" is optional on this path; text containing "通话" sets
								// `saveCall`, which later delays routing by 500 ms after the
								// connection succeeds.
								String appData="";
								boolean saveCall=false;
								if (object.has("appData")) {
									appData = object.getString("appData");
									if(appData.contains("通话")){
										saveCall=true;
									}
									Log.e("huawei","========appData="+appData);
								}

								// Without a stored token the user is sent to login and no IM
								// connection is attempted.
								if (UserStorage.getInstance().getRongYunToken() == null) {
									AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-4");
									startActivity(new Intent(this, LoginActivity.class));
									finish();
								}else {
									AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5");
									// Read only once a token is present; its presence was already
									// checked above, so this read does not throw for a missing
									// key.
									String conversationType = rc.getString("conversationType");
									jumpToConversatioin(UserStorage.getInstance().getRongYunToken(),targetId,conversationType,saveCall,appData);
								}
							}

						}else{
							/**
							 * 缺少conversationType或targetId,直接进首页
							 */
							AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-6:"+json);
							directlyMainHome();
						}

					}else{
//						没有rc字段，就不走静默操作，直接进app
						AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-7:"+json);
						directlyMainHome();
					}
				} catch (JSONException e) {
					e.printStackTrace();
//					解析json出错直接进
					AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-8:"+json);
					directlyMainHome();
				}
			}else{
				directlyMainHome();
			}

		}else{
			AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-9");
			directlyMainHome();
		}
	}

	private void directlyMainHome() {
		// Opens the main page with `PUSH_VOIP=0` and closes this activity.
		RouterUtil.openActivityByRouter(this,"imhuhu://main?PUSH_VOIP=0");
		finish();
	}

	/**
	 * desc 连接IM后按会话类型跳转。
	 */
	private void jumpToConversatioin(String token, final String targetId, final String conversationType, final boolean saveCall, final String appData) {
		// In every callback the activity finishes. A conversation type that is neither group nor
		// private opens no chat, leaving only whatever screen was already there.
		IMServiceManager.getInstance().imServerAutoConnect(token, new IMServiceConnectListener() {
			@Override
			public void onTokenIncorrect() {
				AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,incorrect");
				// A failed token still routes to the conversation, but with flag 0 instead of the
				// 1 used after a successful connect.
				if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=0&targetId=" + targetId);
				} else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=0&targetId=" + targetId);
				}
				HuweiConversationActivity.this.finish();
			}

			@Override
			public void onSuccess() {
				AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success");
//				连接成功后
				DBOprationManager.getInstance().openDB();
				if (saveCall) {
					AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success 2");
					// Only for call-related app data is routing delayed by 500 ms; the handler is
					// bound to the looper of the thread running this callback.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
								AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success 3");
								RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=1&targetId=" + targetId);
							} else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {
								AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success 4");
								RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=1&targetId=" + targetId);
							}
							HuweiConversationActivity.this.finish();
						}
					}, 500);
				} else {
					AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success 5");
					if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
						AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success 6");
						RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=1&targetId=" + targetId);
					} else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {
						AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,Success 7");
						// Logs the received conversation type next to the private type's numeric
						// value, to show why the match succeeded.
						AsyncBaseLogs.makeELog("conversationType---3>" + conversationType + "----" + RongPushClient.ConversationType.PRIVATE.getValue());
						RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=1&targetId=" + targetId);
					}
					HuweiConversationActivity.this.finish();
				}
			}

			@Override
			public void onError(RongIMClient.ConnectionErrorCode errorCode) {
				AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,error");
				if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue()+"")) {
					// A connection error falls back to the same flag-0 routes as an incorrect
					// token.
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=0&targetId="+targetId);
				}else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue()+"")){
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=0&targetId="+targetId);
				}
				HuweiConversationActivity.this.finish();
			}

			@Override
			public void onNoHasToken() {
//				没有token,直接进
				AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,没有token");
				// With no token available, routing still happens with flag 0 rather than sending
				// the user to login.
				if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=0&targetId=" + targetId);
				} else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=0&targetId=" + targetId);
				}
				HuweiConversationActivity.this.finish();
			}


			@Override
			public void noCanConnect() {
//				不需要connect
				AsyncBaseLogs.makeLog(getClass(),"华为点击通知栏进入-5,不需要connect");
				// When the manager reports that no connect is needed, routing also uses flag 0.
				if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=0&targetId=" + targetId);
				} else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {
					RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=0&targetId=" + targetId);
				}
				HuweiConversationActivity.this.finish();
			}
		});
	}



}
