/*
 * Test screen that sends a match-room invite as a private IM message to the user ID typed into the
 * text field. A tap on the send button shows a loading dialog and schedules five sends one second
 * apart, and the last scheduled send also hides the dialog. Each send builds a MatchMessage whose
 * extra is a JSON-serialised MatchMessageBean, and the same JSON is passed as push data.
 */
package com.melrivel.measurement.module.match;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.message.MatchMessage;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.measurement.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 *
 * 功能描述：主动邀请测试
 */
public class MeasureMatchInviteActivity extends BaseActivity{

	private EditText editText;
	private Button sendBtn;

	@Override
	protected int getLayoutView() {
		return R.layout.activity_measure_match_invite;
	}

	@Override
	protected void initToolBar(TitleBuilder titleBuilder) {
		titleBuilder.setMiddleTitleText("相亲邀请测试")
				.setLeftDrawable(R.mipmap.icon_title_back_black);
	}

	@Override
	protected void onTitleClickListen(TitleBuilder.TitleButton buttonAction) {
		switch (buttonAction){
			case LEFT:
				finish();
				break;
		}
	}

	@Override
	public void initUiAndListener(Bundle savedInstanceState) {
		editText = findViewById(R.id.et_invite);
		sendBtn = findViewById(R.id.btn_send);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				showDialogLoading("");
				// 每隔一秒发送一次，共发送5次
				for (int i = 0; i < 5; i++) {

					final int index = i;
					// Delays are i * 1000 ms, so sends run at 0, 1000, 2000, 3000 and 4000 ms on
					// the view's UI thread; only the run with index 4 hides the dialog.
					view.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The ID is read when each run fires, not at tap time. With an empty
							// field, every run shows the toast and returns early, yet the last run
							// still hides the dialog.
							sendMessageByTargetId();
							if (index == 4) {
								hideDialogLoading();
							}
						}
					}, i * 1000);
				}
			}
		});
	}

	private void sendMessageByTargetId(){
		if (TextUtils.isEmpty(editText.getText().toString())) {
			ToastUtil.showToast("请输入对方ID");
			return;
		}

		MatchMessage matchMessage = new MatchMessage(
				UserStorage.getInstance().getNickName() + "邀请您进入房间");

		MatchMessageBean messageBean = new MatchMessageBean();
		messageBean.setRoomName("");
		// Send time is the current epoch time in milliseconds, written as a decimal string.
		messageBean.setSendTime(String.valueOf(System.currentTimeMillis()));
		messageBean.setChannelName(21 + "_pairRoom");
		messageBean.setHostHead("http://static.example/headimg/sample_host.jpg");
		messageBean.setHostId("girl_" + 294);
		messageBean.setHostName("测试用户555");
		messageBean.setRoomId("21");
		messageBean.setGirlId("");
		messageBean.setGirlHead("");
		messageBean.setGirlName("");
		String sendExtra = new Gson().toJson(messageBean);
		matchMessage.setExtra(sendExtra);

		// The typed text becomes the target ID of a private conversation.
		io.rong.imlib.model.Message message = io.rong.imlib.model.Message.obtain(editText.getText().toString(),
				Conversation.ConversationType.PRIVATE, matchMessage);
		String pushContext = UserStorage.getInstance().getNickName() + "邀请您进入房间";

		// pushContext is the notification text. The attach and success callbacks do nothing, while
		// a failure shows the error code in a toast.
		RongIM.getInstance().sendMessage(message, pushContext, sendExtra, new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(Message message) {

			}

			@Override
			public void onSuccess(Message message) {
			}

			@Override
			public void onError(Message message, RongIMClient.ErrorCode errorCode) {
				ToastUtil.showToast("发送失败：" + errorCode);
			}
		});
	}
}
