package com.melrivel.match.livekit.mode.audio.interaction.gift;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;

/**
 * 语音视频之礼物面板相关操作接口
 * {@link LiveAudioGiftPopImp} 实例类，执行所有对外的接口
 * */
public interface LiveAudioGiftProtocol {
    /**
     * 弹出送礼物面板
     * @param receiverUid               需要送礼物的用户ID
     * @param userName                  需要送礼物的用户名
     * @param receiverLogo              需要送礼物的用户头像
     * @param onWheat                   需要送礼物的用户是否在麦上
     */
    void popGiftSendToMaster(String receiverUid, String userName, String receiverLogo,boolean onWheat);

    /**
     * 执行从转盘中给用户送礼物
     * @param roomUserInfo              选中房间内用户信息
     * @param position              送礼物用户标识，为空时不执行
     * @param giftSendNum           需要执行的送礼物数量
     * @param turnGiftItemBean      需要赠送的转盘礼物
     * @param isFastClick              是否是快速连续发送领取
     */
    void popGiftSendTurnTableToUser(TurnRoomUserInfo roomUserInfo  ,String position, int giftSendNum, GiftItemBean turnGiftItemBean, boolean isFastClick);

    /**
     * 调用背包，向主播送礼物
     * @param isCurrentIsMaster         为true时打开送给主播的背包礼物面板，否则不执行
     */
    void popGiftSendBagToUser(boolean isCurrentIsMaster);

    /**
     * 点赞操作，仅用于用户点赞其余人
     * @param userId                    用户Id
     * @param name                      用户名
     * @param logo                      用户头像
     * @param isRompt                   是否是红娘
     * @param position                  麦标识
     */
    void popGiftLikeById(String userId, String name, String logo, boolean isRompt, String position);
}
