/*
 * Routes a tap on a push notification to the right screen, then closes itself. onCreate accepts
 * only an intent whose data URI has scheme "rong" and isFromPush=true, parses the "options" extra
 * as JSON and reads its nested "rc" object; each malformed or unmatched case ends in finish().
 * Match messages go to MyPushManager, and visit messages go straight to a router URL. Other
 * messages first connect the IM service with the stored token in jumpToConversatioin, whose
 * listener picks the route from the connect outcome and the conversation type. saveCallData builds
 * a call-record message and inserts it locally as read.
 */
package com.melrivel.sleep.module.conversation.page;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.baselibrary.util.ActivityHook;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.message.CallSTerminateMessage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.sleep.R;
import com.melrivel.sleep.module.login.page.LoginActivity;
import com.melrivel.sleep.receiver.MyPushManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class HuweiConversationActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // The welcome layout stays on screen, full screen, while the push is routed; this activity
        // builds no other UI.
        setContentView(R.layout.activity_welcome);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // An intent with no data URI, another scheme, or isFromPush absent or not exactly "true"
        // falls to the last else and finishes at once.
        Intent intent = getIntent();
        //push的 intent 中获取  extras中的数据
        if (intent.getData() != null && "rong".equals(intent.getData().getScheme()) && intent.getData().
                getQueryParameter("isFromPush") != null
                && intent.getData().getQueryParameter("isFromPush").equals("true")) {
            String options = getIntent().getStringExtra("options");
            if (options != null) {
                //push会话界面
                Log.e("huawei","========push" + options);
                // Each getString below throws JSONException when its key is missing, and the catch
                // turns that into finish(), so a payload without targetId, objectName or id closes
                // the screen.
                try {
                    JSONObject jsonObject = new JSONObject(options);
                    if (jsonObject.has("rc")) {
                        // 融云消息
                        String str_rc = jsonObject.getString("rc");//获取融云消息字段
                        // The "rc" value is itself a JSON string, so it is parsed a second time
                        // into its own object.
                        JSONObject rc = new JSONObject(str_rc);
                        String targetId = rc.getString("targetId");// 获取target id
                        String objectName = rc.getString("objectName");
                        String pushId = rc.getString("id");

                        // The notification event is reported only when the push carries a
                        // non-empty id.
                        if (!TextUtils.isEmpty(pushId)) {
                            RongPushClient.recordNotificationEvent(pushId);// 上报通知事件
                        }

                        // Without a conversationType key no screen is opened and the else branch
                        // finishes.
                        if (rc.has("conversationType") && targetId != null) {

                            if(objectName != null && objectName.equals("app:MatchMsg")){//点击匹配消息

                                // Match messages need a top-level non-empty appData: a missing key
                                // throws into the catch and an empty one finishes. Both
                                // MyPushManager callbacks finish, so the activity closes whether
                                // the room push succeeds or fails.
                                String appData = jsonObject.getString("appData");// 获取app数据
                                if(appData != null && appData.length() > 0){
                                    MyPushManager.pushMatchRoom(this, appData, new MyPushManager.MyPushManagerCallBack() {
                                        @Override
                                        public void onPushed() {

                                            finish();
                                        }

                                        @Override
                                        public void onError() {

                                            finish();
                                        }
                                    });
                                } else {
                                    finish();
                                }
                            } else if (objectName != null && objectName.equals("app:VisitMessage")) {

                                // Visit messages skip the IM connection and open the main screen
                                // with PUSH_CHAT=2 straight away.
                                RouterUtil.openActivityByRouter(this,"imhuhu://main?PUSH_CHAT=2");

                                finish();
                            }
                            else {//点击IM消息

                                // Unlike the match branch, appData is optional here; any text
                                // containing "通话" (call) marks the push as a call, which later
                                // adds a 500 ms delay before routing.
                                String appData = "";// app数据
                                boolean isSaveCall = false;// 是否通话
                                if(jsonObject.has("appData")){
                                    appData = jsonObject.getString("appData");// 获取app数据
                                    if(appData.contains("通话")){
                                        isSaveCall = true;
                                    }
                                    Log.e("huawei","========appData="+appData);
                                }
                                // With no stored token the IM connection cannot be made, so the
                                // user is sent to login instead.
                                if (UserStorage.getInstance().getRongYunToken() == null) {
                                    startActivity(new Intent(this, LoginActivity.class));
                                    finish();
                                } else {

                                    // Read only here, after the token check; the has check above
                                    // ensures the key exists.
                                    String conversationType = rc.getString("conversationType");// 获取会话类型
                                    jumpToConversatioin(UserStorage.getInstance().getRongYunToken(),targetId,conversationType,isSaveCall,appData);
                                }
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            } else {
                finish();
            }
        } else {
            // 不是融云消息
            finish();
        }
    }

    /**
     * 跳转到会话页面
     */
    private void jumpToConversatioin(String token, final String targetId, final String conversationType, final boolean isSaveCall, final String appData) {


        // Connects the IM service with the token and routes from the listener, so finish() runs
        // only after one of the three callbacks fires. Each callback compares conversationType
        // with the string form of the GROUP and PRIVATE values; a type matching neither opens
        // nothing but still finishes. Failure routes carry flag 0 and success routes flag 1, with
        // targetId appended to the URL.
        IMServiceManager.getInstance().imServerAutoConnect(token, new IMServiceConnectListener() {
            @Override
            public void onTokenIncorrect() {
                Log.e("==","---onTokenIncorrect--");
                if(conversationType.equals(RongPushClient.ConversationType.GROUP.getValue()+"")){
                    RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=0&targetId="+targetId);
                }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue()+"")){
                    RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=0&targetId="+targetId);
                }
                finish();
            }

            @Override
            public void onSuccess() {

                // The local database is opened before any conversation screen is routed to.
                DBOprationManager.getInstance().openDB();
                if(isSaveCall){


                    // For call pushes the route waits 500 ms on a Handler bound to the calling
                    // thread's looper, and finish() runs inside the Runnable, so the activity
                    // stays open until then.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            if(conversationType.equals(RongPushClient.ConversationType.GROUP.getValue()+"")){
                                RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=1&targetId="+targetId);
                            }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue()+"")){
                                RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=1&targetId="+targetId);
                            }
                            finish();
                        }
                    },500);
                }else{

                    if(conversationType.equals(RongPushClient.ConversationType.GROUP.getValue()+"")){
                        RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=1&targetId="+targetId);
                    }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue()+"")){

                        LogUtils.i("conversationType---3>"+conversationType+"----"+RongPushClient.ConversationType.PRIVATE.getValue());
                        RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=1&targetId="+targetId);
                    }
                    finish();
                }

            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e("==","---onError--"+e);
                if(conversationType.equals(RongPushClient.ConversationType.GROUP.getValue()+"")){
                    RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_GROUP=0&targetId="+targetId);
                }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue()+"")){
                    RouterUtil.openActivityByRouter(HuweiConversationActivity.this,"imhuhu://main?PUSH_CHAT=0&targetId="+targetId);
                }
                finish();
            }
        });

    }

    /**
     * 保存通话记录消息，失败时重试
     */
    private void saveCallData(final String contxt, final String targetId){
        // Works only while the call session has no target id; otherwise nothing is inserted.
        if (CallWorkService.getInstance().getCallSession().getTargetTid() == null) {
            String channelType = "";
            // Order matters because "视频通话" is a substring of "随机视频通话": text "随机视频通话 5分钟" matches
            // the first branch and becomes the random-video type, while plain "视频通话" reaches the
            // second. Text with no call word leaves channelType empty, and no media type is set
            // below.
            if (contxt.contains("随机视频通话")) {
                channelType = "随机视频通话";
            } else if (contxt.contains("视频通话")) {
                channelType = "视频通话";
            } else if (contxt.contains("随机语音通话")) {
                channelType = "随机语音通话";
            } else if (contxt.contains("语音通话")) {
                channelType = "语音通话";
            }
            CallSTerminateMessage callSTerminateMessage = new CallSTerminateMessage();
            callSTerminateMessage.setReason(CallEnums.CallDisconnectedReason.CALL_RECOARD);
            // Random types also get the extra "random"; checking them before the plain types keeps
            // them from matching the plain branches.
            if (channelType.contains("随机视频通话")) {
                callSTerminateMessage.setExtra("random");
                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.VIDEO);
            } else if (channelType.contains("随机语音通话")) {
                callSTerminateMessage.setExtra("random");
                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.AUDIO);
            } else if (channelType.contains("视频通话")) {
                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.VIDEO);
            } else if (channelType.contains("语音通话")) {
                callSTerminateMessage.setMediaType(CallEnums.CallMediaType.AUDIO);
            }
            // Stored as an incoming message with direction "MT" from targetId in a private
            // conversation, with a ReceivedStatus marked read.
            callSTerminateMessage.setDirection("MT");
            Message.ReceivedStatus status = new Message.ReceivedStatus(0);
            status.setRead();
            RongIM.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, targetId, targetId,
                    status, callSTerminateMessage, new RongIMClient.ResultCallback<Message>() {
                        @Override
                        public void onSuccess(Message message) {

                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode e) {

                            // On insert failure the method calls itself with the same arguments,
                            // so it tries again until an insert succeeds or the session gains a
                            // target id.
                            saveCallData(contxt,targetId);
                        }
                    });
        }

    }
}
