/*
 * Holds the turntable data for the whole app. fetchGiftDatas asks the server through the
 * BasePresenter request helper; on success it keeps the answer in memory, writes it to the
 * "sp_turn_object" preference and queues each prize picture in TurnDownQueue. getTurnInfo returns
 * the memory copy and loads it from that preference on first use, so callers such as
 * LotteryStorage get the last saved data even before this run's request answers. Failures and
 * network errors leave the held data as it was.
 */
package com.garsatix.mediator.centercall.turntable;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;

/**
 * The turntable's prizes and history, fetched once at start and after each draw, kept in memory
 * and in the "sp_turn_object" cache; each prize picture is queued for download.
 */
public class TurnStorage extends BasePresenter {

    private static TurnStorage instance;
    private TurnTableInfoBean turnInfo;

    public static synchronized TurnStorage getInstance() {
        if (instance == null) {
            instance = new TurnStorage();
        }
        return instance;
    }

    /**
     * No screen is attached; results reach this presenter only through the request callback.
     */
    @Override
    protected IBaseView getView() {
        return null;
    }

    public void fetchGiftDatas() {
        try {
            requestDateNoLog(NetService.getInstance().getRouletteInfo(), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    TurnTableInfoBean bean = (TurnTableInfoBean) o;
                    updateTurnInfo(bean);
                    SPUtils.putObject("sp_turn_object", bean);
                    if (bean.getData() != null && bean.getData().getPrizes() != null) {
                        for (TurnTableInfoBean.PrizeInfo prize : bean.getData().getPrizes()) {
                            TurnDownQueue.getInstance().addDownTask(String.valueOf(prize.getId()), prize.getImg_url());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String error) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void updateTurnInfo(TurnTableInfoBean turnInfo) {
        this.turnInfo = turnInfo;
    }

    public TurnTableInfoBean getTurnInfo() {
        // Storage is read only while the memory copy is null; once it is set, later calls never
        // read the preference again, and only updateTurnInfo replaces it.
        if (turnInfo == null) {
            turnInfo = SPUtils.getObject("sp_turn_object", TurnTableInfoBean.class);
        }
        return turnInfo;
    }
}
