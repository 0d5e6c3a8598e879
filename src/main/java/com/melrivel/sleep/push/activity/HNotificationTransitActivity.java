/*
 * Bridges a tapped vendor notification or a Rong pass-through message to the app's main route,
 * then closes itself. onCreate drops the intent when a match, audio or exclusive call screen is in
 * front, or when hasSingleActivity is true. Otherwise it registers itself with
 * ActivityStackManager, and onDestroy undoes that. The isPush extra selects between two paths.
 * jumpByPush rebuilds a MatchMessageBean from separate extras, and jumpByPassthrough reads a
 * serialized HMessageBaseBean. Match messages report the click through HNotificationPresenter and
 * open the main route with the bean as URL-encoded JSON.
 */
package com.melrivel.sleep.push.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.match.matchcall.message.MatchMessageBean;
import com.melrivel.match.matchaudio.page.MatchAudioCallActivity;
import com.melrivel.match.matchexclusive.MatchExclusiveActivity;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.sleep.R;
import com.melrivel.sleep.push.activity.bean.HMessageBaseBean;
import com.melrivel.sleep.push.activity.bean.HMessageVideoPairBean;
import com.melrivel.sleep.push.activity.presenter.HNotificationPresenter;

/**
 * 通知类型跳转页
 *
 * 1、厂商通知
 * 2、融云透传
 */
