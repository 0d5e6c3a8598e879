package com.melrivel.callkit.manager.userinfo;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.callkit.module.video.ISingleVideoSubToProModule;
import com.melrivel.common.entity.person.MineBean;

/**
 * The user side of a video-chat page: this user's balance, follows of a host (the listener hears
 * the outcome), logs sent to the server, and who is on the host's mic.
 */
public class CallUserInfoManager extends BasePresenter<Object> {

    private ISingleVideoSubToProModule lisenter;
    private String wheatUserId;

    public CallUserInfoManager(String targetId, CallScoreType scoreType, boolean isSender) {
    }

    public void setCallUserInfoManagerLisenter(ISingleVideoSubToProModule lisenter) {
        this.lisenter = lisenter;
    }

    /** Reads this user's coins from the server into the user store. */
    public void fetchMyBalance() {
        try {
            requestDateNoLog(NetService.getInstance().getUserMydata(), new Callback() {
                @Override
                public void onSuccess(Object data) {
                    UserStorage.getInstance().saveBlance(((MineBean) data).getData().getBalance());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Follows (or, with add false, unfollows) a host (id without prefix). */
    public void focusUser(final String userId, final boolean add) {
        try {
            requestDateNoLog(add ? NetService.getInstance().userfocusAdd(userId) : NetService.getInstance().userfocusDel(userId), new Callback() {
                @Override
                public void onSuccess(Object data) {
                    if (lisenter == null) {
                        return;
                    }
                    if (add) {
                        lisenter.onAddFocusSuccess(userId);
                    } else {
                        lisenter.onRemoveFocusSuccess(userId);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadLog(String userId, String type, String content) {
        try {
            requestDateNoLog(NetService.getInstance().uploadAppLog(userId, type, content), new Callback());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** This user is on the host's mic (in a call with her). */
    public void uploadUserOnWheat(String peerId) {
        wheatUserId = peerId;
        AsyncBaseLogs.makeLog(getClass(), "视频聊上麦: " + peerId);
    }

    /** This user left the host's video. */
    public void videoProUserLeftVedio(String userId) {
        if (userId != null && userId.equals(wheatUserId)) {
            wheatUserId = null;
        }
        AsyncBaseLogs.makeLog(getClass(), "视频聊下麦: " + userId);
    }

    public void cancelAllRequest() {
        cancelRequest();
    }

    /** A request whose failures change nothing. */
    private static class Callback implements BaseCallBack<Object> {
        @Override
        public void onSuccess(Object data) {
        }

        @Override
        public void onFaild(Object error) {
        }

        @Override
        public void onNetWorkError(String message) {
        }
    }
}
