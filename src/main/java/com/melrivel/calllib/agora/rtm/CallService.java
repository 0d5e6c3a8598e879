/*
 * Requests call credentials from the app's server through NetService and turns each reply into a
 * listener callback. It can fetch an RTM token chosen by user type, a channel name for a call
 * type, and an attendee privileges token for a channel and uid. Every fetch wraps its request with
 * requestDateNoLog, stores the returned Subscription in one field per request kind, and reports
 * success, server failure or network error. If building the request throws OpensnsException, the
 * failure callback fires at once on the caller's thread. cancelCallRequest disposes whatever
 * stored subscriptions are still live.
 */
package com.melrivel.calllib.agora.rtm;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.call.AgoraBean;
import com.android.baselibrary.bean.call.AgoraEngineBean;
import com.android.baselibrary.bean.call.ChannelBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.adapter.netapi.CallServiceCallBack;
import com.melrivel.calllib.common.CallCommon;

public class CallService extends BasePresenter {
    /**
     * Each of these fields holds only the latest request of its kind: a new fetch overwrites it
     * without disposing the earlier one, so cancelCallRequest reaches only the most recent.
     */
    private Subscription mUserTokenSubscription;
    private Subscription mGirlTokenSubscription;
    private Subscription mChannelNameSubscription;
    /**
     * Shared by both fetchAttendeePrivileges overloads, so a call to either replaces the other's
     * stored request.
     */
    private Subscription mAttendeeSubscription;

    /**
     * No view is attached; results reach callers only through the listener or callback each fetch
     * takes.
     */
    @Override
    protected IBaseView getView() {
        return null;
    }

    /**
     * Requests the RTM token. NOMAL_USER uses the user endpoint and every other UserType uses the
     * girl endpoint. On success the listener gets rtm_token. On failure onFailed gets the server
     * code, 0 when the failure has no body or the request cannot be signed, or -1004 for a
     * network error.
     */
    public void fetchAgoraToken(String kIdyuid, UserType userType, CallServiceTokenLisener callServiceTokenLisener) {
        try {
            // The two branches differ only in endpoint and stored field; their success and failure
            // handling is identical, so edit both together.
            if (userType == UserType.NOMAL_USER) {
                mUserTokenSubscription = requestDateNoLog(NetService.getInstance().getUserAgoraToken(kIdyuid), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A reply that is not an AgoraBean throws ClassCastException here, inside
                        // the network callback, where the catch below cannot reach it.
                        AgoraBean agoraBean = (AgoraBean) obj;
                        if (callServiceTokenLisener != null) {
                            callServiceTokenLisener.onGetAgoraToken(agoraBean.getData().getRtm_token());
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                        if (callServiceTokenLisener != null) {
                            // A null failure body maps to code 0, the same code as a signing
                            // failure, so callers cannot tell those two cases apart.
                            if (baseBean == null) {
                                callServiceTokenLisener.onFailed(0);
                            } else {
                                callServiceTokenLisener.onFailed(baseBean.getCode());
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (callServiceTokenLisener != null) {
                            callServiceTokenLisener.onFailed(-1004);
                        }
                    }
                });
            } else {
                mGirlTokenSubscription = requestDateNoLog(NetService.getInstance().getGirlAgoraToken(kIdyuid), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        AgoraBean agoraBean = (AgoraBean) obj;
                        if (callServiceTokenLisener != null) {
                            callServiceTokenLisener.onGetAgoraToken(agoraBean.getData().getRtm_token());
                        }
                    }

                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;

                        if (callServiceTokenLisener != null) {
                            if (baseBean == null) {
                                callServiceTokenLisener.onFailed(0);
                            } else {
                                callServiceTokenLisener.onFailed(baseBean.getCode());
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        if (callServiceTokenLisener != null) {
                            callServiceTokenLisener.onFailed(-1004);
                        }
                    }
                });
            }

        } catch (OpensnsException e) {
            // Reached synchronously before any subscription is stored, so the field keeps its
            // previous value.
            e.printStackTrace();
            if (callServiceTokenLisener != null) {
                callServiceTokenLisener.onFailed(0);
            }
        }
    }


