package com.melrivel.callkit.module.videopro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.R;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.callkit.manager.live.CallLiveManager;
import com.melrivel.callkit.manager.userinfo.CallUserInfoManager;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.callkit.module.video.ISingleVideoModule;
import com.melrivel.callkit.module.video.ISingleVideoSubToProModule;
import com.melrivel.callkit.module.video.SingleVideoModule;
import com.melrivel.callkit.module.videopro.enums.SingleVideoProState;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.calllib.msgtype.SingleProMessageType;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.entity.home.WaitVideoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Video chat, browsing: the hosts waiting in their rooms (the server's list, page by page, from
 * the one whose card opened it), one at a time. For the host on screen it joins her room's
 * channel as audience, shows her card and then her video, calls her, and in a call shows the call
 * view (SingleVideoModule). A swipe down (or a call that ends or fails) goes to the next host, a
 * swipe up back to the one before. The state says where it stands; the page drives the changes
 * that the call layer's events bring.
 */
public class SingleVideoProModule extends SingleBaseModule {

    private static final int START_INDEX = Integer.MAX_VALUE / 2;

    private final List<UserListDataBean> candidates = new ArrayList<>();
    private int candidateIndex;
    private int page = 1;
    private boolean hasNextPage = true;
    private int currentIndex = START_INDEX;
    private int loadedIndex = START_INDEX;
    private SingleVideoProState state = SingleVideoProState.SINGLE_VIDEO_PRO_LOADING;
    private boolean joinChannel;
    private boolean focused;
    /** a page of the list is being requested */
    private boolean fetching;
    /** a host's own room with a user on her mic: no other rooms are browsed */
    private boolean ownRoom;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BasePresenter<Object> listRequest = new BasePresenter<Object>() {
    };
    private final CallUserInfoManager focusManager;
    private final SingleVideoModule singleModule;
    private ISingleVideoProModule iSingleVideoProModule;

    private final View proView;
    private final FrameLayout videoContainer;
    private final FrameLayout localContainer;
    private final TextView stateText;
    private final TextView nameView;
    private final TextView priceView;
    private final TextView focusView;
    private final TextView callView;

