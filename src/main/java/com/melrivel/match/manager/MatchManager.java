/*
 * Static entry points for the match call screens. Three start methods forward their arguments to
 * MatchDispatchManager with a trailing null, and two teardown routines handle a video or audio
 * call killed by the system. Each teardown unhooks the call listeners, clears the call session,
 * destroys the call engine asynchronously, quiets notifications and routes to the first-load
 * screen.
 */
package com.melrivel.match.manager;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.conversation.MatchDispatchManager;
import com.melrivel.match.matchaudio.core.MatchAudioCallProxy;
import com.melrivel.match.matchcall.core.MatchCallProxy;

public class MatchManager{

    public static void matchMakerStart(Context context, boolean isMatch, String roomName, String channelName, String roomId, String matchUserId, String matchName, String matchHeadUrl) {
        MatchDispatchManager.matchMakerStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,null);
    }

    public static void matchExclusiveStart(Context context, boolean isMatch, String roomName, String channelName, String roomId, String matchUserId, String matchName, String matchHeadUrl) {
        MatchDispatchManager.matchExclusiveStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,null);
    }

    public static void matchAudioStart(Context context, boolean isMatch, String roomName, String channelName, String roomId, String matchUserId, String matchName, String matchHeadUrl) {
        MatchDispatchManager.matchAudioStart(context,isMatch,roomName,channelName,roomId,matchUserId,matchName,matchHeadUrl,null);
    }

    /**
     * The listener is detached from the service and the proxy before the session is cleared and
     * the engine torn down. The application context is used because no activity is passed in.
     */
    public static void onRecycleVideoBySystemKill(){
        CallWorkService.getInstance().setIMatchCallListener(null);
        MatchCallProxy.getInstance().unLisenterMatchCallProxy();
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        UserStorage.getInstance().notificationQuiet();
        RouterUtil.openActivityByRouter(BaseApplication.getInstance(),"imhuhu://first_load");
    }

    /**
     * The audio version of the video teardown; only the listener and the proxy it unhooks differ.
     */
    public static void onRecycleAudioBySystemKill(){
        CallWorkService.getInstance().setIAudioCallListener(null);
        MatchAudioCallProxy.getInstance().unLisenterAudioCallProxy();
        CallWorkService.getInstance().clearSession();
        CallWorkService.getInstance().asynAgoraOnDestroy();
        UserStorage.getInstance().notificationQuiet();
        RouterUtil.openActivityByRouter(BaseApplication.getInstance(),"imhuhu://first_load");
    }
}
