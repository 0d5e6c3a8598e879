/*
 * Callbacks through which the record presenter hands the view either the fetched list or a failure
 * message.
 */
package com.melrivel.match.module.turntable.iview;

import com.android.baselibrary.bean.turntable.TurnRecordBean;

import java.util.List;

public interface IMatchTurnRecordView {
    /**
     * 刷新抽奖记录页面
     */
    void onRefreshRecord(List<TurnRecordBean.RecordInfo>  mList);

    /**
     * 拉取转盘记录失败
     * @param msg
     */
    void   onFail(String  msg);
}
