/*
 * Callbacks a detail screen implements to receive results about one person: profile, girl or user
 * detail and card data, focus status, black status, remark refresh, moment count and list loading,
 * and zan, unZan and delete outcomes by list position. It also covers guard information and the
 * audio and video button data. Each of those last two comes as a success method taking the info
 * object and a failure method taking a message. The interface fixes no call order; the methods are
 * invoked by whatever drives the screen.
 */
package com.melrivel.sleep.module.user.detail.iview;

import com.garsatix.manager.base.IBaseView;
import com.garsatix.mediator.centercall.bean.DetailPersonBean;
import com.android.baselibrary.bean.call.UserCardBean;
import com.melrivel.common.entity.conversation.AudioBtnBean;
import com.melrivel.common.entity.conversation.VideoBtnBean;
import com.melrivel.common.entity.guard.GuardOtherBean;
import com.melrivel.common.entity.home.BlackBean;
import com.android.baselibrary.bean.user.DetailPersonInfo;
import com.melrivel.common.entity.user.SingleGirlInfo;
import com.melrivel.common.entity.user.SingleUserInfo;

import java.util.List;

public interface IUserOrGirlDetailView extends IBaseView{

    void refreshPersionInfo(DetailPersonInfo detailPersonInfo,List<DetailPersonBean> personBeans);

    void refreshGirlDetailInfo(SingleGirlInfo mSingleGirlInfo);

    void refreshUserDetailInfo(SingleUserInfo mSingleUserInfo);

    void refreshGirlCardInfo(UserCardBean cardBean);

    void refreshFocusStatus(int status);

    void makeIsBlack(BlackBean blackBean);

    void removeBlackSuccess();

    void addBlackSuccess();

    void focusAddSuccess();

    void focusDelSuccess();
    void refreshReMark();

    void refreshMomentCount(int total, boolean isShowRefresh);

    void loadMomentList(boolean isShowRefresh);

    void zanSuccess(int position);

    void unZanSuccess(int position);

    void deleteSuccess(int position);

    void onRefreshGuardInfo(GuardOtherBean guardOtherBean);

    void onGetAudioBtnInfoSuccess(AudioBtnBean.AudioBtnInfo audioBtnInfo);

    void onGetAudioBtnInfoFail(String msg);

    void onGetVideoBtnInfoSuccess(VideoBtnBean.VideoBtnInfo videoBtnInfo);

    void onGetVideoBtnInfoFail(String msg);
}
