package com.melrivel.callkit.manager.deduction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.baselibrary.bean.call.CallBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.callkit.callenum.CallScoreType;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The clock and the per-minute charge of a video-chat call (a Timer, each second handed to the
 * main thread, as CallTimeManager counts): every second the time shown goes up;
 * at the start of each minute a user pays the host's price for it (a host is not charged). A
 * refused charge for want of coins, or a charge that cannot reach the server, ends the call; two
 * minutes or less left asks for a top-up.
 */
public class CallDeductionManager extends BasePresenter<Object> {

    private static final int SUB_TIME = 60;

    public interface CallDeductionManagerLisenter {
        void deductionTime(String time);

        void deductionHangupByNoBalance();

        void deductionTwoMinutesToRecharge();

        void deductionFree(boolean isFree);

        void deductionHangupByWebFailed();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Timer timer;
    private CallDeductionManagerLisenter lisenter;
    private String serviceId;
    private long duringTime;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (duringTime % SUB_TIME == 0) {
                deduct();
            }
            if (lisenter != null) {
                lisenter.deductionTime(String.format(Locale.US, "%02d:%02d", duringTime / 60, duringTime % 60));
            }
            duringTime++;
        }
    };

    public CallDeductionManager(Context context, String targetId, CallScoreType scoreType, boolean isSender) {
        this.serviceId = targetId;
    }

    public void setCallDeductionManagerLisenter(CallDeductionManagerLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /** The host now being called (her id without prefix) is the one paid. */
    public void setVideoProServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /** Starts the clock at the given second. */
    public void startDeductionLisenter(int startTime) {
        stopTimer();
        duringTime = startTime;
        running = true;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(tick);
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeCallbacks(tick);
    }

    /** Seconds the call has run. */
    public long getDuringTime() {
        return duringTime;
    }

    public void stopDefuctionLisenterAndResetTime() {
        running = false;
        stopTimer();
        duringTime = 0;
        cancelRequest();
    }

    private void deduct() {
        if (UserStorage.getInstance().getUserType() != UserType.NOMAL_USER || serviceId == null) {
            return;
        }
        try {
            requestDateNoLog(NetService.getInstance().videoCallSubScore(serviceId, SUB_TIME), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    CallBean bean = (CallBean) obj;
                    UserStorage.getInstance().saveBlance(bean.getData().getBalance());
                    if (lisenter != null) {
                        lisenter.deductionFree(bean.getData().getIsfree());
                        if (bean.getData().getLast_min() <= 2) {
                            lisenter.deductionTwoMinutesToRecharge();
                        }
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    if (running && lisenter != null && obj != null && ((CallBean) obj).getCode() == 400) {
                        lisenter.deductionHangupByNoBalance();
                    }
                }

                @Override
                public void onNetWorkError(String message) {
                    if (running && lisenter != null) {
                        lisenter.deductionHangupByWebFailed();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
