/*
 * Charges a normal user for an exclusive call through the network and reports the result to an
 * optional listener. Each public call goes through callSubScore. That method schedules a request
 * 100 ms later, saves the returned balance, and maps the result onto a private HangUpCallBack.
 * Each callback method forwards to the matching listener method. exclusivePrice is the shared
 * state that sets the low-balance threshold; when it is zero or less, a threshold of 20 is used.
 * Users who are not normal users are never charged, and no callback fires for them.
 */
package com.melrivel.match.matchexclusive.manager;

import android.os.Handler;

import com.android.baselibrary.bean.call.ExclusivePayBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.lidroid.xutils.util.LogUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

/**  
* @description: 扣费及挂断相关操作管理
* 
*/ 

public class MatchExclusiveManager extends BasePresenter {

    /**
     * Optional listener. Every forward is null-checked, so without a listener the results are
     * dropped, but the new balance is still saved in UserStorage.
     */
    private CallDeductionManagerLisenter iCallDeductionManagerLisenter;
    public void setCallDeductionManagerLisenter(CallDeductionManagerLisenter iCallDeductionManagerLisenter){
        this.iCallDeductionManagerLisenter = iCallDeductionManagerLisenter;
    }

    public interface CallDeductionManagerLisenter{
        void deductionUpdateBalance();

        void deductionTwoMinutesToRecharge();

        void deductionHangupByWebFailed();

        void deductionHangupByNoBalance();
    }

    /**
     * Internal callback for one charge. A success can fire updateBalance and then rechargeByTwo. A
     * failure fires either hangup or onWebFailed.
     */
    private interface HangUpCallBack{
        void hangup();
        void updateBalance();
        void rechargeByTwo();
        void onWebFailed();
    }

    /**
     * A value of zero or less means the threshold of 20 applies. Example: with the price set to
     * 30, a returned balance of 25 triggers the low-balance callback, while with the price unset,
     * 25 does not.
     */
    private int exclusivePrice = 0;

    public void setExclusivePrice(int exclusivePrice) {
        this.exclusivePrice = exclusivePrice;
    }

    @Override
    protected IBaseView getView() {
        // No view is attached, so results reach the outside only through
        // CallDeductionManagerLisenter.
        return null;
    }

    /**
     * Maps each charge outcome onto the listener method of the same meaning.
     */
    public void callUserFirstCost(final long time, final String roomId,final String girlId){
        callSubScore(time,roomId,girlId,new HangUpCallBack() {
            @Override
            public void hangup() {
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByNoBalance();
                }
            }

            @Override
            public void updateBalance() {
                LogUtils.i("更新余额");
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionUpdateBalance();
                }
            }

            @Override
            public void rechargeByTwo() {
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionTwoMinutesToRecharge();
                }
            }

            @Override
            public void onWebFailed() {
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByWebFailed();
                }
            }
        });
    }

    /**
     * Builds the same callback mapping as callUserFirstCost, so both entry points behave the same.
     */
    public void callUserMoreCost(final long time, final String roomId,final String girlId){
        callSubScore(time,roomId,girlId,new HangUpCallBack() {
            @Override
            public void hangup() {
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByNoBalance();
                }
            }

            @Override
            public void updateBalance() {
                LogUtils.i("更新余额");
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionUpdateBalance();
                }
            }

            @Override
            public void rechargeByTwo() {
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionTwoMinutesToRecharge();
                }
            }

            @Override
            public void onWebFailed() {
                if (iCallDeductionManagerLisenter != null){
                    iCallDeductionManagerLisenter.deductionHangupByWebFailed();
                }
            }
        });
    }

    private void callSubScore(final long time, final String roomId, final String girlId, final HangUpCallBack hangUpCallBack){
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one, such as the main thread. Each call schedules its own request, and repeated
        // calls are not merged.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user type is read when the delayed task runs, not when the method was
                    // called.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                        //用户扣费，去掉 girl_ 前缀得到服务端ID
                        String mGirlId = girlId;
                        // girlId must be non-null. Whenever "girl_" appears anywhere in the id,
                        // the first five characters are dropped; for "girl_123" that leaves "123".
                        if (mGirlId.contains("girl_")){
                            mGirlId = mGirlId.substring(5);
                        }
                        // An OpensnsException from building the request is caught below. It is
                        // only printed, and no callback fires.
                        requestDateNoLog(NetService.getInstance().callExclusiveScore(mGirlId,roomId), new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                AsyncBaseLogs.makeLog(getClass(),"用户扣费成功：" + time);
                                ExclusivePayBean mBean = (ExclusivePayBean) o;
                                // The user type is checked again when the response arrives, before
                                // the balance is saved and reported.
                                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                    LogUtils.i("更新余额：" + mBean.getData().getBalance());
                                    UserStorage.getInstance().saveBlance(mBean.getData().getBalance());
                                    if (hangUpCallBack != null){
                                        hangUpCallBack.updateBalance();
                                    }
                                }
                                //未设置价格时按 20 判断余额不足
                                if (exclusivePrice <= 0){
                                    // The check uses the balance after this charge. With the
                                    // default threshold, a returned balance of 19 triggers the
                                    // low-balance callback and 20 does not.
                                    if (mBean.getData().getBalance() < 20){
                                        if (hangUpCallBack != null){
                                            hangUpCallBack.rechargeByTwo();
                                        }
                                    }
                                }
                                else {
                                    if (mBean.getData().getBalance() < exclusivePrice){
                                        if (hangUpCallBack != null){
                                            hangUpCallBack.rechargeByTwo();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFaild(Object errorObj) {
                                // A null error object ends the call with no callback.
                                if (errorObj != null){
                                    ExclusivePayBean mBean = (ExclusivePayBean) errorObj;
                                    AsyncBaseLogs.makeLog(getClass(),"用户扣费失败：" + time + "---"
                                            + mBean.getCode() + "---" + mBean.getMsg());
                                    // Code 10000 is reported as a hang-up for no balance. Any
                                    // other code is reported as a web failure.
                                    if (mBean.getCode() == 10000){
                                        if (hangUpCallBack != null){
                                            hangUpCallBack.hangup();
                                        }
                                    }
                                    else {
                                        if (hangUpCallBack != null){
                                            hangUpCallBack.onWebFailed();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onNetWorkError(String errorMsg) {
                                AsyncBaseLogs.makeLog(getClass(),"用户扣费网络错误：" + time + "---" + errorMsg);
                                // Network errors are reported the same way as failures with a code
                                // other than 10000.
                                if (hangUpCallBack != null){
                                    hangUpCallBack.onWebFailed();
                                }
                            }
                        });
                    }

                } catch (OpensnsException e) {
                    // The listener is not told, so the charge is silently skipped.
                    e.printStackTrace();
                }
            }
        },100);
    }

}
