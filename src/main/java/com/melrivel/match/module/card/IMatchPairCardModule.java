package com.melrivel.match.module.card;

import com.android.baselibrary.bean.user.GroupInfoBean;
import com.melrivel.match.dialog.MatchDialogBean;

/**
 * Callbacks the pair card raises toward its host screen. Each action carries the MatchDialogBean
 * or the user fields it concerns.
 */
public interface IMatchPairCardModule {

    /**
     * 关闭配对卡片回调
     */
    public void onCardProviderClose();

    /**
     * 是否已关注回调
     * @param isBand
     * @param user_id
     */
    public void onCardProviderSetIsBand(boolean isBand,String user_id);

    /**
     * 赠送礼物给用户
     *
     * @param user_id
     */
    public void onCardProviderSendGiftToAudience(String user_id, String nickName,String face,boolean isHiddenFlag);

    /**
     * 赠送点赞给用户
     *
     * @param user_id
     */
    public void onCardProviderZanToAudience(String user_id,String nickName,String face,boolean isHiddenFlag);

    /**
     * 重新刷新信息-----重新获取话题和当前录屏和介绍等信息
     *
     * @param magicCircleId
     * @param roomId
     * @param userId
     */
    public void onReUpdateMatchInfo(String magicCircleId,String roomId,String userId);

    /**
     * 用户点击头像回调
     *
     * @param mediatorBessageBean
     * @param isHiddenFlag
     */
    public void onClickUserHead(MatchDialogBean mediatorBessageBean, boolean isHiddenFlag);

    /**
     * 鉴定情侣回调
     *
     * @param mediatorBessageBean
     */
    public void onClickLovers(MatchDialogBean mediatorBessageBean);

    /**
     *  加入公会回调
     */
    void onClickJoinGroup(GroupInfoBean bean);

    /**
     * 变性回调
     *
     * @param mediatorBessageBean
     */
    public void onClickChangeSex(MatchDialogBean mediatorBessageBean);

    /**
     * 灵魂发问回调
     *
     * @param matchDialogBean
     */
    public void onChatUser(MatchDialogBean matchDialogBean);

    /**
     * 封禁：主播对用户进行抱人回调
     *
     * @param mediatorBessageBean
     */
    public void onCardProviderMakeKickout(MatchDialogBean mediatorBessageBean);

    /**
     * 封禁：主播对用户断流回调
     * @param mediatorBessageBean
     */
    public void onCardProviderMakeDownWheat(MatchDialogBean mediatorBessageBean);

    /**
     * 主播对用户邀请上麦回调
     *
     * @param mediatorBessageBean
     */
    public void onCardProviderInvitaionOnWheat(MatchDialogBean mediatorBessageBean);

    /**
     * 主播对用户邀请上自由麦回调
     *
     * @param mediatorBessageBean
     */
    public void onCardProviderInvitaionOnFreeWheat(MatchDialogBean mediatorBessageBean);
}