    public void fetchSingleChannelName(CallCommon.CallChannelType callChannelType, final CallServiceChannelLisener callServiceChannelLisener) {
        try {
            // The server receives callChannelType.getType(); a null type throws
            // NullPointerException, which the OpensnsException catch does not handle.
            mChannelNameSubscription = requestDateNoLog(NetService.getInstance().getChannelName(callChannelType.getType()), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    ChannelBean channelBean = (ChannelBean) obj;
                    if (callServiceChannelLisener != null) {
                        callServiceChannelLisener.onGetChannelName(channelBean.getData());
                    }
                }

                // Server failure and network error both collapse to onWebFailed with no code,
                // unlike in fetchAgoraToken.
                @Override
                public void onFaild(Object obj) {
                    if (callServiceChannelLisener != null) {
                        callServiceChannelLisener.onWebFailed();
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (callServiceChannelLisener != null) {
                        callServiceChannelLisener.onWebFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (callServiceChannelLisener != null) {
                callServiceChannelLisener.onWebFailed();
            }
        }
    }

    /**
     * The uid travels as a string; the int overload converts with String.valueOf, e.g. 7 becomes
     * "7", and calls the same endpoint.
     */
    public void fetchAttendeePrivileges(String channelName, String uid, final CallServiceChannelTokenListener callServiceChannelTokenListener) {
        try {
            mAttendeeSubscription = requestDateNoLog(NetService.getInstance().getAttendeePrivileges(channelName, uid), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    AgoraEngineBean agoraEngineBean = (AgoraEngineBean) obj;
                    if (callServiceChannelTokenListener != null) {
                        callServiceChannelTokenListener.onGetAttendeePrivileges(agoraEngineBean.getData());
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (callServiceChannelTokenListener != null) {
                        callServiceChannelTokenListener.onWebFailed();
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (callServiceChannelTokenListener != null) {
                        callServiceChannelTokenListener.onWebFailed();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            if (callServiceChannelTokenListener != null) {
                callServiceChannelTokenListener.onWebFailed();
            }
        }
    }

    /**
     * The rooms' form of fetchAttendeePrivileges: the uid as the engine's number, the answer with
     * the time it arrived, a failure with the server's code (0 without one, -1004 for a network
     * error).
     */
    public void fetchAttendeePrivileges(String channelName, int uid, final CallServiceCallBack callBack) {
        // callBack is used without a null check, so it must be non-null: a null one throws when
        // the result or error arrives, or at once on OpensnsException.
        try {
            mAttendeeSubscription = requestDateNoLog(NetService.getInstance().getAttendeePrivileges(channelName, String.valueOf(uid)), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The timestamp is taken when the reply is handled, not when the request was
                    // sent.
                    callBack.onSuccess(((AgoraEngineBean) obj).getData(), System.currentTimeMillis());
                }

                @Override
                public void onFaild(Object obj) {
                    // instanceof also covers null: a null body gives 0, and a BaseBean with code
                    // 401 gives 401.
                    callBack.onFailed(obj instanceof BaseBean ? ((BaseBean) obj).getCode() : 0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    callBack.onFailed(-1004);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            callBack.onFailed(0);
        }
    }

    /**
     * Disposes each live subscription. The fields keep their disposed objects, so a repeat call
     * skips them through isDisposed. Before any fetch, every field is null and nothing happens.
     */
    public void cancelCallRequest() {
        if (mGirlTokenSubscription != null && !mGirlTokenSubscription.isDisposed()) {
            mGirlTokenSubscription.dispose();
        }

        if (mUserTokenSubscription != null && !mUserTokenSubscription.isDisposed()) {
            mUserTokenSubscription.dispose();
        }

        if (mChannelNameSubscription != null && !mChannelNameSubscription.isDisposed()) {
            mChannelNameSubscription.dispose();
        }

        if (mAttendeeSubscription != null && !mAttendeeSubscription.isDisposed()) {
            mAttendeeSubscription.dispose();
        }
    }
}
