/*
 * Queues every prize picture of the turntable data that TurnStorage already holds, without asking
 * the server; TurnDownQueue skips prizes with an empty picture address and pictures already on
 * disk.
 */
package com.garsatix.mediator.centercall.lottery;

import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.garsatix.mediator.centercall.turntable.TurnStorage;
import com.garsatix.mediator.centercall.turntable.down.TurnDownQueue;

/**
 * The lottery draws from the turntable's prizes: its pictures are queued for download with the
 * prizes last fetched.
 */
public class LotteryStorage {

    private static LotteryStorage instance;

    public static synchronized LotteryStorage getInstance() {
        if (instance == null) {
            instance = new LotteryStorage();
        }
        return instance;
    }

    /**
     * The data comes through getTurnInfo, so before this run's first server answer it is the copy
     * saved in preferences; with neither copy present nothing is queued.
     */
    public void fetchGiftDatas() {
        TurnTableInfoBean info = TurnStorage.getInstance().getTurnInfo();
        if (info != null && info.getData() != null && info.getData().getPrizes() != null) {
            for (TurnTableInfoBean.PrizeInfo prize : info.getData().getPrizes()) {
                TurnDownQueue.getInstance().addDownTask(String.valueOf(prize.getId()), prize.getImg_url());
            }
        }
    }
}
