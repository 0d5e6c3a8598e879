/*
 * Loads the wheel settings and submits draws for an IMatchTurnView. The settings answer is stored
 * in TurnStorage and SPUtils, and each prize image is queued for download before the view is
 * refreshed. A draw request sends the count, then passes back either the result with that same
 * count or a failure code. Only fecthTurnInfo keeps state between calls: a counter used to ignore
 * earlier answers.
 */
package com.melrivel.match.module.turntable.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;
import com.melrivel.match.module.base.MatchBasePresenter;
import com.melrivel.match.module.turntable.iview.IMatchTurnView;

public class MatchTurnPresenter extends MatchBasePresenter {

    /**
     * The view is checked for null only in the settings callback; reward() calls it without a
     * check.
     */
    private IMatchTurnView iMatchTurnView;

    public MatchTurnPresenter(IMatchTurnView iMatchTurnView) {
        this.iMatchTurnView = iMatchTurnView;
    }


    /** The latest info request's number: an earlier request's answer that comes after it is dropped. */
    private int infoRequest;

    /**
     * Updates TurnStorage and the "sp_turn_object" cache, then queues a download of each prize
     * image before notifying the view. Only the latest request's answer is used, so an answer
     * from before a gift's tickets never shows over the one asked for after them.
     */
    public void fecthTurnInfo() {
        // For example, call A takes number 1 and call B takes number 2. If A's answer arrives
        // after B has been sent, 1 != 2 and A's answer is dropped.
        final int request = ++infoRequest;
        try {
            requestData(NetService.getInstance().getRouletteInfo(),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (request != infoRequest) {
                                return;
                            }
                            TurnTableInfoBean mTurnBean = (TurnTableInfoBean) obj;
                            TurnStorage.getInstance().updateTurnInfo(mTurnBean);
                            SPUtils.putObject("sp_turn_object", mTurnBean);
                            // Storage and cache are updated even when data is null; only the image
                            // downloads are skipped.
                            if (mTurnBean.getData() != null) {
                                if (mTurnBean.getData().getPrizes().size() > 0) {
                                    for (int i = 0; i < mTurnBean.getData().getPrizes().size(); i++) {
                                        TurnTableInfoBean.PrizeInfo mTemp = mTurnBean.getData().getPrizes().get(i);
                                        // Each prize is queued under its id as a string, paired
                                        // with its image URL.
                                        TurnDownQueue.getInstance().addDownTask(String.valueOf(mTemp.getId()), mTemp.getImg_url());
                                   }
                                }
                            }

                            if (iMatchTurnView != null) {
                                iMatchTurnView.onRefreshInfo(mTurnBean);
                            }
                        }

                        @Override
                        public void onFaild(Object obj) {
                            // Server failures and network errors for the settings are ignored, so
                            // the view keeps whatever it showed before.
                            BaseBean baseBean = (BaseBean) obj;

                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is sent with the request and handed back to the view unchanged alongside the
     * result.
     */
    public void reward(int count) {
        try {
            requestData(NetService.getInstance().rouletteReward(count),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {

                            TurnResultBean eturnBean = (TurnResultBean) obj;

                            iMatchTurnView.onDrawResult(eturnBean, count);
                        }

                        @Override
                        public void onFaild(Object obj) {
                            BaseBean baseBean = (BaseBean) obj;
                            iMatchTurnView.onDrawFail(baseBean.getMsg());
                        }

                        @Override
                        public void onNetWorkError(String errorMsg) {
                            // Network errors report the fixed code "-1004" rather than a message.
                            iMatchTurnView.onDrawFail("-1004");

                        }
                    });
        } catch (OpensnsException e) {
            // A failure while building the request reports the same "-1004" code as a network
            // error.
            iMatchTurnView.onDrawFail("-1004");
            e.printStackTrace();
        }
    }
}
