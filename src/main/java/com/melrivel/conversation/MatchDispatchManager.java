/*
 * Opens one of four room screens (video match, exclusive, audio, party) by starting an implicit
 * activity intent, but only after a shared chain of guards passes. Each full entry method first
 * offers to close an open single video feature and re-runs itself from the close callback, then
 * stops if a call session exists or another join mode is active. Once past the guards it records
 * its join mode, stops the incoming timer, flags the session when isMatch is true, sets the
 * session call mode only while in the foreground, and launches the screen. The exclusive path adds
 * a balance gate and waits for a presenter's room lookup before launching, resetting both mode
 * records to DEFAULT on any failure outcome. The static presenter is the only state kept here, so
 * at most one exclusive lookup is live at a time.
 */
package com.melrivel.conversation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.faceunity.beautycontrolview.FURenderer;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.SingleVideoProEntrance;
import com.melrivel.callkit.observe.CallModuleObserve;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.calllib.bussiness.utils.CallSwitchModeUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.conversation.iview.IMatchDispatchErrorImp;
import com.melrivel.conversation.iview.IMatchDispatchView;
import com.melrivel.conversation.presenter.MatchDispatchPresenter;

/**
 * Static-only entry points; callers pass room data and an optional error callback and get no
 * return value, learning about failures only through toasts, logs or errorImp.
 */
public class MatchDispatchManager {

    /**
     * Implicit actions: an activity must declare a matching intent filter, or startActivity throws
     * ActivityNotFoundException.
     */
    public static final String MATCH_VIDEO_INTENT_ACTION = "com.melrivel.match.action.match_video";

    public static final String MATCH_EXCLUSIVE_INTENT_ACTION = "com.melrivel.match.action.match_exclusive";

    public static final String MATCH_AUDIO_INTENT_ACTION = "com.melrivel.match.action.match_audio";
    public static final String MATCH_PARTY_INTENT_ACTION = "com.melrivel.match.action.match_party";

    /**
     * In-flight exclusive room lookup; the view callbacks read this field rather than a local, so
     * it must be assigned before the lookup starts.
     */
    private static MatchDispatchPresenter presenter;

