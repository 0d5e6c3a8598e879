/*
 * Sends the room's auto-invite and auto-wheat settings through LiveService, choosing the endpoint
 * by call mode, and fetches the voice-stop flag. Setting calls go through the inherited
 * requestDateNew with a progress message. On success the value is saved in UserStorage first and
 * then passed to the view given to setLiveMatchMoreView. Failures only show toasts.
 * setLiveMatchMoreView must be called before any setting request succeeds, because those success
 * paths call the view without a null check. onDestroy calls cancelRequest.
 */
package com.melrivel.match.livekit.common.popview.more.presenter;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchVoiceBean;
import com.melrivel.match.liveapi.LiveService;
import com.melrivel.match.livekit.common.popview.more.iview.ILiveMatchMoreView;

public class LiveMatchMorePresenter extends BasePresenter {

    /**
     * Null until setLiveMatchMoreView is called; only requestVoiceStop checks it for null.
     */
    private ILiveMatchMoreView iLiveMatchMoreView;

    public void setLiveMatchMoreView(ILiveMatchMoreView iLiveMatchMoreView){
        this.iLiveMatchMoreView = iLiveMatchMoreView;
    }

    /**
     * 设置自动邀请
     *
     * @param invite
     */
    public void setAutoInvite(String roomId, final int invite, CallEnums.CallModeType callModeType) {
        // AUDIO_MODE and PARTY_MODE get their own endpoints; every other mode, including
        // MATCH_MODEL or a null mode, falls through to the generic request.
        if(callModeType==CallEnums.CallModeType.AUDIO_MODE){
            setAutoInviteStatusByAudio(roomId,invite);
        }else if(callModeType==CallEnums.CallModeType.PARTY_MODE){
            setAutoInviteStatusByParty(roomId,invite);
        }else{
            setAutoInviteStatus(roomId,invite);
        }
    }



    /**
     * 设置自动上麦
     *
     * @param invite
     */
    public void setAutoWheat(String roomId, final int invite, CallEnums.CallModeType callModeType) {
        // Only MATCH_MODEL and PARTY_MODE send a request; any other mode, such as AUDIO_MODE, does
        // nothing and the view gets no callback.
        if(callModeType== CallEnums.CallModeType.MATCH_MODEL){
            setAutoWheatStatus(roomId,invite);
        }else if(callModeType==CallEnums.CallModeType.PARTY_MODE){
            AsyncBaseLogs.makeELog(getClass(),"设置多人视频自动上麦："+invite);
            setAutoWheatStatusByParty(roomId,invite);
        }

    }

    private void setAutoInviteStatus(String roomId, final int auto_invite) {
        try {
            requestDateNew(LiveService.getInstance().autoInviteUser(roomId, auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Storage is written before the view is notified, so a view that reads storage
                    // in its callback sees the new value. All three auto-invite paths write this
                    // same key, whatever the mode.
                    UserStorage.getInstance().setMatchVideoAutoInvite(auto_invite);
                    iLiveMatchMoreView.onSetAutoInviteSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object result) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException while starting the request is only printed; the user sees no
            // toast and the view is not called.
            e.printStackTrace();
        }
    }

    /*设置音频聊天房自动邀请*/
    private void setAutoInviteStatusByAudio(String roomId, final int auto_invite) {
        try {
            requestDateNew(LiveService.getInstance().autoInviteUserByAudio(roomId, auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The audio room stores its value under the same video auto-invite key as the
                    // other modes.
                    UserStorage.getInstance().setMatchVideoAutoInvite(auto_invite);
                    iLiveMatchMoreView.onSetAutoInviteSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object result) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /*设置多人视频自动邀请*/
    private void setAutoInviteStatusByParty(String roomId, final int auto_invite) {
        try {
            requestDateNew(LiveService.getInstance().autoInviteUserByParty(roomId, auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    UserStorage.getInstance().setMatchVideoAutoInvite(auto_invite);
                    iLiveMatchMoreView.onSetAutoInviteSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object result) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter is named auto_invite but carries the auto-wheat value.
     */
    private void setAutoWheatStatus(String roomId, final int auto_invite) {
        try {
            requestDateNew(LiveService.getInstance().autoOnVideo(roomId, auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Match mode stores under setMatchVideoAutoWheat while the party path uses
                    // setMatchPartyAutoWheat, so the two modes keep separate stored values.
                    UserStorage.getInstance().setMatchVideoAutoWheat(auto_invite);
                    iLiveMatchMoreView.onsetAutoWheatSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object result) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /*设置多人视频自动上麦*/
    private void setAutoWheatStatusByParty(String roomId, final int auto_invite) {
        try {
            requestDateNew(LiveService.getInstance().autoOnVideoByParty(roomId, auto_invite), "正在设置...", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {

                    UserStorage.getInstance().setMatchPartyAutoWheat(auto_invite);
                    iLiveMatchMoreView.onsetAutoWheatSuccess(auto_invite);
                }

                @Override
                public void onFaild(Object result) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses requestDateNoLog with no progress message. Failures, network errors and exceptions are
     * all ignored silently, so the view keeps its previous state.
     */
    public void requestVoiceStop() {
        try {
            requestDateNoLog(LiveService.getInstance().stopVoice(), new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // Assumes the success result is a MatchVoiceBean with non-null data; getData()
                    // is read for the log before the view null check.
                    MatchVoiceBean voiceBean= (MatchVoiceBean) result;
                    AsyncBaseLogs.makeLog(getClass(),"刷新闭麦开关成功："+voiceBean.getData().isStop_voice());
                    // The only view call that tolerates the presenter running without a view.
                    if(iLiveMatchMoreView!=null) {
                        iLiveMatchMoreView.onVoiceStop(voiceBean.getData().isStop_voice());
                    }
                }

                @Override
                public void onFaild(Object result) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {

        }
    }

    @Override
    public void onDestroy() {
        cancelRequest();
    }
}
