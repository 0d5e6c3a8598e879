package com.melrivel.match.livekit.mode.video.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

/**
 * @Describe 视频互动-礼物相关侧滑框显示
 */
public interface LiveVideoGiftPopProtocol {

    /**
     * 显示送礼物面板
     * 送礼给红娘
     */
    void popGiftSendToMaster();

    /**
     * 显示送礼物面板
     * 送礼给副红娘
     */
    void popGiftSendToOtherMaster();

    /**
     * 显示送礼物面板
     * 送礼给男嘉宾
     */
    void popGiftSendToManWheat();

    /**
     * 显示送礼物面板
     * 送礼给女嘉宾
     */
    void popGiftSendToGirlWheat();

    /**
     * 显示送礼物面板
     * 送礼给观众
     * @param accountId 用户账号
     * @param headerUrl 头像
     * @param userName 用户名
     * @param isLinked 是否连线
     */
    void popGiftSendToAudience(String accountId,String userName,String headerUrl,boolean isLinked);



    /**
     * 显示送礼物面板
     * 送给背包礼物
     * @param isMaster true红娘   false妹子
     */
    void popGiftSendBagToUser(boolean isMaster);

    /**
     * 显示抽奖礼物赠送界面，用返回的显示接口，来显示礼物面板
     */
    void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserBean,String accountId,String userName,int type,GiftItemBean giftItemBean,boolean isHasFree);

    /**
     * 显示点赞dialog
     * @param accountId 被点赞用户账号
     */
    void popGiftLikeById(String accountId,String type,String headerUrl);



}