public class HNotificationTransitActivity extends Activity {
    private static final String TAG = "HNotificationTransitActivity";
    private HNotificationPresenter mHNotificationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hnotification_transit);
        mHNotificationPresenter = new HNotificationPresenter();

        // These checks run before addActivity, so a rejected launch never joins the activity
        // stack.
        if (ActivityStackManager.getAppManager().currentActivity() instanceof MatchCallActivity ||
                ActivityStackManager.getAppManager().currentActivity() instanceof MatchAudioCallActivity ||
                ActivityStackManager.getAppManager().currentActivity() instanceof MatchExclusiveActivity) {
            finish();
            return;
        }

        if(ActivityStackManager.getAppManager().hasSingleActivity()){
            finish();
            return;
        }

        ActivityStackManager.getAppManager().addActivity(this);
        if (getIntent() != null) {
            String isPush = getIntent().getStringExtra("isPush");
            String taskId = getIntent().getStringExtra("taskId");
            // With neither isPush nor taskId there is nothing to route.
            if (TextUtils.isEmpty(isPush) && TextUtils.isEmpty(taskId)) {
                finish();
                return;
            }
            // isPush "1" (any non-empty value except "0") goes to jumpByPush. A null, empty or "0"
            // isPush goes to pass-through. For example, isPush "0" with no taskId still takes
            // pass-through, with taskId null.
            if (!TextUtils.isEmpty(isPush) && !isPush.equals("0")) {
                jumpByPush(taskId);
            } else  {
                jumpByPassthrough(taskId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackManager.getAppManager().removeActivity(this);
    }

    /**
     * Only msgType "0" counts as a match invitation. Each non-empty extra is copied into a fresh
     * bean, and absent extras leave the bean's defaults in place. Any other or missing msgType
     * opens the main route with PUSH_VOIP=0 and sends no report.
     */
    private void jumpByPush(String taskId) {
        String type = getIntent().getStringExtra("msgType");
        String id = getIntent().getStringExtra("hostId");
        if ("0".equals(type)) {
            MatchMessageBean bean = new MatchMessageBean();
            if (StringUtils.isNotEmpty(id)) {
                bean.setHostId(id);
            }
            String name = getIntent().getStringExtra("hostName");
            if (StringUtils.isNotEmpty(name)) {
                bean.setHostName(name);
            }
            String mHostHead = getIntent().getStringExtra("hostHead");
            if (StringUtils.isNotEmpty(mHostHead)) {
                bean.setHostHead(mHostHead);
            }
            String mChannelNamel = getIntent().getStringExtra("channelName");
            if (StringUtils.isNotEmpty(mChannelNamel)) {
                bean.setChannelName(mChannelNamel);
            }
            String mRoomId = getIntent().getStringExtra("roomId");
            if (StringUtils.isNotEmpty(mRoomId)) {
                bean.setRoomId(mRoomId);
            }
            String mRoomName = getIntent().getStringExtra("roomName");
            if (StringUtils.isNotEmpty(mRoomName)) {
                bean.setRoomName(mRoomName);
            }
            String mSendTime = getIntent().getStringExtra("sendTime");
            if (StringUtils.isNotEmpty(mSendTime)) {
                bean.setSendTime(mSendTime);
            }
            String mGirlHead = getIntent().getStringExtra("girlHead");
            if (StringUtils.isNotEmpty(mGirlHead)) {
                bean.setGirlHead(mGirlHead);
            }
            String mGirlName = getIntent().getStringExtra("girlName");
            if (StringUtils.isNotEmpty(mGirlName)) {
                bean.setGirlName(mGirlName);
            }
            String girlId = getIntent().getStringExtra("girlId");
            if (StringUtils.isNotEmpty(girlId)) {
                bean.setGirlId(girlId);
            }
            Gson gosn = new Gson();
            String messageJson = gosn.toJson(bean);

            if (mHNotificationPresenter != null) {
                // Unlike jump, this path reports whether or not taskId, girlId and roomId are
                // present, and absent extras are passed as null.
                mHNotificationPresenter.uploadUserPairPush(taskId, girlId, mRoomId);
            }

            // Uri.encode percent-escapes the JSON, so its braces, quotes and ampersands cannot
            // split the query string.
            RouterUtil.openActivityByRouter(this, "imhuhu://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(messageJson));
            finish();
        } else {
            RouterUtil.openActivityByRouter(this, "imhuhu://main?PUSH_VOIP=0");
            finish();
        }
    }

    /**
     * 透传
     */
    private void jumpByPassthrough(String taskId) {
        // The payload lives in the extras Bundle, so without one there is nothing to read.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        // A missing data key yields null and closes the page. A Serializable of another class
        // would fail the cast with ClassCastException.
        HMessageBaseBean hMessageBaseBean = (HMessageBaseBean) getIntent().getExtras().getSerializable("data");
        if (hMessageBaseBean != null) {
            jump(hMessageBaseBean, taskId);
        } else {
            finish();
        }
    }

    private void jump(HMessageBaseBean bean, String taskId) {
        // Only the video-pair subtype is routed, using the same link shape as jumpByPush. Every
        // other message type closes the page without navigating.
        if (bean instanceof HMessageVideoPairBean) {
            HMessageVideoPairBean mBean = (HMessageVideoPairBean) bean;
            MatchMessageBean exBean = mBean.getExtra();
            Gson gosn = new Gson();
            String messageJson = gosn.toJson(exBean);

            // Here a report needs a taskId, so a pass-through message without one still navigates
            // but sends no click report.
            if (mHNotificationPresenter != null && taskId != null) {
                mHNotificationPresenter.uploadUserPairPush(taskId, exBean.getGirlId(), exBean.getRoomId());
            }

            RouterUtil.openActivityByRouter(this, "imhuhu://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(messageJson));
            finish();
        } else {
            finish();
        }
    }

    /**
     * 测试 uri
     */
    public static void test() {
        // Builds an intent carrying every extra that jumpByPush reads, with isPush "1" and msgType
        // "0". It only logs the intent: URI form and starts nothing.
        Intent intent = new Intent();
        intent.setPackage("com.melrivel.sleep");
        intent.setComponent(new ComponentName("com.melrivel.sleep", "com.melrivel.sleep.push.activity.HNotificationTransitActivity"));
        intent.setAction("android.intent.action.oppopush");
        intent.putExtra("msgType", "0");
        intent.putExtra("isPush", "1");
        intent.putExtra("hostId", "string");
        intent.putExtra("hostName", "string");
        intent.putExtra("hostHead", "string");
        intent.putExtra("channelName", "string");
        intent.putExtra("roomId", "string");
        intent.putExtra("roomName", "string");
        intent.putExtra("sendTime", "string");
        intent.putExtra("girlHead", "string");
        intent.putExtra("girlName", "string");
        intent.putExtra("girlId", "string");
        intent.putExtra("taskId", "string");
        Log.e("dddd====", intent.toUri(Intent.URI_INTENT_SCHEME));
    }
}