    /**
     * Convenience form that enters a video match room with isChange set to false.
     */
    public static void matchMakerStart(final Context context, final boolean isMatch, final String roomName, final String channelName, final String roomId, final String matchUserId,
                                       final String matchName, final String matchHeadUrl, IMatchDispatchErrorImp errorImp) {
        matchMakerStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, false, errorImp);
    }

    /**
     * Video match entry; a return from any guard leaves no join mode or call mode changed by this
     * call.
     */
    public static void matchMakerStart(final Context context, final boolean isMatch, final String roomName, final String channelName, final String roomId, final String matchUserId,
                                       final String matchName, final String matchHeadUrl, final boolean isChange, final IMatchDispatchErrorImp errorImp) {
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入相亲房间");
        // The retry passes the same arguments back in, so every guard below runs again after the
        // feature is closed.
        if (CallCheckUtil.isOpenSinglePro()) { //如果开启视频聊，先提示关闭
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context, "是否关闭视频聊", "关闭", false,
                    new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                        @Override
                        public void onCloseed() {
                            matchMakerStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, isChange, errorImp);
                        }
                    });
            return;
        }
        // An existing session blocks entry; a single call session is treated as a race and dropped
        // silently, anything else gets a toast.
        if (CallCheckUtil.hasCallSession()) {
            if (CallCheckUtil.hasSingleCallSession()) {
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
                return;
            } else if (errorImp != null) {
                errorImp.hasCallSession();
            }
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            // The toast wording depends on role: isMatch true reads as starting a broadcast, false
            // as joining one.
            if (isMatch) {
                ToastUtil.showToast("开播异常,请重新开播");
            } else {
                ToastUtil.showToast("进入直播间异常,请稍后进入");
            }
            return;
        }
        // Another active join mode blocks entry; the mode is only logged, the user sees nothing.
        if (CallSwitchModeUtils.getInstance().joinMatchModeExistOtherMode()) { //如果进入了其他模式 则不进入
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频相亲有其他模式存在", "mode:" + mode);
            return;
        }
        // The join mode is claimed before any other side effect, so the later steps all run under
        // MATCH_MODEL.
        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.MATCH_MODEL);
        CallModuleObserve.getInstance().stopInComeTimer();
        // Only the isMatch side marks the current session with setWheat(true); joiners leave it
        // unchanged.
        if (isMatch) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
        }
        // In the background the session's call mode is left as it was, while the join mode above
        // is still recorded.
        if (!ForeAndbackObserve.get().isBackground()) {
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.MATCH_MODEL);
        }
        FURenderer.checkFuRender(MatchDispatchManager.class);
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入视频直播间:" + matchUserId);
        Intent intent = new Intent(MATCH_VIDEO_INTENT_ACTION);
        // NEW_TASK lets this start from a non-Activity context such as the application context,
        // which otherwise throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // These extra keys are the contract with the receiving screen; renaming one here breaks
        // what that screen reads.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMatch", isMatch);
        bundle.putString("roomName", roomName);
        bundle.putString("matchUserId", matchUserId);
        bundle.putString("roomId", roomId);
        bundle.putString("channelName", channelName);
        bundle.putString("matchName", matchName);
        bundle.putString("matchHeadUrl", matchHeadUrl);
        bundle.putBoolean("isChange", isChange);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Convenience form that passes empty strings for userId, girlId, roomInfo and lastRoomInfo and
     * false for isChange.
     */
    public static void matchExclusiveStart(final Context context, final boolean isMatch, final String roomName, final String channelName, final String roomId, final String matchUserId,
                                           final String matchName, final String matchHeadUrl, final IMatchDispatchErrorImp errorImp) {

        matchExclusiveStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, "", "", "", "", false, errorImp);
    }

    /**
     * Exclusive entry; unlike the other paths it launches nothing directly but asks the presenter
     * to look up the room first.
     */
    public static void matchExclusiveStart(final Context context, final boolean isMatch, final String roomName, final String channelName, final String roomId, final String matchUserId,
                                           final String matchName, final String matchHeadUrl, final String userId, final String girlId, final String roomInfo, final String lastRoomInfo, final boolean isChange, final IMatchDispatchErrorImp errorImp) {

        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入专属房间");
        // Only NOMAL_USER accounts are gated: a balance of 19 shows the toast and opens the
        // recharge route, 20 passes. Other user types skip this check.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().getBlance() < 20) {
            ToastUtil.showToast("余额不足");
            RouterUtil.openActivityByRouter(context, "imhuhu://recharge/index_activity");
            return;
        }
        // Because the balance check sits above, a retry from this prompt re-checks the balance
        // too.
        if (CallCheckUtil.isOpenSinglePro()) { //如果开启视频聊，先提示关闭
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context, "是否关闭视频聊", "关闭", false,
                    new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                        @Override
                        public void onCloseed() {
                            matchExclusiveStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, userId, girlId, roomInfo, lastRoomInfo, isChange, errorImp);
                        }
                    });
            return;
        }
        if (CallCheckUtil.hasCallSession()) {
            if (CallCheckUtil.hasSingleCallSession()) {
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
                return;
            } else if (errorImp != null) {
                errorImp.hasCallSession();
            }
            // Same role-dependent toast as the video path; here it is shown before the log line
            // rather than after.
            if (isMatch) {
                ToastUtil.showToast("开播异常,请重新开播");
            } else {
                ToastUtil.showToast("进入直播间异常,请稍后进入");
            }
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            return;
        }
        if (CallSwitchModeUtils.getInstance().joinMatchModeExistOtherMode()) { //如果进入了其他模式 则不进入
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频相亲有其他模式存在", "mode:" + mode);
            return;
        }
        // Claimed before the lookup, so the failure callbacks below must reset it to DEFAULT.
        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        CallModuleObserve.getInstance().stopInComeTimer();
        if (isMatch) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
        }
        if (!ForeAndbackObserve.get().isBackground()) {
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.EXCLUSIVE_MODEL);
        }
        // Any earlier lookup is destroyed first so that its callbacks cannot launch a room for a
        // stale request.
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        // Outcomes of getRoomInfo; each one ends by destroying the presenter held in the static
        // field at callback time.
        IMatchDispatchView idispatchMathView = new IMatchDispatchView() {
            @Override
            public void joinRoom() {
                // The render check runs only once the room is confirmed, unlike the other paths,
                // which run it before launching.
                FURenderer.checkFuRender(MatchDispatchManager.class);
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入视频直播间:" + matchUserId);
                Intent intent = new Intent(MATCH_EXCLUSIVE_INTENT_ACTION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isMatch", isMatch);
                bundle.putString("roomName", roomName);
                bundle.putString("matchUserId", matchUserId);
                bundle.putString("roomId", roomId);
                bundle.putString("channelName", channelName);
                bundle.putString("matchName", matchName);
                bundle.putString("matchHeadUrl", matchHeadUrl);
                // Exclusive-only extras; with the short overload they arrive as empty strings, not
                // null.
                bundle.putString("userId", userId);
                bundle.putString("girlId", girlId);
                bundle.putString("roomInfo", roomInfo);
                bundle.putBoolean("isChange", isChange);
                bundle.putString("lastRoomInfo", lastRoomInfo);
                intent.putExtras(bundle);
                context.startActivity(intent);
                // The field is not cleared here; it stays set until the next exclusive start
                // destroys and replaces it.
                presenter.onDestroy();
            }

            @Override
            public void hasUser() {
                ToastUtil.showToast("嘉宾席位已经有人，请稍后再进入", Gravity.CENTER);
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(300);
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.DEFAULT);
                presenter.onDestroy();
            }

            @Override
            public void noEntry() {
                ToastUtil.showToast("该房间暂时不允许进入", Gravity.CENTER);
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.DEFAULT);
                presenter.onDestroy();
            }

            @Override
            public void joinFail() {
                CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.DEFAULT);
                CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.DEFAULT);
                presenter.onDestroy();
            }
        };

        // Assigned before the request so callbacks that read presenter find it set, even if one
        // arrives straight away.
        presenter = new MatchDispatchPresenter(idispatchMathView);
        presenter.getRoomInfo(roomId, isMatch, isChange);
    }

    /**
     * Audio entry; same guards as the video path plus an engine release check, with its own
     * other-mode test and no isChange extra.
     */
    public static void matchAudioStart(final Context context, final boolean isMatch, final String roomName, final String channelName, final String roomId, final String matchUserId,
                                       final String matchName, final String matchHeadUrl, IMatchDispatchErrorImp errorImp) {
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入语音交友房间");
        if (CallCheckUtil.isOpenSinglePro()) { //如果开启视频聊，先提示关闭
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context, "是否关闭视频聊", "关闭", false,
                    new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                        @Override
                        public void onCloseed() {
                            // Retries with identical arguments, so the release and session checks
                            // run again after the prompt closes.
                            matchAudioStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, errorImp);
                        }
                    });
            return;
        }
        // While the call engine is being released, entry is dropped silently with only a log line.
        if (CallWorkService.getInstance().isDestroy()) {
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "引擎释放中，请稍后...");
            return;
        }
        if (CallCheckUtil.hasCallSession()) {
            if (CallCheckUtil.hasSingleCallSession()) {
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
                return;
            } else if (errorImp != null) {
                errorImp.hasCallSession();
            }
            if (isMatch) {
                ToastUtil.showToast("开播异常,请重新开播");
            } else {
                ToastUtil.showToast("进入直播间异常,请稍后进入");
            }
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            return;
        }

        // Uses the audio-specific other-mode check rather than the match one used by the video and
        // party paths.
        if (CallSwitchModeUtils.getInstance().joinAudoModeExistOtherMode()) { //如果进入了其他模式 则不进入
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "语音相亲有其他模式存在", "mode:" + mode);
            return;
        }
        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.AUDIO_MODE);
        // Here the session is flagged before the incoming timer stops; both still happen before
        // launch.
        if (isMatch) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
        }
        CallModuleObserve.getInstance().stopInComeTimer();
        // As in the other paths, AUDIO_MODE reaches the session only while the app is in the
        // foreground.
        if (!ForeAndbackObserve.get().isBackground()) {
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.AUDIO_MODE);
        }
        FURenderer.checkFuRender(MatchDispatchManager.class);
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入语音直播间");
        // The audio screen receives no isChange flag, so whatever it does with one cannot be
        // driven from here.
        Intent intent = new Intent(MATCH_AUDIO_INTENT_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMatch", isMatch);
        bundle.putString("roomName", roomName);
        bundle.putString("matchUserId", matchUserId);
        bundle.putString("roomId", roomId);
        bundle.putString("channelName", channelName);
        bundle.putString("matchName", matchName);
        bundle.putString("matchHeadUrl", matchHeadUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Party entry; mirrors the video path step for step apart from its action, its PARTY_MODE
     * value and no isChange extra.
     */
    public static void matchPartyStart(final Context context, final boolean isMatch, final String roomName, final String channelName, final String roomId, final String matchUserId,
                                       final String matchName, final String matchHeadUrl, IMatchDispatchErrorImp errorImp) {
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "点击进入多人房间");
        if (CallCheckUtil.isOpenSinglePro()) { //如果开启视频聊，先提示关闭
            SingleVideoProEntrance.getInstance().showHiddenVideoProBox(context, "是否关闭视频聊", "关闭", false,
                    new SingleVideoProEntrance.VideoProBoxCloseLisenter() {
                        @Override
                        public void onCloseed() {
                            matchPartyStart(context, isMatch, roomName, channelName, roomId, matchUserId, matchName, matchHeadUrl, errorImp);
                        }
                    });
            return;
        }
        if (CallCheckUtil.hasCallSession()) {
            if (CallCheckUtil.hasSingleCallSession()) {
                AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频直播-处理临界问题");
                return;
            } else if (errorImp != null) {
                errorImp.hasCallSession();
            }
            if (isMatch) {
                ToastUtil.showToast("开播异常,请重新开播");
            } else {
                ToastUtil.showToast("进入直播间异常,请稍后进入");
            }
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "请稍后...");
            return;
        }
        // The party path reuses the video match other-mode check, so its log line still names
        // video matching.
        if (CallSwitchModeUtils.getInstance().joinMatchModeExistOtherMode()) { //如果进入了其他模式 则不进入
            String mode = String.valueOf(CallSwitchModeUtils.getInstance().getJoinModeType());
            AsyncBaseLogs.makeLog(MatchDispatchManager.class, "视频相亲有其他模式存在", "mode:" + mode);
            return;
        }
        // Recorded as PARTY_MODE, so later checks on the join mode see party rather than match.
        CallSwitchModeUtils.getInstance().setJoinModeType(CallEnums.CallModeType.PARTY_MODE);
        CallModuleObserve.getInstance().stopInComeTimer();
        if (isMatch) {
            CallWorkService.getInstance().getCallSession().setWheat(true);
        }
        if (!ForeAndbackObserve.get().isBackground()) {
            CallWorkService.getInstance().getCallSession().setCallModeType(CallEnums.CallModeType.PARTY_MODE);
        }
        FURenderer.checkFuRender(MatchDispatchManager.class);
        AsyncBaseLogs.makeLog(MatchDispatchManager.class, "将要进入多人直播间:" + matchUserId);
        // Same extras as the audio screen; party launches pass no isChange, userId or room info.
        Intent intent = new Intent(MATCH_PARTY_INTENT_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isMatch", isMatch);
        bundle.putString("roomName", roomName);
        bundle.putString("matchUserId", matchUserId);
        bundle.putString("roomId", roomId);
        bundle.putString("channelName", channelName);
        bundle.putString("matchName", matchName);
        bundle.putString("matchHeadUrl", matchHeadUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
