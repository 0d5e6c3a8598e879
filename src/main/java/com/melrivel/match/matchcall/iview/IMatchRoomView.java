/*
 * Declares the callbacks a match room screen implements so that other code can hand it results:
 * room and linked-room info, apply price and balance outcomes, joined users, sex changes, group
 * creation and hiding, unused cards, guard and user-count data, like results, group head and
 * member lists, kick-outs, blacklist checks and VIP state. It extends IBaseView and keeps no state
 * of its own.
 */
package com.melrivel.match.matchcall.iview;

import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.MatchRoomInfoBean;
import com.android.baselibrary.bean.match.MatchRoomLinkInfoBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.info.MatchNumDataBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.gifts.message.GiftSendBean;

public interface IMatchRoomView extends IBaseView {

    /**
     * Takes the same bean type as refreshOtherRoomInfo; the two callbacks keep this room's info
     * apart from the other room's.
     */
    void refreshRoomInfo(MatchRoomInfoBean roomInfo);
    void applyPrice(int money);
    void applyNoBlance();
    void applySuccess();
    /**
     * Joined-user details come as separate fields rather than a bean, with sex passed as an int.
     */
    void joinUserInfo(String userId, String userName, String userImg, String roomId, int sex);
    void changeSexSuccess();

    //=============KTV=================
    void createGroup(GroupInfo groupInfo);

    //=============婚恋==================
    void refreshUnUseCard();

    //=============红娘模式==============
    void isNormal(boolean isNormal);
    void agreeOrDisAgreeeApply();
    void onHiddenGroup();

    //============ 守护相关 ==============
    void refreshGuardianByUser(MatchGuardBean item);
    /**
     * 主播人数
     */
    void roomUserNumber(MatchNumDataBean data);

    //============红人模式================
    void pushOnLikeData(String targetUserId, GiftSendBean giftSendBean);
    void onLikeNoBalance();

    //===============主播房间 start ==========
    void refreshRoomLinkInfo(MatchRoomLinkInfoBean data);
    /**
     * Room failures arrive as a message string, not as an error code.
     */
    void roomError(String msg);
    void refreshOtherRoomInfo(MatchRoomInfoBean roomInfo);
    void refreshGroupHeadList(MatchGroupHeadBean data);
    void refreshGroupMembersList(MatchGroupMembersBean data);
    void kitoutSuccess(String targetUserId, int position);
    void checkIsBlack(boolean isBlack);
    /**
     * 刷新vip状态数据
     */
    void refreshVipStatus(VipStatusBean data);
    //===============主播房间 end ============
}
