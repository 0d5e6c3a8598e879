/*
 * Fetches call credentials over the network: a token for a user type, a channel name for a channel
 * type, and an attendee privilege token for a channel and stream. Each fetch passes NetService's
 * request to requestDateNoLog with a BaseCallBack. That callback casts the result to its bean and
 * passes getData to the caller's listener, and a null listener is skipped. Each request kind keeps
 * its last subscription so cancelCallRequest can unsubscribe any that are still live. getView
 * returns null, so results reach callers only through the listeners.
 */
package com.melrivel.calllib.agorasig;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.service.bean.call.AgoraBean;
import com.android.baselibrary.service.bean.call.ChannelBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.melrivel.calllib.common.CallCommon;

import rx.Subscription;

public class CallService extends BasePresenter {

    /**
     * One field per request kind; a second fetch of the same kind overwrites it, so
     * cancelCallRequest then reaches only the latest request of that kind.
     */
    private Subscription mGirlTokenSubscription;
    private Subscription mUserTokenSubscription;
    private Subscription mChannelNameSubscription;
    private Subscription mAttendeeSubscription;

    /**
     * NOMAL_USER uses the user token endpoint, and every other type uses the girl endpoint.
     * Failure reports -1004 on a network error and 0 otherwise, including when the request cannot be signed.
     */
    public void fetchAgoraToken(String channelName, UserType userType, final CallServiceTokenLisener mTokenListener) {
        try {
            if(userType == UserType.NOMAL_USER){
                mUserTokenSubscription = requestDateNoLog(NetService.getInstance().getUserAgoraToken(channelName), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object results) {
                        // The response is cast to AgoraBean and its data is handed over as the
                        // token string.
                        AgoraBean entity = (AgoraBean) results;
                        if (mTokenListener != null) {
                            mTokenListener.onGetAgoraToken(entity.getData());
                        }
                    }

                    @Override
                    public void onFaild(Object errors) {
                        if (mTokenListener != null) {
                            mTokenListener.onFailed(0);
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        if (mTokenListener != null) {
                            mTokenListener.onFailed(-1004);
                        }
                    }
                });
            }else{
                mGirlTokenSubscription = requestDateNoLog(NetService.getInstance().getGirlAgoraToken(channelName), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object results) {
                        AgoraBean entity = (AgoraBean) results;
                        if (mTokenListener != null) {
                            mTokenListener.onGetAgoraToken(entity.getData());
                        }
                    }

                    @Override
                    public void onFaild(Object errors) {
                        if (mTokenListener != null) {
                            mTokenListener.onFailed(0);
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {
                        if (mTokenListener != null) {
                            mTokenListener.onFailed(-1004);
                        }
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (mTokenListener != null) {
                mTokenListener.onFailed(0);
            }
        }
    }


    public void fetchChannelName(CallCommon.CallChannelType channelType, final CallServiceChannelLisener mChannelListener) {
        try {
            // The enum's getType value is the parameter sent for the channel type.
            mChannelNameSubscription = requestDateNoLog(NetService.getInstance().getChannelName(channelType.getType()), new BaseCallBack() {
                @Override
                public void onSuccess(Object results) {
                    ChannelBean channelBean = (ChannelBean) results;
                    if (mChannelListener != null) {
                        mChannelListener.onGetChannelName(channelBean.getData());
                    }
                }

                @Override
                public void onFaild(Object errors) {
                    // Server failures and network errors both collapse into onWebFailed, so the
                    // listener cannot tell them apart.
                    if (mChannelListener != null) {
                        mChannelListener.onWebFailed();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (mChannelListener != null) {
                        mChannelListener.onWebFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            // A request that cannot be built reports the same onWebFailed as a server or network
            // failure.
            if (mChannelListener != null) {
                mChannelListener.onWebFailed();
            }
        }
    }

    public void fetchAttendeePrivileges(String channelName, String streamId, final CallServiceChannelTokenListener mChannelTokenListener) {
        try {
            mAttendeeSubscription = requestDateNoLog(NetService.getInstance().getAttendeePrivileges(channelName, streamId), new BaseCallBack() {
                @Override
                public void onSuccess(Object results) {
                    // This endpoint also answers with an AgoraBean, and its data is delivered as
                    // the attendee token.
                    AgoraBean channelBean = (AgoraBean) results;
                    if (mChannelTokenListener != null) {
                        mChannelTokenListener.onGetAttendeePrivileges(channelBean.getData());
                    }
                }

                @Override
                public void onFaild(Object errors) {
                    if (mChannelTokenListener != null) {
                        mChannelTokenListener.onWebFailed();
                    }
                }

                @Override
                public void onNetWorkError(String error) {
                    if (mChannelTokenListener != null) {
                        mChannelTokenListener.onWebFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (mChannelTokenListener != null) {
                mChannelTokenListener.onWebFailed();
            }
        }
    }

    /**
     * Skips fields that were never set or are already unsubscribed, and unsubscribes the rest so
     * their callbacks no longer reach the listeners.
     */
    public void cancelCallRequest(){
        if(mGirlTokenSubscription != null && !mGirlTokenSubscription.isUnsubscribed()){
            mGirlTokenSubscription.unsubscribe();
        }

        if(mUserTokenSubscription != null && !mUserTokenSubscription.isUnsubscribed()){
            mUserTokenSubscription.unsubscribe();
        }

        if(mChannelNameSubscription != null && !mChannelNameSubscription.isUnsubscribed()){
            mChannelNameSubscription.unsubscribe();
        }

        if(mAttendeeSubscription != null && !mAttendeeSubscription.isUnsubscribed()){
            mAttendeeSubscription.unsubscribe();
        }
    }

    @Override
    protected IBaseView getView() {
        return null;
    }
}
