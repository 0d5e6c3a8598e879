/*
 * Callbacks that tell the audio call screen about room events: join and like notices, a repeat
 * user display, a live close, a room info refresh or its error, the start of connecting, the ban
 * list, guard, group member and head lists, group creation or hiding, VIP status, a blacklist
 * check result and a successful apply. It extends IBaseView, so an implementer also takes on that
 * base contract.
 */
package com.melrivel.match.matchaudio.iview;

import com.android.baselibrary.bean.group.GroupInfo;
import com.android.baselibrary.bean.match.MatchGroupHeadBean;
import com.android.baselibrary.bean.match.MatchGroupMembersBean;
import com.android.baselibrary.bean.match.info.MatchGuardBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.android.baselibrary.bean.match.info.MatchUserNewBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.gifts.message.GiftSendBean;

import java.util.List;

public interface IMatchAudioCallView extends IBaseView  {

    void onLikeNoBalance();

    void onJoinUserInfo(String userId,String fromId,String name, String heardPic, int age);

    void onPushOnLikeData(String content,  GiftSendBean giftSendBean);

    /**
     * Age arrives here as a String, while onJoinUserInfo passes it as an int.
     */
    void onRepeatShowUserData(String name, String headImage, String age);

    void onLiveClose();

    void onRefreshRoomInfo(MatchRoomInfo info);

    void onRefreshRoomError(String msg);

    void onStartConnectLive();

    void onInitBanList(List<MatchUserNewBean> list);

    void refreshGuardianByUser(MatchGuardBean guardBean);

    void refreshGroupMembersList(MatchGroupMembersBean groupMembersBean);

    void refreshGroupHeadList(MatchGroupHeadBean groupMembersBean);

    void onCreateGroup(GroupInfo info);

    void refreshVipStatus(VipStatusBean data);

    void onHiddenGroup();

    void onCheckIsBlack(boolean is);

    void onApplySuccess();
}
