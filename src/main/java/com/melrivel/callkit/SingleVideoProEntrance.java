package com.melrivel.callkit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.melrivel.callkit.permisson.CallPermissonCallBack;
import com.melrivel.callkit.permisson.CallPermissonManager;
import com.melrivel.callkit.proxy.SingleAnchorVideoProxy;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.utils.CallUtils;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.event.SingleVideoProEvent;
import com.android.baselibrary.permisson.PermissonEvent;

import java.io.Serializable;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Where video chat ("video pro") starts and ends. A host opens her room, which waits in a small
 * window while she uses the app (startVideoProByFloatBox); the user who comes in is kept here and
 * the host is taken to the chat page (girlPushSingleVideoProLivePage). A user enters a host's room
 * from her card (startGirlVideoProChannel). Closing the room leaves its channels.
 */
public class SingleVideoProEntrance {

    /** The chat page, opened by name: SingleVideoProActivity reads the host or user under its own name. */
    private static final String PRO_PAGE = "com.melrivel.callkit.page.videopro.SingleVideoProActivity";
    private static final int REQUEST_VIDEO = 24;

    public interface VideoProBoxCloseLisenter {
        void onCloseed();
    }

    private static SingleVideoProEntrance instance;

    private boolean showFloatBox;
    private boolean hasJoin;
    private String wheatUserId;
    private String userName;
    private String headImg;
    private AlertDialog closeDialog;
    /** a user's entry waiting for the camera and microphone: the grant (PermissonEvent REQUEST_VIDEO) carries it on */
    private Runnable pendingEnter;

    private SingleVideoProEntrance() {
        EventBus.getDefault().register(this);
    }

    public static synchronized SingleVideoProEntrance getInstance() {
        if (instance == null) {
            instance = new SingleVideoProEntrance();
        }
        return instance;
    }

    /**
     * The host opens her room on the channel the server gave it and waits in the small window.
     */
    public void startVideoProByFloatBox(Context context, String channelName, boolean isMaster, boolean isRestart) {
        SingleAnchorVideoProxy.getInstance().setCloseed(false);
        CallWorkService.getInstance().setmISingleCallProLisenter(SingleAnchorVideoProxy.getInstance());
        CallWorkService.getInstance().startVideoProCall(channelName, isMaster);
        showFloatBox = true;
        EventBus.getDefault().post(new SingleVideoProEvent(0), "SingleVideoProEvent");
    }

    /**
     * A user enters a host's room: with camera and microphone allowed, the chat page opens.
     */
    public void startGirlVideoProChannel(final Context context, final UserListDataBean bean, final CallPermissonCallBack callBack) {
        final Runnable enter = new Runnable() {
            @Override
            public void run() {
                callBack.hasPermisson();
                Intent intent = new Intent().setClassName(context, PRO_PAGE);
                intent.putExtra("SingleVideoProActivity", (Serializable) bean);
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        };
        pendingEnter = null;
        CallPermissonManager.checkVideoPermisson(context, REQUEST_VIDEO, new CallPermissonCallBack() {
            @Override
            public void hasPermisson() {
                enter.run();
            }

            @Override
            public void hasNoPermisson() {
                pendingEnter = enter;
                callBack.hasNoPermisson();
            }

            @Override
            public void showDialog(com.android.baselibrary.widget.dialog.PermissonDialog dialog) {
                callBack.showDialog(dialog);
            }
        });
    }

    @Subscriber(tag = "PermissonEvent")
    public void permissonEvent(PermissonEvent event) {
        if (event.getMode() == REQUEST_VIDEO && pendingEnter != null) {
            Runnable enter = pendingEnter;
            pendingEnter = null;
            enter.run();
        }
    }

    /** A user came into the waiting room. */
    public void onUserJoin(String mediaId) {
        hasJoin = true;
        wheatUserId = CallUtils.transfromUserId(mediaId);
    }

    /** The user left the room. */
    public void onUserLeft(String mediaId) {
        if (wheatUserId != null && wheatUserId.equals(CallUtils.transfromUserId(mediaId))) {
            hasJoin = false;
            wheatUserId = null;
            userName = null;
            headImg = null;
        }
    }

    /**
     * Takes the host from the small window to the chat page with the user who came in.
     */
    public void girlPushSingleVideoProLivePage(String wheatUserId, String userName, String headImg, boolean firstLocalVideoFrame) {
        this.wheatUserId = wheatUserId;
        this.userName = userName;
        this.headImg = headImg;
        Context context = com.android.baselibrary.BaseApplication.getInstance().getContext();
        Intent intent = new Intent().setClassName(context, PRO_PAGE);
        intent.putExtra("wheatUserId", wheatUserId);
        intent.putExtra("userName", userName);
        intent.putExtra("headImg", headImg);
        intent.putExtra("firstLocalVideoFrame", firstLocalVideoFrame);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asks before closing an open room (title and button text given); with no room open, the
     * listener hears at once.
     */
    public void showHiddenVideoProBox(Context context, String title, String okText, final boolean isExit, final VideoProBoxCloseLisenter lisenter) {
        if (!showFloatBox) {
            lisenter.onCloseed();
            return;
        }
        closeDialog();
        closeDialog = new AlertDialog.Builder(context)
                .setMessage(title == null || title.isEmpty() ? "是否关闭视频聊" : title)
                .setPositiveButton(okText == null || okText.isEmpty() ? "关闭" : okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeVideoProBox(true);
                        lisenter.onCloseed();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void closeDialog() {
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
        }
        closeDialog = null;
    }

    /**
     * Closes the room; leave: also leave its channels and end the session.
     */
    public void closeVideoProBox(boolean leave) {
        if (leave && showFloatBox) {
            CallWorkService.getInstance().leaveChannel(true);
            CallWorkService.getInstance().clearSession();
        }
        if (showFloatBox) {
            EventBus.getDefault().post(new SingleVideoProEvent(1), "SingleVideoProEvent");
        }
        showFloatBox = false;
        hasJoin = false;
        wheatUserId = null;
        SingleAnchorVideoProxy.getInstance().setCloseed(true);
        SingleAnchorVideoProxy.getInstance().setFirstLocalVideoFrame(false);
    }

    /** Stops the room's token and channel requests still on their way. */
    public void cancelVideoProRequest() {
        CallWorkService.getInstance().onCancelCallRequest();
    }

    public boolean isShowFloatBox() {
        return showFloatBox;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public String getWheatUserId() {
        return wheatUserId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadImg() {
        return headImg;
    }
}
