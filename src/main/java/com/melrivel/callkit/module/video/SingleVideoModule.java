/*
 * Binds views found by id in the given video-chat layout and routes the hang-up, gift, chat and
 * camera buttons to the ISingleVideoModule set by the page. The top-up tip is handled here: it
 * hides itself and opens the top-up page. The page drives the rest: showCallView when a call
 * connects, updateTime and the tag and tip methods during it, the message methods that add lines,
 * and hiddenOtherRootView at the end. The network mark is made by setNetWorkView and placed by
 * addNetWorkView, in that order.
 */
package com.melrivel.callkit.module.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garsatix.manager.router.RouterUtil;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.config.CallEnums;

/**
 * The call part of a video-chat view: the call's bar (time, free mark, chat, camera, gifts, hang
 * up), the messages of the call, the top-up tip and the network mark; its buttons go to the page
 * (ISingleVideoModule).
 */
public class SingleVideoModule extends SingleBaseModule implements View.OnClickListener {

    private ISingleVideoModule iSingleVideoModule;
    private final View callBar;
    private final TextView timeView;
    private final View freeTag;
    private final TextView rechargeTip;
    private final ScrollView msgScroll;
    private final LinearLayout msgList;
    private final FrameLayout netWorkParent;
    /**
     * Null until setNetWorkView runs, so getNetWorkView may return null.
     */
    private SingleNetWorkView netWorkView;
    private boolean sendFristVideo;

    /** view: the video-chat view this module's parts are in. */
    public SingleVideoModule(Context context, ViewGroup rootView, View view, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
        callBar = view.findViewById(R.id.video_pro_call_bar);
        timeView = view.findViewById(R.id.video_pro_time);
        freeTag = view.findViewById(R.id.video_pro_free_tag);
        rechargeTip = view.findViewById(R.id.video_pro_recharge_tip);
        msgScroll = view.findViewById(R.id.video_pro_msg_scroll);
        msgList = view.findViewById(R.id.video_pro_msg_list);
        netWorkParent = view.findViewById(R.id.video_pro_network_view);
        view.findViewById(R.id.video_pro_hangup).setOnClickListener(this);
        view.findViewById(R.id.video_pro_gift).setOnClickListener(this);
        view.findViewById(R.id.video_pro_chat).setOnClickListener(this);
        view.findViewById(R.id.video_pro_camera).setOnClickListener(this);
        // All five clickable views share onClick, which tells them apart by id.
        rechargeTip.setOnClickListener(this);
    }

    public void setISingleVideoModule(ISingleVideoModule iSingleVideoModule) {
        this.iSingleVideoModule = iSingleVideoModule;
    }

    public void setNetWorkView() {
        // Made once; later calls keep the same view, and nothing is made while context() is null.
        if (netWorkView == null && context() != null) {
            netWorkView = new SingleNetWorkView(context());
        }
    }

    public void addNetWorkView() {
        // Does nothing before setNetWorkView. A view that already has a parent is not added again,
        // so repeat calls add it only once.
        if (netWorkView != null && netWorkView.getParent() == null) {
            netWorkParent.addView(netWorkView);
        }
    }

    public SingleNetWorkView getNetWorkView() {
        return netWorkView;
    }

    /** Whether this device's camera has sent its first frame. */
    public void setSendFristVideo(boolean sendFristVideo) {
        this.sendFristVideo = sendFristVideo;
    }

    /** The call connected: its bar and messages show. */
    public void showCallView() {
        callBar.setVisibility(View.VISIBLE);
        msgScroll.setVisibility(View.VISIBLE);
        // The clock starts at 00:00; updateTime later writes whatever string the page gives.
        timeView.setText("00:00");
    }

    /** The call ended: its bar, messages and tips go. */
    public void hiddenOtherRootView() {
        callBar.setVisibility(View.GONE);
        msgScroll.setVisibility(View.GONE);
        rechargeTip.setVisibility(View.GONE);
        // INVISIBLE, as in showFreeTag, keeps the tag's space in the bar; the message lines are
        // removed so the next call starts empty.
        freeTag.setVisibility(View.INVISIBLE);
        msgList.removeAllViews();
    }

    public void updateTime(String time) {
        timeView.setText(time);
    }

    public void showRechargeTip() {
        rechargeTip.setVisibility(View.VISIBLE);
    }

    public void showFreeTag(boolean isFree) {
        freeTag.setVisibility(isFree ? View.VISIBLE : View.INVISIBLE);
    }

    /** A chat, gift or directed message of the call: "name: words". */
    public void addMessageToScreen(CallMsgCmdBean bean) {
        if (bean == null || context() == null) {
            return;
        }
        String text = bean.getMessage();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Without a user name the text is shown alone; with one, name "Ann" and text "hi" give
        // "Ann: hi".
        addLine(TextUtils.isEmpty(bean.getUserName()) ? text : bean.getUserName() + ": " + text);
    }

    /** The host's greeting when the call starts. */
    public void addJoinMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            addLine(message);
        }
    }

    /** The host's price a minute. */
    public void addPriceMessage(String price) {
        // The price string is inserted as given, so "30" reads 视频通话 30 金币/分钟.
        addLine("视频通话 " + price + " 金币/分钟");
    }

    private void addLine(String text) {
        TextView line = new TextView(context());
        line.setTextColor(context().getResources().getColor(R.color.calls_text));
        line.setText(text);
        msgList.addView(line);
        // Scrolls in a posted task so the new line is laid out first; scrolling at once would stop
        // short of it.
        msgScroll.post(new Runnable() {
            @Override
            public void run() {
                msgScroll.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /** The messages stay above the keyboard while it is open. */
    public void updateChatViewState(boolean show, int keyboardHeight) {
        // The cast needs msgScroll's parent to be a FrameLayout. While the keyboard is open the
        // bottom margin equals its height in pixels; when it closes, the margin goes back to the
        // calls_video_pro_msg_bottom dimension.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) msgScroll.getLayoutParams();
        params.bottomMargin = show ? keyboardHeight : context().getResources().getDimensionPixelSize(R.dimen.calls_video_pro_msg_bottom);
        msgScroll.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // With no page listener every button, the top-up tip included, is ignored.
        if (iSingleVideoModule == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.video_pro_hangup) {
            iSingleVideoModule.onVideoModuleSingleOnHangup();
        } else if (id == R.id.video_pro_gift) {
            iSingleVideoModule.onVideoModuleSingleShowGift();
        } else if (id == R.id.video_pro_chat) {
            iSingleVideoModule.onVideoModuleVideoChat();
        } else if (id == R.id.video_pro_camera) {
            iSingleVideoModule.onVideoModuleChangeCamera();
        } else if (id == R.id.video_pro_recharge_tip) {
            // The tip hides before the top-up page opens, so it stays hidden on return unless
            // showRechargeTip is called again.
            rechargeTip.setVisibility(View.GONE);
            RouterUtil.openActivityByRouter(context(), "imhuhu://recharge/index_activity");
        }
    }
}
