/*
 * Schedules prepaid order creation for a call and relays success to an IMatchOrderModule listener.
 * onWheatCreatOrder posts createPrepaid with a 5000 ms delay, and cancelOrderLessThanFiveSecond
 * clears the Handler's queue to drop it. MatchOrderPresenter reports success through
 * IMatchOrderView.onCreatOrderSuccess, which this module forwards to the listener.
 */
package com.melrivel.match.module.order;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.order.iview.IMatchOrderView;
import com.melrivel.match.module.order.presenter.MatchOrderPresenter;

public class MatchOrderModule extends MatchBaseModule implements IMatchOrderView{

    private IMatchOrderModule iMatchOrderModule;

    private Handler mHandler;

    /**
     * Creates the Handler lazily on the first caller's thread, so delayed orders run on that
     * thread's looper.
     */
    public Handler getMHandler() {
        if(mHandler == null){
            mHandler = new Handler();
        }
        return mHandler;
    }

    public MatchOrderModule(Context context, ViewGroup rootView, CallEnums.CallModeType mode) {
        super(context, rootView, mode);
    }

    private MatchOrderPresenter mMatchOrderPresenter = new MatchOrderPresenter(this);

    /**
     * Creates the prepaid order after a 5 second delay unless the order is free.
     */
    public void onWheatCreatOrder(boolean isFree,boolean isExperience,int orderPrice,String roomId){
        if(!isFree){
            getMHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    AsyncBaseLogs.makeLog(getClass(),"5秒扣款");
                    mMatchOrderPresenter.createPrepaid(roomId);
                }
            },5000);
        }
        // Experience and free orders skip this check. Otherwise a balance below orderPrice, such
        // as 30 against a price of 50, only shows a toast; the scheduled order still runs.
        if(!isExperience && !isFree){
            if(UserStorage.getInstance().getBlance() < orderPrice){
                ToastUtil.showLongToast("余额不足");
            }
        }
    }

    public void onWheatTwiceCreatOrder(String roomId){
        mMatchOrderPresenter.createPrepaid(roomId);
    }

    public void cancelOrderLessThanFiveSecond(){
        // Removes every pending callback and message on this Handler, not just the order runnable.
        getMHandler().removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreatOrderSuccess() {
        if(iMatchOrderModule != null){
            iMatchOrderModule.onCreateOrderSuccess();
        }
    }

    public void setIMatchOrderModule(IMatchOrderModule iMatchOrderModule) {
        this.iMatchOrderModule = iMatchOrderModule;
    }
}
