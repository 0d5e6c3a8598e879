/*
 * Handles the server side of one-to-one audio and video calls: per-minute billing while a call
 * runs, a pay check before a call, picking a random partner and fetching the call time for it,
 * loading profile, cover and topic data, and following or unfollowing. The CallScoreType given at
 * construction decides which endpoint the billing, pay-check, history and result calls hit.
 * Results go either to the SingleCallView, which may be null and is always null-checked, or to
 * caller-supplied callback interfaces. Target ids carry a five-character prefix such as "user_" or
 * "girl_", which methods drop with substring(5) before sending, so "girl_42" goes out as "42".
 * State shared across calls is the target id set through setmTargetId and the subscription of the
 * latest pay check.
 */
package com.melrivel.callkit.single.presenter;

import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.melrivel.common.config.Constants;
import com.android.baselibrary.BaseApplication;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.event.LoginOutBySexEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.call.ActiveGirlBean;
import com.android.baselibrary.bean.call.CallBean;
import com.android.baselibrary.service.bean.call.CoverWaitBean;
import com.android.baselibrary.service.bean.call.TimeBean;
import com.android.baselibrary.service.bean.call.TopicBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.service.bean.user.UserDetailBean;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.util.SPUtils;
import com.melrivel.callkit.callenum.CallScoreType;
import com.melrivel.callkit.single.view.SingleCallView;
import com.melrivel.calllib.common.CallCommon;

import java.io.File;

import com.garsatix.manager.net.http.Subscription;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Every request here goes through a base-class helper (requestDateNew, requestDateNoLog) or
 * through requestChekc, with an anonymous BaseCallBack whose onSuccess, onFaild and onNetWorkError
 * decide what the view or the callback sees.
 */
public class CallPresenter extends BasePresenter {

    /**
     * Fixed for the life of the presenter. It picks the endpoint in callSubScore and isUserPay,
     * and its getType() value is sent with the history and result queries.
     */
    private CallScoreType mCallScoreType;
    /**
     * Holds a timestamped .jpg path under the app's image folder on external storage. Only the
     * folder is created at construction; this code writes no file to the path.
     */
    private File videoFrameFile;
    /**
     * Null until setmTargetId is called. callSubScore uses it as a fallback when SharedPreferences
     * holds no "TARGET_ID", and it is the only input to fetchCoverData, so set it before either of
     * those runs.
     */
    private String mTargetId;

    /**
     * Stays null when the one-argument constructor is used. Every callback checks it before use,
     * so a presenter without a view still makes its requests and drops the view updates.
     */
    private SingleCallView mSingleCallView;

    /**
     * Fixed value passed as the second argument to every billing endpoint in callSubScore, for all
     * four call types.
     */
    private static final int SUB_TIME = 60;

    /**
     * Sets the fallback billing target and the cover target. The value is used as given in
     * callSubScore, while fetchCoverData strips a "girl_" prefix from it.
     */
    public void setmTargetId(String mTargetId) {
        this.mTargetId = mTargetId;
    }

    /**
     * Written only by requestChekc and disposed at the start of isUserPay, so a new pay check
     * cancels any earlier one still in flight and only the latest result reaches its
     * UserPayCallBack.
     */
    private Subscription mGirlSubscription;

    /**
     * Builds a presenter with no view. getView then returns null, and the view updates in the
     * callbacks are skipped.
     */
    public CallPresenter(CallScoreType callScoreType) {
        mCallScoreType = callScoreType;
        videoFrameFile = createCameraTempFile();
    }


    /**
     * Builds a presenter bound to the call screen, which receives the random-call, topic, profile,
     * cover and follow results.
     */
    public CallPresenter(SingleCallView singleCallView, CallScoreType callScoreType) {
        mCallScoreType = callScoreType;
        mSingleCallView = singleCallView;
        videoFrameFile = createCameraTempFile();
    }

    /**
     * Gives the base class the same view object the callbacks use, which may be null.
     */
    @Override
    protected IBaseView getView() {
        return mSingleCallView;
    }

