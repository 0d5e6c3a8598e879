/*
 * View callbacks through which MatchUserDetailPresenter pushes profile, pair-info, card,
 * moment-count and black-list results to the detail screen, each called from a request's success
 * callback.
 */
package com.melrivel.match.module.card.iview;

import com.android.baselibrary.bean.call.UserCardBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;

import java.util.List;

public interface IMatchUserOrGirlDetailView  extends IBaseView  {

    void refreshUserDetailInfo(SingleUserInfo singleGirlInfo);

    /**
     * personBeanList holds the label/value rows that progressPaireInfo builds from the same
     * DetailPersonInfo, and may be empty.
     */
    void refreshPersionInfo(DetailPersonInfo singleGirlInfo, List<DetailPersonBean> personBeanList);

    void refreshGirlCardInfo(UserCardBean userCardInfo);

    /**
     * count is the number of moment entries in the returned list.
     */
    void refreshMomentCount(int count);

    void makeIsBlack(BlackBean blackBean);

    void refreshGirlDetailInfo(SingleGirlInfo singleGirlInfo);

    void addBlackSuccess();

    void removeBlackSuccess();

}
