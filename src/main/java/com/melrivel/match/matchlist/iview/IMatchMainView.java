/*
 * Callbacks for room creation success with its response bean, creation failure, and a confirmed
 * matchmaker check, all driven by MatchMainPresenter.
 */
package com.melrivel.match.matchlist.iview;

import com.android.baselibrary.bean.match.MatchCreatBean;
import com.garsatix.manager.base.IBaseView;

public interface IMatchMainView extends IBaseView {

    void onCreatRoomSuccess(MatchCreatBean bean);//创建直播间成功

    void onCreatRoomError();//创建直播间失败



    void isMatchmaker();
}
