/*
 * Declares the hooks other code calls to push loaded data into a screen, extending IBaseView; most
 * hooks receive the bean, string or int to show.
 */
package com.melrivel.sleep.module.mine.view;

import com.android.baselibrary.bean.match.list.MatchBannerListBean;
import com.android.baselibrary.bean.person.AdBean;
import com.android.baselibrary.bean.person.CertificationBean;
import com.android.baselibrary.bean.person.MineBean;
import com.android.baselibrary.bean.person.UpdateCallBean;
import com.garsatix.manager.base.IBaseView;

public interface MineView extends IBaseView {
    void refreshHeadImage(String imgUrl);
    void refreshAds(AdBean adBean);
    void callBackToMine(MineBean mineBean);
    void refreshBanner(MatchBannerListBean matchBannerListBean);
    void refreshState(String income);
    /**
     * Takes no price argument, so the implementer must read the price from its own state.
     */
    void refreshVoicePrice();
    void refreshVideoPrice();
    void refreshReceiveVideo(int receiveVideo);
    void refreshActiveVideo(int activeVideo);
    void certificationViewState(CertificationBean o);
    void changeOnlineState(UpdateCallBean updateCallBean);
    void changeVideoStatus(UpdateCallBean updateCallBean);
    void changeRondomStatus(UpdateCallBean updateCallBean);
    void checkCertificationViewState(CertificationBean certification);

}