    public SingleVideoProModule(Context context, ViewGroup rootView, UserListDataBean first, boolean isSender) {
        super(context, rootView, CallEnums.CallMediaType.VIDEO, isSender);
        proView = LayoutInflater.from(context).inflate(R.layout.single_video_pro_layout, rootView, false);
        rootView.addView(proView);
        videoContainer = proView.findViewById(R.id.video_pro_video_container);
        localContainer = proView.findViewById(R.id.video_pro_local_container);
        stateText = proView.findViewById(R.id.video_pro_state_text);
        nameView = proView.findViewById(R.id.video_pro_name);
        priceView = proView.findViewById(R.id.video_pro_price);
        focusView = proView.findViewById(R.id.video_pro_focus);
        callView = proView.findViewById(R.id.video_pro_call_btn);
        singleModule = new SingleVideoModule(context, rootView, proView, CallEnums.CallMediaType.VIDEO, isSender);
        focusManager = new CallUserInfoManager(null, CallScoreType.VEDIO_NOAML, isSender);
        proView.findViewById(R.id.video_pro_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingleVideoProModule != null) iSingleVideoProModule.onVideoProModuleLeave();
            }
        });
        focusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingleVideoProModule != null) iSingleVideoProModule.onVideoProModuleFocus();
            }
        });
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSingleVideoProBottomCall();
            }
        });
        if (first != null) {
            candidates.add(first);
        }
        // Joins once the page has set its listeners.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ownRoom) {
                    return;
                }
                if (candidates.isEmpty()) {
                    loadNewChannel(false);
                } else {
                    joinCurrent();
                }
            }
        });
    }

    public void setISingleVideoProModule(ISingleVideoProModule listener) {
        this.iSingleVideoProModule = listener;
    }

    public void setiSingleVideoModule(ISingleVideoModule listener) {
        singleModule.setISingleVideoModule(listener);
    }

    public void setISingleVideoSubToProModule(ISingleVideoSubToProModule listener) {
        focusManager.setCallUserInfoManagerLisenter(listener);
    }

    public SingleVideoModule getSingleModule() {
        return singleModule;
    }

    /** The host on screen (null before the first is known). */
    public UserListDataBean getCurrentData() {
        return candidateIndex < candidates.size() ? candidates.get(candidateIndex) : null;
    }

    /** The host on screen as the call layer names her. */
    public String currentTargetAgoraId() {
        return getCurrentData() == null ? "" : "girl_" + getCurrentData().getId();
    }

    public SingleVideoProState getState() {
        return state;
    }

    /** Browsing (not calling nor in a call): the page may be left. */
    public boolean isLeaveVideoPro() {
        return state != SingleVideoProState.SINGLE_VIDEO_PRO_CALLING && state != SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED;
    }

    public boolean isLocalJoinChannel() {
        return joinChannel;
    }

    public void setJoinChannel(boolean joinChannel) {
        this.joinChannel = joinChannel;
    }

    public void setSingleVideoProState(SingleVideoProState state) {
        this.state = state;
        stateText.setText(state == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING || state == SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN ? "加载中..." : "");
        callView.setVisibility(state == SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO || state == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING ? View.VISIBLE : View.GONE);
        callView.setText(state == SingleVideoProState.SINGLE_VIDEO_PRO_CALLING ? "呼叫中..." : context().getString(R.string.calls_video_pro_call));
        focusView.setVisibility(state == SingleVideoProState.SINGLE_VIDEO_PRO_ERROR ? View.GONE : View.VISIBLE);
        if (state == SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED) {
            singleModule.showCallView();
            SurfaceView local = CallWorkService.getInstance().CreateLocalRendererView(context());
            localContainer.removeAllViews();
            localContainer.addView(local);
            localContainer.setVisibility(View.VISIBLE);
            CallWorkService.getInstance().setupLocalVideo(local);
        }
        if (iSingleVideoProModule != null) {
            iSingleVideoProModule.onVideoProModuleIsScroll(isLeaveVideoPro());
        }
    }

    /** Her video is shown: in view. */
    public void setSingleVideoProState(SingleVideoProState state, SurfaceView view) {
        videoContainer.removeAllViews();
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            videoContainer.addView(view);
        }
        setSingleVideoProState(state);
    }

    /** Her room failed: the message says why. */
    public void setSingleVideoProState(SingleVideoProState state, String message) {
        setSingleVideoProState(state);
        stateText.setText(message);
    }

    /**
     * Goes to another host's room: the next one (keepCurrent false), or the one on screen again.
     */
    public void loadNewChannel(boolean keepCurrent) {
        if (context() == null) {
            return;
        }
        if (keepCurrent && getCurrentData() != null) {
            joinCurrent();
        } else if (candidateIndex + 1 < candidates.size()) {
            candidateIndex++;
            joinCurrent();
        } else {
            fetchMore();
        }
    }

    /** The hosts of the next page of the list (after the last page, the first again). */
    private void fetchMore() {
        if (fetching) {
            return;
        }
        fetching = true;
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_LOADING);
        if (!hasNextPage) {
            page = 1;
        }
        try {
            listRequest.requestDateNoLog(NetService.getInstance().getWaitVideoGirlList(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    fetching = false;
                    WaitVideoListBean.Data list = ((WaitVideoListBean) data).getData();
                    hasNextPage = list != null && list.isHas_next_page();
                    page++;
                    UserListDataBean onScreen = getCurrentData();
                    int added = 0;
                    if (list != null && list.getList() != null) {
                        for (UserListDataBean host : list.getList()) {
                            if (onScreen == null || host.getId() != onScreen.getId()) {
                                candidates.add(host);
                                added++;
                            }
                        }
                    }
                    if (added > 0) {
                        candidateIndex = onScreen == null ? candidates.size() - added : candidateIndex + 1;
                        joinCurrent();
                    } else if (onScreen != null) {
                        joinCurrent();
                    } else {
                        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "暂无在线主播");
                    }
                }

                @Override
                public void onFaild(Object error) {
                    fetching = false;
                    setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "服务异常");
                }

                @Override
                public void onNetWorkError(String message) {
                    fetching = false;
                    setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "网络异常");
                }
            });
        } catch (Exception e) {
            fetching = false;
            setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "服务异常");
        }
    }

    /**
     * Into the room of the host on screen: her card shows; a joined room is left first (the page
     * joins the new one when the old is left), else her room is joined now.
     */
    private void joinCurrent() {
        UserListDataBean host = getCurrentData();
        if (host == null || context() == null) {
            return;
        }
        CallLiveManager.getInstance().removeRenderView();
        videoContainer.removeAllViews();
        focused = false;
        focusView.setText(R.string.calls_focus);
        nameView.setText(host.getUsername());
        priceView.setText(host.getVideoPrice() + " 金币/分钟");
        if (TextUtils.isEmpty(host.getWaitChannel())) {
            setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_ERROR, "她暂时不在");
            return;
        }
        CallLiveManager.getInstance().getCallSession().setTargetTid(currentTargetAgoraId());
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_LOADING_BEGIN_JOIN);
        if (joinChannel) {
            CallWorkService.getInstance().leaveSingalChannel(false);
            CallWorkService.getInstance().leaveMediaChannel();
        } else {
            CallLiveManager.getInstance().muteAllRemoteAudioStreams(true);
            CallLiveManager.getInstance().startVideoProCall(host.getWaitChannel(), false);
        }
    }

    /**
     * A host's page: she stays in her own room (joined as its broadcaster when she opened it), her
     * camera shows, and the user who came in is named on her mic.
     */
    public void showWheatUser(String userId, String userName) {
        ownRoom = true;
        joinChannel = true;
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_INFO);
        focusView.setVisibility(View.GONE);
        nameView.setText(userName);
        priceView.setText(R.string.calls_video_pro_on_mic);
        if (TextUtils.isEmpty(userName) && userId != null && userId.startsWith("user_")) {
            // only his id came with him: his name from his profile
            try {
                listRequest.requestDateNoLog(NetService.getInstance().getSingleUserInfo(userId.substring(5)), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        nameView.setText(((SingleUserInfo) data).getData().getNickname());
                    }

                    @Override
                    public void onFaild(Object error) {
                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            } catch (Exception e) {
                ToastUtil.showToast("服务异常");
            }
        }
        SurfaceView local = CallWorkService.getInstance().CreateLocalRendererView(context());
        videoContainer.removeAllViews();
        videoContainer.addView(local);
        CallWorkService.getInstance().setupLocalVideo(local);
    }

    /** The call button: a user with less than a minute's coins is sent to top up first. */
    public void onSingleVideoProBottomCall() {
        UserListDataBean host = getCurrentData();
        if (host == null || state != SingleVideoProState.SINGLE_VIDEO_PRO_SHOW_VIDEO) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && UserStorage.getInstance().getBlance() < host.getVideoPrice()) {
            ToastUtil.showToast("余额不足，请先充值");
            RouterUtil.openActivityByRouter(context(), "imhuhu://recharge/index_activity");
            return;
        }
        if (iSingleVideoProModule != null) {
            iSingleVideoProModule.onVideoProModuleCalling(String.valueOf(host.getId()), UserStorage.getInstance().getNickName() + "想和你视频聊天");
        }
    }

    /** She answered: the call is on. */
    public void onSingleVideoConnected() {
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_CONNECED);
        if (iSingleVideoProModule != null && getCurrentData() != null) {
            iSingleVideoProModule.onVideoProModuleCalled(String.valueOf(getCurrentData().getId()));
        }
    }

    /**
     * The call (or the call being placed) ends: a hang-up from this side is told to her; the page
     * closes the call and then goes on to the next host.
     */
    public void onSingleVideoHangUp(CallEnums.CallDisconnectedReason reason, boolean noBalance, boolean timeOutOnHangup) {
        if (reason == CallEnums.CallDisconnectedReason.HANGUP) {
            CallMsgCmdBean bean = new CallMsgCmdBean();
            bean.setType(SingleProMessageType.SINGLE_PRO_USER_HANGUP);
            bean.setUserId(UserStorage.getInstance().getRongYunUserId());
            bean.setTargetId(currentTargetAgoraId());
            CallLiveManager.getInstance().messageChannelSend(bean, 1);
        }
        if (noBalance) {
            ToastUtil.showToast("余额不足，通话已结束");
        }
        localContainer.removeAllViews();
        localContainer.setVisibility(View.GONE);
        String userId = getCurrentData() == null ? "" : String.valueOf(getCurrentData().getId());
        setSingleVideoProState(SingleVideoProState.SINGLE_VIDEO_PRO_LOADING);
        if (iSingleVideoProModule != null) {
            iSingleVideoProModule.onVideoProModuleCloseCall(userId, reason, timeOutOnHangup);
        }
    }

    /** Back on the page: a room that failed is tried again. */
    public void onVideoProResume() {
        if (state == SingleVideoProState.SINGLE_VIDEO_PRO_ERROR) {
            loadNewChannel(true);
        }
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** A swipe that settled on another page: down the next host, up the one before. */
    public void onPageScrollStateChanged(int scrollState) {
        if (scrollState != ViewPager.SCROLL_STATE_IDLE || currentIndex == loadedIndex || !isLeaveVideoPro()) {
            return;
        }
        boolean back = currentIndex < loadedIndex;
        loadedIndex = currentIndex;
        proView.setTranslationY(0);
        if (back && candidateIndex > 0) {
            candidateIndex--;
            joinCurrent();
        } else if (!back) {
            loadNewChannel(false);
        }
    }

    /** The host's view moves with the page it is on. */
    public void onTransformPage(View page, float position) {
        if (page.getTag() instanceof Integer && (Integer) page.getTag() == loadedIndex) {
            proView.setTranslationY(position * page.getHeight());
        }
    }

    /** The follow button: follows the host on screen, or unfollows her. */
    public void focusUser() {
        if (getCurrentData() != null) {
            focusManager.focusUser(String.valueOf(getCurrentData().getId()), !focused);
        }
    }

    public void onAddFocusSuccess(String userId) {
        if (getCurrentData() != null && userId.equals(String.valueOf(getCurrentData().getId()))) {
            focused = true;
            focusView.setText("已关注");
        }
    }

    public void onRemoveFocusSuccess(String userId) {
        if (getCurrentData() != null && userId.equals(String.valueOf(getCurrentData().getId()))) {
            focused = false;
            focusView.setText(R.string.calls_focus);
        }
    }

    /** Safe to call twice. */
    @Override
    public void onRecycle() {
        if (context() == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        listRequest.cancelRequest();
        focusManager.cancelAllRequest();
        singleModule.onRecycle();
        super.onRecycle();
    }
}
