/*
 * Callbacks for the wheel presenter: refreshed wheel settings, a draw result with the count
 * requested, or a draw failure message.
 */
package com.melrivel.match.module.turntable.iview;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;

public interface IMatchTurnView {
    /**
     * 刷新转盘配置信息
     */

    void onRefreshInfo(TurnTableInfoBean mTurnBean);


    /**
     * 匹配卡抽奖结果
     */
    void onDrawResult(TurnResultBean mTurnBean, int count);

    void onDrawFail(String msg);
}
