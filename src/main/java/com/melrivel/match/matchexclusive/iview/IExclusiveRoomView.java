/*
 * Declares the callbacks a view implements for the exclusive date room, on top of IBaseView. Each
 * method returns void and carries either nothing, a flag, a count or a data bean: room and link
 * info, user counts, guard data, group head and member lists, VIP status and gift sends. Nothing
 * here says who calls them or in what order.
 */
package com.melrivel.match.matchexclusive.iview;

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

/**  
* @description 独家约会View
* 
*/

public interface IExclusiveRoomView extends IBaseView {
    void refreshRoomInfo(MatchRoomInfoBean roomInfoBean);
    void refreshRoomLinkInfo(MatchRoomLinkInfoBean linkInfoBean);
    void roomUserNumber(MatchNumDataBean numDataBean);
    void isNormal(boolean isNormal);
    void applySuccess();
    void applyPrice(int applyPrice);
    void applyNoBlance();
    void agreeOrDisAgreeeApply();

    void checkIsBlack(boolean isBlack);
    void createGroup(GroupInfo groupInfo);
    void changeSexSuccess();

    void roomError(String errorid);

    void refreshGuardianByUser(MatchGuardBean refreshGuardianByUser);

    void refreshOtherRoomInfo(MatchRoomInfoBean matchRoomInfoBean);

    /**
     * The receiver id is passed separately from the gift bean.
     */
    void pushOnLikeData(String receiverId, GiftSendBean giftSendBean);

    void onHiddenGroup();

    void onLikeNoBalance();

    void refreshUnUseCard();


    /**
     * Passes the removed user's session id together with an int count.
     */
    void kitoutSuccess(String userSessionId, int oldSessionCount);
    void joinUserInfo(String mUserSessionId,String userSessionName, String headUrl,String messageContent,int nPoint);
    void refreshGroupHeadList(MatchGroupHeadBean matchGroupHeadBean);
    void refreshGroupMembersList(MatchGroupMembersBean matchGroupMembersBean);
    void refreshVipStatus(VipStatusBean vipStatusBean);
}