    /**
     * Joins the external storage root, Constants.APP_NAME and "/image/", makes sure that folder
     * exists through checkDirPath, and names the file after the current time in milliseconds, for
     * example "123456789.jpg".
     */
    public File createCameraTempFile() {
        return new File(checkDirPath(Environment.getExternalStorageDirectory().getPath() + "/" + Constants.APP_NAME + "/image/"), System.currentTimeMillis() + ".jpg");
    }

    /**
     * Returns "" for an empty or null path. Otherwise it creates any missing folders along the
     * path and returns the input string unchanged, so callers can build a File on it directly.
     */
    private static String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return "";
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 通话扣费
     */
    public void callSubScore(int actType, HangUpCallBack hangUpCallBack) {

        // The billing work is posted as a Runnable with a 1 ms delay on a Handler bound to the
        // calling thread's Looper, so the calling thread needs a Looper. The request is issued
        // from that Runnable, not inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only NOMAL_USER accounts are billed. For any other user type the Runnable does
                // nothing and no HangUpCallBack method is called.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    // The stored "TARGET_ID" takes priority and loses its first five characters,
                    // so "girl_42" becomes "42". If it is empty, mTargetId is used exactly as set,
                    // with no prefix stripping. If both are empty, "" is sent.
                    String id = String.valueOf(SPUtils.get("TARGET_ID", ""));
                    String targetId = "";
                    if (id.length() > 0) {
                        targetId = String.valueOf(id.substring(5));
                    } else if (mTargetId != null && mTargetId.length() > 0) {
                        targetId = mTargetId;
                    }
                    try {
                        // The two normal types use their own audio and video endpoints. The two
                        // random types share randomCallSubScore and differ only in the third
                        // argument, "0" for audio and "1" for video.
                        switch (mCallScoreType) {
                            case AUDIO_NOAML:
                                // requestDateNoLog is used for billing, while most other requests
                                // in this class use requestDateNew.
                                requestDateNoLog(NetService.getInstance().audioCallSubScore(targetId, SUB_TIME), new BaseCallBack() {
                                    @Override
                                    public void onFaild(Object obj) {
                                        // Hangs up only when the failure object is a CallBean with
                                        // code 400. Any other failure, and any network error,
                                        // leaves the call running, and the next billing round
                                        // tries again.
                                        if (obj != null && ((CallBean) obj).getCode() == 400) {
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.hangup();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String error) {
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        // On success the returned balance is saved for normal
                                        // users. Then getLast_min() is checked: 3 does nothing,
                                        // while 2, 1 or 0 fire rechargeByTwo.
                                        CallBean baseBean = (CallBean) obj;
                                        // The user type is read again here because the response
                                        // arrives later than the check made in run().
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        if (baseBean.getData().getLast_min() <= 2) {
                                            //如果只能通话两分钟  会弹窗
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }
                                    }
                                });
                                break;
                            // Same handling as the normal audio case, sent to the video billing
                            // endpoint.
                            case VEDIO_NOAML:
                                // Builds the request with the same target id and SUB_TIME as the
                                // audio branch.
                                requestDateNoLog(NetService.getInstance().videoCallSubScore(targetId, SUB_TIME), new BaseCallBack() {
                                    @Override
                                    public void onFaild(Object obj) {
                                        if (obj != null && ((CallBean) obj).getCode() == 400) {
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.hangup();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String error) {
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        CallBean baseBean = (CallBean) obj;
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        if (baseBean.getData().getLast_min() <= 2) {
                                            //如果只能通话两分钟  会弹窗
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }
                                    }
                                });
                                break;
                            // Random audio calls go through randomCallSubScore with "0" as the
                            // third argument.
                            case AUDIO_RANDOM:
                                // The failure and success handling that follows matches the normal
                                // audio branch.
                                requestDateNoLog(NetService.getInstance().randomCallSubScore(targetId, SUB_TIME, "0"), new BaseCallBack() {
                                    @Override
                                    public void onFaild(Object obj) {
                                        if (obj != null && ((CallBean) obj).getCode() == 400) {
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.hangup();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String error) {
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        CallBean baseBean = (CallBean) obj;

                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                        }
                                        if (baseBean.getData().getLast_min() <= 2) {
                                            //如果只能通话两分钟  会弹窗
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }
                                    }
                                });
                                break;
                            // Random video calls go through randomCallSubScore with "1" and,
                            // unlike the other branches, also track whether the call is free.
                            case VEDIO_RANDOM:
                                requestDateNoLog(NetService.getInstance().randomCallSubScore(targetId, SUB_TIME, "1"), new BaseCallBack() {
                                    @Override
                                    public void onFaild(Object obj) {
                                        if (obj != null && ((CallBean) obj).getCode() == 400) {
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.hangup();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNetWorkError(String error) {
                                    }

                                    @Override
                                    public void onSuccess(Object obj) {
                                        CallBean baseBean = (CallBean) obj;
                                        // Writes "TARGET_FREE" to SharedPreferences as 1 or 0 for
                                        // every user type, before the normal-user check below.
                                        if (baseBean.getData().getIsfree()) {
                                            SPUtils.put("TARGET_FREE", 1);
                                        } else {
                                            SPUtils.put("TARGET_FREE", 0);
                                        }
                                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                                            // For a free call the stored balance is left
                                            // unchanged. callIsFree is reported only to normal
                                            // users' callbacks.
                                            if (!baseBean.getData().getIsfree()) {
                                                UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                                            }
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.callIsFree(baseBean.getData().getIsfree());
                                            }
                                        }
                                        // The recharge prompt uses getLast_min() even when the
                                        // call is free, so a free call with 2 or fewer minutes
                                        // left still fires rechargeByTwo.
                                        if (baseBean.getData().getLast_min() <= 2) {
                                            //如果只能通话两分钟  会弹窗
                                            if (hangUpCallBack != null) {
                                                hangUpCallBack.rechargeByTwo();
                                            }
                                        }
                                    }
                                });
                                break;
                        }
                    } catch (OpensnsException e) {
                        // A failure while building the request is only printed. No HangUpCallBack
                        // method fires, so the call continues.
                        e.printStackTrace();
                    }
                }
            }
        }, 1);

    }

    /**
     * 判断主叫、被叫方是否欠费
     */
    public void isUserPay(String targetId, UserPayCallBack userPayCallBack) {
        // Cancels the previous pay check first, so a check started for an earlier call cannot hang
        // up or approve the current one.
        if (mGirlSubscription != null && !mGirlSubscription.isDisposed()) {
            mGirlSubscription.dispose();
        }
        // A null or empty targetId sends "". Otherwise the five-character prefix is dropped, so
        // "user_7" goes out as "7".
        String id = "";
        if (targetId != null && targetId.length() > 0) {
            id = String.valueOf(targetId.substring(5));
        }
        try {
            // Normal calls use isAudioUserPay or isVedioUserPay. Random calls share
            // randomIsUserPay with a type argument of "4" for audio and "5" for video.
            switch (mCallScoreType) {
                case AUDIO_NOAML:
                    // requestChekc is used here instead of the base helpers so that the
                    // subscription is kept in mGirlSubscription and can be cancelled by the next
                    // check.
                    requestChekc(NetService.getInstance().isAudioUserPay(id), "", new BaseCallBack() {//音频付费检测
                        @Override
                        public void onFaild(Object obj) {
                            // Both a failed check and a network error hang up, unlike billing,
                            // where network errors are ignored.
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }

                        }

                        @Override
                        public void onNetWorkError(String error) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            if (userPayCallBack != null) {
                                // Only a code-200 response, or a non-null result that is not a
                                // BaseBean, reaches nomal, as decided in requestChekc.
                                userPayCallBack.nomal();
                            }
                        }
                    });
                    break;
                case VEDIO_NOAML:
                    requestChekc(NetService.getInstance().isVedioUserPay(id), "", new BaseCallBack() {//视频付费检测
                        @Override
                        public void onFaild(Object obj) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            if (userPayCallBack != null) {
                                userPayCallBack.nomal();
                            }
                        }
                    });
                    break;
                case AUDIO_RANDOM:
                    // "4" selects the random audio check on the server side of this call.
                    requestChekc(NetService.getInstance().randomIsUserPay(id, "4"), "", new BaseCallBack() {//音频随机付费检测
                        @Override
                        public void onFaild(Object obj) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            if (userPayCallBack != null) {
                                userPayCallBack.nomal();
                            }
                        }
                    });
                    break;
                case VEDIO_RANDOM:
                    // "5" selects the random video check.
                    requestChekc(NetService.getInstance().randomIsUserPay(id, "5"), "", new BaseCallBack() {//视频随机付费检测
                        @Override
                        public void onFaild(Object obj) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            if (userPayCallBack != null) {
                                userPayCallBack.hangup();
                            }
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            if (userPayCallBack != null) {
                                userPayCallBack.nomal();
                            }
                        }
                    });
                    break;
            }
        } catch (OpensnsException e) {
            // A failure while building the request is only printed. Neither nomal nor hangup
            // fires, so a caller waiting on the check gets no answer.
            e.printStackTrace();
        }
    }


    /**
     * 随机一个女神进行通话（type 为 0 时语音，否则视频）
     */
    public void getRandomGirl(String newId, final int type) {
        // No random partner is requested while UserStorage reports isCodeReview.
        if (UserStorage.getInstance().isCodeReview()) {
            return;
        }

        // A null id stops here. Any other id must be "0" or carry the five-character prefix.
        if (newId == null) {
            return;
        }
        // "0" is sent as it is. Any other id loses its first five characters, so "user_15" becomes
        // "15".
        String uid = "0";
        if (!newId.equals("0")) {
            uid = String.valueOf(newId.substring(5));
        }
        try {
            // type goes out as a string, for example 0 becomes "0". requestDateNew receives an
            // empty loading string.
            requestDateNew(NetService.getInstance().getRandomGirl(uid, String.valueOf(type)), "", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {
                    // A server failure tells the view the random match failed. Network errors are
                    // ignored, so the view gets no signal in that case.
                    if (null != mSingleCallView) {
                        mSingleCallView.randomFailed();
                    }
                }

                @Override
                public void onNetWorkError(String error) {

                }

                @Override
                public void onSuccess(Object obj) {
                    final UserDetailBean userDetailBean = (UserDetailBean) obj;

                    // Waits 1000 ms on a Handler bound to the thread running onSuccess before
                    // asking for the call time.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The id is re-prefixed with "girl_" so that fetchRandomCallTime's
                            // substring(5) recovers it, for example 88 becomes "girl_88" and then
                            // "88". Type 0 means audio, and any other value means video.
                            if (type == 0) {
                                fetchRandomCallTime("girl_" + userDetailBean.getData().getId(), CallCommon.CallMediaType.AUDIO);
                            } else {
                                fetchRandomCallTime("girl_" + userDetailBean.getData().getId(), CallCommon.CallMediaType.VIDEO);
                            }
                        }
                    }, 1000);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 随机查询通话时间
     */

    public void fetchRandomCallTime(final String targetId, final CallCommon.CallMediaType callMediaType) {
        // A null target stops here. The prefixed id is kept in targetId and passed on to
        // startCallPhone, while only the stripped id is sent.
        if (targetId == null) {
            return;
        }
        String id = String.valueOf(targetId.substring(5));
        // AUDIO sends "0". Every other media type is treated as video and sends "1".
        if (callMediaType == CallCommon.CallMediaType.AUDIO) {
            try {
                requestDateNew(NetService.getInstance().randomTime(id, "0"), "", new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                        if (null != mSingleCallView) {
                            mSingleCallView.randomFailed();
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // A positive getData() starts the call with the original prefixed id, the
                        // TimeBean and the media type. 0 or below reports no balance instead.
                        TimeBean timeBean = (TimeBean) obj;
                        if (timeBean.getData() > 0) {
                            if (null != mSingleCallView) {
                                mSingleCallView.startCallPhone(targetId, timeBean, callMediaType);
                            }
                        } else {
                            if (null != mSingleCallView) {
                                mSingleCallView.randomNoBlance();
                            }
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                requestDateNew(NetService.getInstance().randomTime(id, "1"), "", new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                        if (null != mSingleCallView) {
                            mSingleCallView.randomFailed();
                        }
                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        // Same decision as the audio branch: for example a value of 5 starts the
                        // call, and 0 calls randomNoBlance.
                        TimeBean timeBean = (TimeBean) obj;
                        if (timeBean.getData() > 0) {
                            if (null != mSingleCallView) {
                                mSingleCallView.startCallPhone(targetId, timeBean, callMediaType);
                            }
                        } else {
                            if (null != mSingleCallView) {
                                mSingleCallView.randomNoBlance();
                            }
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 男性通话历史查询
     * 女性通话历史查询
     */

    public void callhistory(int page, String targetId) {
        // Null targets are ignored. Normal users query their own history endpoint, and every other
        // user type queries the girl endpoint.
        if (targetId == null) {
            return;
        }
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            try {
                // Ids longer than one character lose their five-character prefix, for example
                // "girl_9" becomes "9". Ids of length 0 or 1 are sent as "".
                String userId = targetId.length() > 1 ? String.valueOf(targetId.substring(5)) : "";
                // Sends the CallScoreType's getType() value, the page as a string and the stripped
                // user id.
                requestDateNew(NetService.getInstance().userCallhistory(mCallScoreType.getType(), String.valueOf(page), userId), "", new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String error) {
                    }

                    @Override
                    public void onSuccess(Object obj) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        } else {
            try {
                String userId = targetId.length() > 1 ? String.valueOf(targetId.substring(5)) : "";
                // Same parameters as the normal-user branch, sent to the girl history endpoint.
                requestDateNew(NetService.getInstance().girlCallhistory(mCallScoreType.getType(), String.valueOf(page), userId), "", new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {


                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 女性通话质量查询
     */
    public void callResult(int page, String targetId, long callTime) {
        if (targetId == null) {
            return;
        }
        // Only MARK_USER accounts report call results. Every other user type returns without a
        // request.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            try {
                String userId = targetId.length() > 1 ? String.valueOf(targetId.substring(5)) : "";
                // Unlike callhistory, this also sends callTime as the fourth argument.
                requestDateNew(NetService.getInstance().girlCallResult(mCallScoreType.getType(), String.valueOf(page), userId, callTime), "", new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {
                        BaseBean baseBean = (BaseBean) obj;
                    }

                    @Override
                    public void onNetWorkError(String error) {
                    }

                    @Override
                    public void onSuccess(Object obj) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 查询话题
     */
    public void getR(String belong, String belongId) {
        try {
            // Both arguments are passed through unchanged. On success the data list of the
            // TopicBean is handed to refreshTopic.
            requestDateNew(NetService.getInstance().getR(belong, belongId), "", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                }

                @Override
                public void onNetWorkError(String error) {

                }

                @Override
                public void onSuccess(Object obj) {
                    TopicBean topicBean = (TopicBean) obj;
                    if (null != mSingleCallView) {
                        mSingleCallView.refreshTopic(topicBean.getData());
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * targetId must be non-null because length() is called on it. Only ids containing "user_" are
     * stripped, so "user_5" sends "5" while "girl_5" sends "". Ids of length 0 or 1 send nothing.
     */
    public void fetchUserDataToServer(String targetId) {
        if (targetId.length() > 1) {
            String id = targetId.contains("user_") ? String.valueOf(targetId.substring(5)) : "";
            try {
                // On success the SingleUserInfo goes to refreshUserInfo. Failures and network
                // errors are ignored.
                requestDateNoLog(NetService.getInstance().getSingleUserInfo(id), new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        SingleUserInfo singleUserInfo = (SingleUserInfo) obj;
                        if (null != mSingleCallView) {
                            mSingleCallView.refreshUserInfo(singleUserInfo);
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The mirror of fetchUserDataToServer for "girl_" ids: "girl_5" sends "5", and any id without
     * that marker sends "".
     */
    public void fetchGirlDataToServer(String targetId) {
        if (targetId.length() > 1) {
            String id = targetId.contains("girl_") ? String.valueOf(targetId.substring(5)) : "";
            try {
                // On success the SingleGirlInfo goes to refreshGirlInfo. Failures and network
                // errors are ignored.
                requestDateNoLog(NetService.getInstance().getSingleGirlInfo(id), new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        SingleGirlInfo singleGirlInfo = (SingleGirlInfo) obj;
                        if (null != mSingleCallView) {
                            mSingleCallView.refreshGirlInfo(singleGirlInfo);
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 关注、取消关注
     */

    public void makeFocus(boolean isItemTag, String targetId) {
        // Null or empty ids are ignored.
        if (targetId == null || targetId.length() <= 0) {
            return;
        }
        // isItemTag is the current follow state, so true removes the follow and false adds one.
        // Normal users use the user* endpoints, and every other user type uses the girl*
        // endpoints.
        if (isItemTag) {//已关注 -> 取消关注
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userfocusDel(targetId);
            } else {
                girlfocusDel(targetId);
            }
        } else {//未关注 -> 关注
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                userfocusAdd(targetId);
            } else {
                girlfocusAdd(targetId);
            }
        }
    }

    /**
     * 关注用户
     */
    private void girlfocusAdd(String targetId) {
        // Strips the prefix only when the id contains "user_". Otherwise the id is sent unchanged,
        // unlike fetchUserDataToServer, which sends "" in that case.
        String id = targetId.contains("user_") ? String.valueOf(targetId.substring(5)) : targetId;
        try {
            // Passes "DIALOG_LOADING" as the loading string. Only a success reaches the view,
            // through addFocusSuccess.
            requestDateNew(NetService.getInstance().girlfocusAdd(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String error) {
                }

                @Override
                public void onSuccess(Object obj) {
                    if (null != mSingleCallView) {
                        mSingleCallView.addFocusSuccess();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注用户
     */
    private void girlfocusDel(String targetId) {
        // Same id rule as girlfocusAdd. A success calls removeFocusSuccess.
        String id = targetId.contains("user_") ? String.valueOf(targetId.substring(5)) : targetId;
        try {
            requestDateNew(NetService.getInstance().girlfocusDel(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String error) {
                }

                @Override
                public void onSuccess(Object obj) {
                    if (null != mSingleCallView) {
                        mSingleCallView.removeFocusSuccess();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 等待页面设置数据
     */
    public void fetchCoverData() {

        // Depends on setmTargetId having been called. With mTargetId still null, nothing is
        // requested and the cover view is not refreshed.
        if (null != mTargetId) {
            // Strips "girl_" when present, otherwise sends mTargetId as it is.
            String id = mTargetId.contains("girl_") ? String.valueOf(mTargetId.substring(5)) : mTargetId;
            try {
                // A CoverWaitBean failure also goes through the showMsgFailed override below,
                // which handles it without calling the base method.
                requestDateNew(NetService.getInstance().getGirlCoverUrl(id), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onFaild(Object obj) {

                    }

                    @Override
                    public void onNetWorkError(String error) {

                    }

                    @Override
                    public void onSuccess(Object obj) {
                        CoverWaitBean coverWaitBean = (CoverWaitBean) obj;
                        if (null != mSingleCallView) {
                            mSingleCallView.refreshCoverView(coverWaitBean);
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * 关注用户
     */
    private void userfocusAdd(String targetId) {
        // Normal users follow girls, so here the "girl_" prefix is stripped. Other ids are sent
        // unchanged.
        String id = targetId.contains("girl_") ? String.valueOf(targetId.substring(5)) : targetId;

        try {
            // A success calls addFocusSuccess, the same view method the girl side uses.
            requestDateNew(NetService.getInstance().userfocusAdd(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String error) {

                }

                @Override
                public void onSuccess(Object obj) {
                    if (null != mSingleCallView) {
                        mSingleCallView.addFocusSuccess();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消关注用户
     */
    private void userfocusDel(String targetId) {
        // Same id rule as userfocusAdd. A success calls removeFocusSuccess.
        String id = targetId.contains("girl_") ? String.valueOf(targetId.substring(5)) : targetId;
        try {
            requestDateNew(NetService.getInstance().userfocusDel(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                }

                @Override
                public void onNetWorkError(String error) {

                }

                @Override
                public void onSuccess(Object obj) {
                    if (null != mSingleCallView) {
                        mSingleCallView.removeFocusSuccess();
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * 活跃的视频妹子
     */
    public void getActiveVideoGirl(final ActiveGileCallBack callBack) {

        // callBack must be non-null because it is called without a check. A failure calls
        // onFailed, a success passes the ActiveGirlBean to onSendGirl, and network errors produce
        // no call.
        try {
            requestDateNew(NetService.getInstance().getActiveVideoGirl(), "", new BaseCallBack() {
                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                    callBack.onFailed();
                }

                @Override
                public void onNetWorkError(String error) {

                }

                @Override
                public void onSuccess(Object obj) {
                    ActiveGirlBean activeGirlBean = (ActiveGirlBean) obj;
                    callBack.onSendGirl(activeGirlBean);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures carrying an ActiveGirlBean or a CoverWaitBean are handled here and not passed to
     * the base class. Every other bean goes to super.showMsgFailed.
     */
    @Override
    protected void showMsgFailed(BaseBean bean) {
        if (bean instanceof ActiveGirlBean) {

        } else if (bean instanceof CoverWaitBean) {
        } else {
            super.showMsgFailed(bean);
        }
    }

    /**
     * Checks connectivity first. With no network, onNetWorkError("无网络") is called at once, before
     * any subscription exists, so isUserPay hangs up without a server round trip.
     */
    public synchronized void requestChekc(Flowable o, final String loadStr, final BaseCallBack callBack) {
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance().getContext())) {
            callBack.onNetWorkError("无网络");
            return;
        }

        // observeOn moves every callback below onto the Android main thread, whatever thread the
        // Flowable emits on.
        mGirlSubscription = (Subscription) o.observeOn(AndroidSchedulers.mainThread()).subscribeWith(new Subscription() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                callBack.onNetWorkError(e.getMessage());
            }

            @Override
            public void onNext(Object result) {
                // A BaseBean is dispatched by its code: 200 calls onSuccess, 1800 posts the event
                // below, and any other code calls onFaild with the bean. A non-null result that is
                // not a BaseBean calls onSuccess, and null calls onFaild(null).
                if (result != null && result instanceof BaseBean) {
                    BaseBean baseBean = (BaseBean) result;
                    if (baseBean == null) {
                        callBack.onFaild(result);
                    } else if (baseBean.getCode() == 200) {
                        callBack.onSuccess(result);
                    } else if (baseBean.getCode() == 1800) {
                        // Posts a LoginOutBySexEvent through EventBus with the tag
                        // "LoginOutBySexEvent". No callback method runs in this case, so a pay
                        // check ends without nomal or hangup.
                        EventBusUtil.postEventByEventBus(new LoginOutBySexEvent(), "LoginOutBySexEvent");
                    } else {
                        callBack.onFaild(result);
                    }
                } else {
                    if (result == null) {
                        callBack.onFaild(result);
                    } else  {
                        callBack.onSuccess(result);

                    }

                }
            }
        });

    }

    /**
     * Receives the result of getActiveVideoGirl: onFailed on a server failure, onSendGirl with the
     * bean on success.
     */
    public interface ActiveGileCallBack {
        public void onFailed();

        void onSendGirl(ActiveGirlBean girlBean);
    }

    public interface CallTimeCallBack {

        void callSubScore();

    }

    /**
     * Answer of isUserPay: nomal when the check passes, hangup on a server failure or a network
     * error.
     */
    public interface UserPayCallBack {

        void nomal();

        void hangup();
    }

    /**
     * Signals from callSubScore while a call is billed: hangup on a code-400 failure,
     * rechargeByTwo when 2 or fewer minutes remain, and callIsFree for random video calls of
     * normal users.
     */
    public interface HangUpCallBack {
        void hangup();

        void rechargeByTwo();

        void callIsFree(boolean isFree);

    }

}
