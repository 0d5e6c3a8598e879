/*
 * Decides on the splash screen whether the user is treated as being under review, and sends a
 * one-time startup log. fetchReview either stores false at once or asks the server, writing the
 * flag to UserStorage from whichever path ends first: success, failure, network error, a thrown
 * exception or a 3-second timeout. The isLoaded field is shared between the request callbacks and
 * the timeout runnable, so the timeout acts only while no answer has arrived. onDestroy cancels
 * the pending timeout and any unfinished request. uploadStartLog sends a login log once per
 * start-action flag and retries once after 3 seconds if it fails.
 */
package com.melrivel.sleep.splash.presenter;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.ReviewBean;

public class WelComePresenter extends BasePresenter {

    /**
     * Every response path sets this true, and the timeout runnable and onDestroy read it; it is
     * reset to false at the start of each server check so that a true left from an earlier call
     * cannot block the timeout.
     */
    private boolean isLoaded = false;

    /**
     * A no-argument Handler binds to the calling thread's looper, so fetchReview must be called on
     * a thread that has one.
     */
    private Handler timeoutHandler;

    //是否正在审核的方法
    public void fetchReview(final ReViewLisenter reViewLisenter) {
        // Outside review time no request is made; the else branch stores false and notifies the
        // listener at once.
        if (UserStorage.getInstance().isReviewTime()) {
            //发起网络请求，超过3秒未返回则按审核中处理
            isLoaded = false;
            try {
                requestDateNoLog(NetService.getInstance().isReview(), new BaseCallBack() {

                    @Override
                    public void onSuccess(Object data) {
                        isLoaded = true;
                        ReviewBean reviewBean = (ReviewBean) data;
                        UserStorage.getInstance().setIsReview(reviewBean.getData().getIsReview());
                        reViewLisenter.onRefreshState();
                    }

                    @Override
                    public void onFaild(Object error) {
                        isLoaded = true;
                        // Failure is treated as being under review (true), the same default used
                        // by the exception paths and the timeout.
                        UserStorage.getInstance().setIsReview(true);
                        reViewLisenter.onRefreshState();
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        isLoaded = true;
                        UserStorage.getInstance().setIsReview(true);
                        reViewLisenter.onRefreshState();
                    }
                });
            } catch (OpensnsException e) {
                // An exception while building the request is handled like a failed response; the
                // timeout below is still posted but finds isLoaded true and does nothing.
                isLoaded = true;
                e.printStackTrace();
                UserStorage.getInstance().setIsReview(true);
                reViewLisenter.onRefreshState();
            } catch (PackageManager.NameNotFoundException e) {
                isLoaded = true;
                e.printStackTrace();
                UserStorage.getInstance().setIsReview(true);
                reViewLisenter.onRefreshState();
            }
            // Clears any timeout left from an earlier call, so only the latest call's runnable can
            // fire.
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
            timeoutHandler = new Handler();
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 3000 ms later and acts only if the subscription exists and no callback
                    // has answered; it then cancels the request and falls back to review = true.
                    // When mSubscription is null, the listener is not called from here.
                    if (mSubscription != null && !isLoaded) {
                        mSubscription.dispose();
                        UserStorage.getInstance().setIsReview(true);
                        reViewLisenter.onRefreshState();

                    }
                }
            }, 3000);
        } else {
            /*处理进入主页结果*/
            UserStorage.getInstance().setIsReview(false);
            reViewLisenter.onRefreshState();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the pending timeout so the listener is not called after destruction, and
        // disposes the request only while it is still waiting.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
        }
        if (mSubscription != null && !isLoaded) {
            mSubscription.dispose();
        }
    }

    public void uploadStartLog(String phone, String operator, int result, String error, final int from_page) {
        // The flag is cleared before sending, so later calls return here until something else sets
        // it again.
        if (!UserStorage.getInstance().getStartAction())
            return;
        UserStorage.getInstance().setStartAction(false);
        try {
            requestDateNoLog(NetService.getInstance().uploadLoginLog(phone, operator, result, error, from_page), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFaild(Object data) {
                    // Schedules a retry on the main looper after 3*1000 ms. The retry's callbacks
                    // are empty, so there are at most two attempts per start action.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUploadStartLog(phone, operator, result, error, from_page);
                        }
                    },3*1000);
                }

                @Override
                public void onNetWorkError(String msg) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reUploadStartLog(phone, operator, result, error, from_page);
                        }
                    },3*1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same log again without checking the flag, clears it once more and ignores the
     * result, so no further retry follows.
     */
    public void reUploadStartLog(String phone, String operator, int result, String error, final int from_page) {
        UserStorage.getInstance().setStartAction(false);
        try {
            requestDateNoLog(NetService.getInstance().uploadLoginLog(phone, operator, result, error, from_page), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFaild(Object data) {

                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called after the review flag has been written to UserStorage; it gets no argument, so the
     * receiver reads the stored value.
     */
    public interface ReViewLisenter {
        void onRefreshState();
    }
}
