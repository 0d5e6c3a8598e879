/*
 * Bills and tracks one-to-one audio and video calls by calling the remote call service and passing
 * the results back to the call screen or to caller-supplied callbacks. The CallScoreType set at
 * construction, or later through its setter, picks which of four endpoint variants the billing,
 * remaining-time and payment-check methods use. The peer id lives in SPUtils under TARGET_ID:
 * fetchCallTime reads it and stores it back with CALL_TIME, and callSubScore reads it again when
 * billing. fetchCallTime hands control to a CallTimeCallBack to start billing, and getRandomGirl
 * chains into fetchNoamlCallTime before the view starts the call. Peer ids are handled as strings
 * whose first five characters are a prefix, such as "girl_", that is cut off before any request.
 */
package io.rong.callkit.presenter;

import android.os.Handler;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.SPUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.orhanobut.logger.Logger;

import io.rong.callkit.RongCallKit;
import io.rong.callkit.bean.CallBean;
import io.rong.callkit.bean.TimeBean;
import io.rong.callkit.callenum.CallScoreType;
import io.rong.callkit.service.CallService;
import io.rong.callkit.view.SingleCallView;
import io.rong.calllib.RongCallCommon;

/**
 * Each request goes through requestDateNew from BasePresenter with a BaseCallBack; a service
 * method that throws OpensnsException while building the request only has its stack trace printed,
 * so callers get no error signal.
 */
public class CallPresenter extends BasePresenter {

    /**
     * Null when the one-argument constructor is used, so in that case getView returns null and the
     * methods that call randomFailed or startCallPhone on it cannot be used.
     */
    private SingleCallView mSingleCallView;
    /**
     * Selects the endpoint in callSubScore, fetchCallTime and isUserPay; the two RANDOM values
     * send a flag string to a shared random endpoint, while the two NOAML values call separate
     * audio and video endpoints.
     */
    private CallScoreType mCallScoreType;

    /**
     * For callers that only bill or query time and never need the view.
     */
    public CallPresenter(CallScoreType mCallScoreType) {
        this.mCallScoreType = mCallScoreType;
    }

    /**
     * Use this form when getRandomGirl or fetchNoamlCallTime will be called, since their callbacks
     * report to the view.
     */
    public CallPresenter(SingleCallView mSingleCallView, CallScoreType callScoreType) {
        this.mCallScoreType = callScoreType;
        this.mSingleCallView = mSingleCallView;
    }

    /**
     * Changes which endpoints later billing, time and payment calls use; requests already sent
     * keep the type they were sent with.
     */
    public void setmCallScoreType(CallScoreType mCallScoreType) {
        this.mCallScoreType = mCallScoreType;
    }

    /**
     * Hands the call view, or null, to BasePresenter.
     */
    @Override
    protected BaseView getView() {
        return mSingleCallView;
    }



