/*
 * Defines the callbacks the video module uses to pass user actions and data upward: slot taps,
 * like, gift and card requests, list openings, wheat requests, guardian data and the end of the
 * cross-room countdown. MatchVideosModule keeps one implementer, set through setMatchVideosModule
 * and cleared in onRecycle. It calls that implementer from its click handler, its video slot
 * callbacks and its countdown listener.
 */
package com.melrivel.match.module.videos;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;

import java.util.List;

public interface IMatchVideosModule {
    void onCrossTimerEnd();
    void showUserListView();
    void showGirlListView();
    void onReportView();
    void onRecharge();
    void onShowMatchCardInfo();
    void onShowGirlWheatCardInfo();
    void onShowManWheatCardInfo();
    void onShowOtherMatchCardInfo();
    void onMasterLike();
    void onGirlLike();
    void onMasterGirlGiftClick();
    void onMasterVideoClick();
    void onWheatGirlVideoClick();
    void onWheatManVideoClick();
    void onOtherMatchVideoClick();
    /**
     * The argument order here is name, headUrl, userId. The slot callback that feeds this method
     * supplies them as userId, nickName, headUrl.
     */
    void wheatUserOrGirlInfo(String name, String headUrl,String userId,boolean isCard);
    void pushMatchGuardianData(MatchSortListBean guadianData);
    void pushGirlGuardianData(MatchSortListBean guadianData);
    void onApplyWheat();
    void onShowMatchGuardianView(List<MatchSortBean> gudianList);
    void onShowGirlGuardianView(List<MatchSortBean> gudianList);
}
