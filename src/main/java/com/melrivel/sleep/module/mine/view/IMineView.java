/*
 * View callbacks a presenter uses to refresh the main "mine" page. They cover state text, head
 * image, online and video status changes, certification jump data, active video count, the phone
 * binding prompt, ads, banner, head tip, video and voice prices, and the mine bean.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.person.AdBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;

public interface IMineView extends IBaseView {

    void mineToRefreshState(String text);
    void mineToRefreshHeadImage(String url);
    void mineToChangeOnlineState(UpdateCallBean callBean);
    void mineToChangeVideoStatus(UpdateCallBean callBean);
    /**
     * Takes both the certification bean and a content string for the jump.
     */
    void mineToJumpCertification(CertificationBean mBean, String content);
    void mineToRefreshActiveVideo(int size);
    void mineToBindPhone();
    void mineToRefreshAds(AdBean mData);
    void mineToRefreshBanner(MatchBannerListBean mBann);
    void mineToShowHeadTip(String content);
    void mineToRefreshVideoPrice(String price);
    void mineToRefreshVoicePrice(String voice_price);
    void mineToCallBackToMine(MineBean info);
}