    /*
     * 用户扣费接口
     */
    public void callSubScore(RongCallCommon.CallMediaType mediaType, int time) {
        // Only normal users are charged; any other user type returns at once without touching
        // SUB_TIME_ID.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (SPUtils.get("SUB_TIME_ID", "") != null) {
                // The last billed call time is kept as a string; an empty value means nothing has
                // been billed yet, and the parse below throws on any non-numeric value.
                String SUBTIME = String.valueOf(SPUtils.get("SUB_TIME_ID", ""));
                if (SUBTIME.length() > 0) {
                    int subTime = Integer.parseInt(SUBTIME);
                    // Skips duplicate or too-close charges: with a stored 10, a time of 13 returns
                    // because 13 - 10 = 3 is below 5, a time of 8 returns because 10 >= 8, while
                    // 15 goes on since 15 - 10 = 5 is not below 5.
                    if (subTime >= time || time - subTime < 5) {
                        return;
                    }
                }
            }
            // The time is saved before the request is sent, so a failed request still blocks
            // billing for the next five units of time.
            SPUtils.put("SUB_TIME_ID", String.valueOf(time));
            // Every charge sends the same fixed amount, whatever the media type or elapsed time.
            int money = 60;
            String id = String.valueOf(SPUtils.get("TARGET_ID", ""));
            // TARGET_ID must hold at least five characters; for "girl_42" the request is sent with
            // "42".
            String userId = id.substring(5);
            try {
                // A CallScoreType outside these four cases sends nothing, though SUB_TIME_ID has
                // already been updated.
                switch (mCallScoreType) {
                    case AUDIO_NOAML:
                        requestDateNew(CallService.getInstance().audioCallSubScore(userId, money), "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                CallBean callbean = (CallBean) object;
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    // The user type is checked again when the response arrives,
                                    // and only then is the balance from the server stored locally.
                                    UserStorage.getInstance().saveBlance(callbean.getData().getBalance());
                                }
                            }

                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                        break;
                    case VEDIO_NOAML:
                        requestDateNew(CallService.getInstance().videoCallSubScore(userId, money), "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                CallBean callbean = (CallBean) object;
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    UserStorage.getInstance().saveBlance(callbean.getData().getBalance());
                                }
                            }

                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                        break;
                    case AUDIO_RANDOM:
                        // Audio and video random calls share one endpoint and differ only in the
                        // "0" or "1" flag.
                        requestDateNew(CallService.getInstance().randomCallSubScore(userId, money, "0"), "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                CallBean callbean = (CallBean) object;
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    UserStorage.getInstance().saveBlance(callbean.getData().getBalance());
                                }
                            }

                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                        break;
                    case VEDIO_RANDOM:
                        requestDateNew(CallService.getInstance().randomCallSubScore(userId, money, "1"), "DIALOG_LOADING", new BaseCallBack() {
                            @Override
                            public void onSuccess(Object object) {
                                CallBean callbean = (CallBean) object;
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                    UserStorage.getInstance().saveBlance(callbean.getData().getBalance());
                                }
                            }

                            @Override
                            public void onFaild(Object object) {
                            }

                            @Override
                            public void onNetWorkError(String message) {
                            }
                        });
                        break;
                }
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Asks the server how much call time the current peer allows and, when the answer is positive,
     * calls callTimeCallBack.callSubScore so that the caller can start billing; the mediaType
     * argument does not take part.
     */
    public void fetchCallTime(RongCallCommon.CallMediaType mediaType, final CallTimeCallBack callTimeCallBack) {

        // Reads the peer id stored by earlier code; the substring below needs it to be at least
        // five characters long.
        final String id = String.valueOf(SPUtils.get("TARGET_ID", ""));
        String userId = id.substring(5);

        try {
            switch (mCallScoreType) {
                case AUDIO_NOAML:
                    requestDateNew(CallService.getInstance().getAudioCallTimeData(userId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            TimeBean timeBean = (TimeBean) object;
                            // Saving the same id together with CALL_TIME keeps the two values as a
                            // pair for callSubScore and other readers.
                            SPUtils.put("TARGET_ID", id);//存数据
                            SPUtils.put("CALL_TIME", String.valueOf(timeBean.getData()));//存数据
                            // A value of zero or less is still stored in CALL_TIME, but no billing
                            // callback is made.
                            if (timeBean.getData() > 0) {
                                callTimeCallBack.callSubScore();
                            }
                        }

                        @Override
                        public void onFaild(Object object) {
                            // Shows the server message, or a fixed fallback text when that message
                            // is empty; only this case and VEDIO_RANDOM show anything on failure.
                            BaseBean msg = (BaseBean) object;
                            ToastUtil.showToast(StringUtils.isNotEmpty(msg.getMsg()) ? msg.getMsg() : "对不起出错了");
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                    break;
                case VEDIO_NOAML:
                    requestDateNew(CallService.getInstance().getVedioTimeData(userId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            TimeBean bean = (TimeBean) object;
                            SPUtils.put("TARGET_ID", id);//存数据
                            SPUtils.put("CALL_TIME", String.valueOf(bean.getData()));//存数据

                            if (bean.getData() > 0) {
                                callTimeCallBack.callSubScore();
                            }
                        }

                        @Override
                        public void onFaild(Object object) {

                            // This failure path casts the result but shows nothing, as does
                            // AUDIO_RANDOM.
                            BaseBean bean = (BaseBean) object;
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                    break;
                case AUDIO_RANDOM:
                    requestDateNew(CallService.getInstance().randomTime(userId, "0"), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            TimeBean bean = (TimeBean) object;

                            SPUtils.put("TARGET_ID", id);//存数据
                            SPUtils.put("CALL_TIME", String.valueOf(bean.getData()));//存数据
                            if (bean.getData() > 0) {
                                callTimeCallBack.callSubScore();
                            }
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean bean = (BaseBean) object;
                        }

                        @Override
                        public void onNetWorkError(String message) {
                        }
                    });
                    break;
                case VEDIO_RANDOM:
                    requestDateNew(CallService.getInstance().randomTime(userId, "1"), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                            TimeBean bean = (TimeBean) object;
                            SPUtils.put("TARGET_ID", id);//存数据
                            SPUtils.put("CALL_TIME", String.valueOf(bean.getData()));//存数据

                            if (bean.getData() > 0) {
                                callTimeCallBack.callSubScore();
                            }
                        }

                        @Override
                        public void onFaild(Object object) {
                            BaseBean msg = (BaseBean) object;
                            ToastUtil.showToast(StringUtils.isNotEmpty(msg.getMsg()) ? msg.getMsg() : "对不起出错了");
                        }

                        @Override
                        public void onNetWorkError(String message) {

                        }
                    });
                    break;
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks whether the user can pay for a call with targetId; a successful answer does nothing,
     * while a server failure or a network error both call hangup when a callback was given.
     */
    public void isUserPay(RongCallCommon.CallMediaType mediaType, String targetId, final UserPayCallBack userPayCallBack) {

        String userId = "";
        // A null or empty targetId sends an empty user id rather than throwing; a non-empty one
        // must be at least five characters long.
        if (targetId != null && targetId.length() > 0) {
            userId = targetId.substring(5);
        }

        try {
            switch (mCallScoreType) {
                case AUDIO_NOAML:
                    requestDateNew(CallService.getInstance().isAudioUserPay(userId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFaild(Object object) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }
                    });
                    break;
                case VEDIO_NOAML:
                    requestDateNew(CallService.getInstance().isVedioUserPay(userId), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFaild(Object object) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }
                    });
                    break;
                case AUDIO_RANDOM:
                    // The random endpoint takes "4" for audio and "5" for video here, not the
                    // "0"/"1" pair the other random calls use.
                    requestDateNew(CallService.getInstance().randomIsUserPay(userId, "4"), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFaild(Object object) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }
                    });
                    break;
                case VEDIO_RANDOM:
                    requestDateNew(CallService.getInstance().randomIsUserPay(userId, "5"), "", new BaseCallBack() {
                        @Override
                        public void onSuccess(Object object) {
                        }

                        @Override
                        public void onFaild(Object object) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }
                    });
                    break;
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server for a random partner for fromId and then starts a time check for them; type
     * 0 means an audio call and any other value a video call, and a null fromId sends nothing.
     */
    public void getRandomGirl(String fromId, final int type) {
        if (fromId != null) {
            String UserId = "0";
            // The literal "0" is sent unchanged; any other id has its five-character prefix cut
            // off.
            if (!fromId.equals("0")) {
                UserId = fromId.substring(5);
            }
            try {
                requestDateNew(CallService.getInstance().getRandomGirl(UserId, String.valueOf(type)), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        final UserDetailBean bean = (UserDetailBean) object;

                        // The no-argument Handler binds to the Looper of the thread running
                        // onSuccess, and the time check starts one second later.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                // The id from the server gets the "girl_" prefix, which is five
                                // characters long, so fetchNoamlCallTime cuts it back off before
                                // its own request.
                                if (type == 0) {
                                    fetchNoamlCallTime("girl_" + bean.getData().getId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);//呼叫主播
                                } else {
                                    fetchNoamlCallTime("girl_" + bean.getData().getId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);//呼叫主播
                                }
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFaild(Object object) {
                        // Needs the view constructor; with the one-argument constructor the view
                        // is null here.
                        mSingleCallView.randomFailed();
                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Checks the remaining time for targetId and, if it is positive, has the view start the call
     * with the TimeBean; it always uses the random endpoint, whatever mCallScoreType is.
     */
    public void fetchNoamlCallTime(final String targetId, final RongCallKit.CallMediaType mediaType) {

        // targetId must have at least five characters; "girl_7" sends "7".
        String userId = targetId.substring(5);

        // Audio sends flag "0"; every other media type sends "1".
        if (mediaType == RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO) {
            try {
                requestDateNew(CallService.getInstance().randomTime(userId, "0"), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        TimeBean bean = (TimeBean) object;
                        // A time of zero or less gives the view no signal at all, unlike a server
                        // failure, which calls randomFailed.
                        if (bean.getData() > 0) {
                            mSingleCallView.startCallPhone(targetId, bean, mediaType);
                        }

                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean msg = (BaseBean) object;
                        mSingleCallView.randomFailed();
                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(CallService.getInstance().randomTime(userId, "1"), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        TimeBean bean = (TimeBean) object;
                        if (bean.getData() > 0) {
                            mSingleCallView.startCallPhone(targetId, bean, mediaType);
                        }
                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean msg = (BaseBean) object;
                        mSingleCallView.randomFailed();
                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }

        }
    }

    //上报通话记录，普通用户与主播走不同接口
    public void callhistory(int type, int status, String targetId) {
        // In both branches the request result is discarded; status is sent as a string.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {

                String userId = "";
                // An id of zero or one character sends an empty user id; a longer one must have at
                // least five characters, since a length from two to four makes substring(5) throw
                // outside the try's catch.
                if (targetId.length() > 1) {
                    userId = targetId.substring(5);
                }
                // Normal users report through userCallhistory.
                requestDateNew(CallService.getInstance().userCallhistory(type, String.valueOf(status), userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean msg = (BaseBean) object;
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {

                String userId = "";
                if (targetId.length() > 1) {
                    userId = targetId.substring(5);
                }
                // Every other user type reports through girlCallhistory with the same arguments.
                requestDateNew(CallService.getInstance().girlCallhistory(type, String.valueOf(status), userId), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean msg = (BaseBean) object;
                    }

                    @Override
                    public void onNetWorkError(String message) {
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }

        }

    }


    //上报通话结果，仅非普通用户上报
    public void callResult(int type, int reason, String targetId, long time) {

        // Normal users return without sending anything.
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER) {
            try {

                String userId = "";
                if (targetId.length() > 1) {
                    userId = targetId.substring(5);
                }
                // The reason code is sent as a string and time is passed through unchanged;
                // success and failure are both ignored.
                requestDateNew(CallService.getInstance().girlCallResult(type, String.valueOf(reason), userId, time), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object object) {

                    }

                    @Override
                    public void onFaild(Object object) {
                        BaseBean msg = (BaseBean) object;
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Uploads imageString to the girl video endpoint through uploadSingleImage, and logs the id
     * the server returns when the upload succeeds.
     */
    public void uploadGirlVideo(final String imageString) {
        // A delay of zero still posts the work to the Looper of the calling thread, so the upload
        // starts only after the current message finishes; the calling thread must have a Looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                try {
                    uploadSingleImage(CallService.getInstance().postgirlVideo(imageString), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String imageId) {
                            // Success only writes a log line; nothing is stored or passed to the
                            // view, and failure is ignored.
                            Logger.e("*******upload image ID=" + imageId);
                        }

                        @Override
                        public void uploadImageFailed() {

                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }

            }
        }, 0);
    }


    //定义扣费回调接口
    public interface CallTimeCallBack {
        /**
         * Called by fetchCallTime only after a positive call time has been stored in CALL_TIME.
         */
        void callSubScore();
    }

    public interface UserPayCallBack {
        /**
         * Called by isUserPay on a server failure or a network error, never on success.
         */
        void hangup();
    }


}
