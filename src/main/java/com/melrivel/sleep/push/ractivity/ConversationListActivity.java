/*
 * Entry activity opened from a push notification or a "rong" link, which hands the user on to the
 * right screen and then closes itself. For a push (`isFromPush=true`), it reads the message type,
 * conversation type and target id from the "options" JSON extra into fields and records the
 * notification click. It then checks for a stored token (login screen if there is none) before
 * `openChat` routes by those fields. Without a push, it skips the token check when the IM
 * connection is already up. `openChat` sends visit messages to the chat tab, group and private
 * chats to router links with the target id, and anything else to the main activity.
 */
package com.melrivel.sleep.push.ractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.StringUtils;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.login.page.LoginActivity;
import com.melrivel.sleep.module.main.MainActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListActivity extends Activity {
	private static final String TAG = ConversationListActivity.class.getSimpleName();

	/**
	 * These three fields are set only from the push payload. Outside the push path they stay null,
	 * so `openChat` falls through to `MainActivity`.
	 */
	private String objectName;
	private String conversationType;
	private String targetId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The orientation hook is applied before `super.onCreate`.
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);
		Log.e("ConversationList", "----点击push----");
		Intent intent = getIntent();
		// Requires the intent to carry a data URI; the `isFromPush` query parameter is read twice
		// and must equal "true" exactly.
		if (intent.getData().getScheme().equals("rong")
				&& intent.getData().getQueryParameter("isFromPush") != null
				&& intent.getData().getQueryParameter("isFromPush").equals("true")) {

			String json = getIntent().getStringExtra("options");
			Log.e("ConversationList==",String.valueOf(json) );

			if(json!=null) {
				try {

					JSONObject object = new JSONObject(json);
					if(object.has("appData")){
					}
					if (object.has("rc")) {

						JSONObject rc = object.getJSONObject("rc");


						objectName = rc.getString("objectName");
						// "conversationType" is optional, while "objectName", "tId" and "id" are
						// read with `getString`, which throws when the key is absent. Fields
						// assigned before such a throw keep their values. For example, a missing
						// "tId" leaves `objectName` set but `targetId` null, which leads to
						// `MainActivity` unless this is a visit message.
						if(rc.has("conversationType")){
							conversationType = rc.getString("conversationType");
						}

						targetId = rc.getString("tId");

						String messageId = rc.getString("id");

						if(!TextUtils.isEmpty(messageId)) {
							RongPushClient.recordNotificationEvent(messageId);
						}

						if(rc.has("ext")){

							String extrnal = rc.getJSONObject("ext") == null ? "" : rc.getJSONObject("ext").toString();

						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Runs even when the JSON was missing or failed to parse; routing then works from
			// whatever fields were set.
			enterActivity();

		}else {

			// With a live connection the token check is skipped and routing starts at once;
			// otherwise a stored token is required first.
			if (!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
				enterActivity();
			} else {
				openChat();
			}


		}
	}

	private void enterActivity() {
		// A null token means the user must log in; the chat routing is skipped entirely.
		if (UserStorage.getInstance().getRongYunToken() == null) {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		} else {
			openChat();
		}
	}

	private void openChat() {
		// The visit-message check comes before the target id check, so it routes to the chat tab
		// even without a target id.
		if (objectName != null && objectName.equals("app:VisitMessage")) {
			RouterUtil.openActivityByRouter(this,"imhuhu://main?PUSH_CHAT=2");
			finish();
		}else{
			if(StringUtils.isNotEmpty(targetId) && StringUtils.isNotEmpty(conversationType)){
				// The conversation type arrives as text and is compared with the enum's numeric
				// value turned into a string; for example, a value of 1 matches "1".
				if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue()+"")) {
					RouterUtil.openActivityByRouter(this,"imhuhu://main?PUSH_GROUP=1&targetId="+targetId);
				}else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue()+"")){
					RouterUtil.openActivityByRouter(this,"imhuhu://main?PUSH_CHAT=1&targetId="+targetId);
				}else{
					startActivity(new Intent(this, MainActivity.class));
				}
			}else{
				startActivity(new Intent(this, MainActivity.class));
			}
			// Every branch except login and visit message ends here, so the activity closes after
			// starting the next screen.
			finish();
		}

	}

}
