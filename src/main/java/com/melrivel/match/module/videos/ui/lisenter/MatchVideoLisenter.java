/*
 * Callback contract whose methods mostly carry a room id, user id, caller and int type;
 * implementers receive each event, and onFetchVideoUserInfo adds an isPull flag.
 */
package com.melrivel.match.module.videos.ui.lisenter;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;

import java.util.List;

public interface MatchVideoLisenter {

    void onClickHead(String roomId, String userId, String caller, int type);

    void onClickGift(String roomId, String userId, String caller, int type);

    void onClickZan(String roomId, String userId, String caller, int type);

    void onClickScreen(String roomId, String userId, String caller, int type);

    void onClickAddFriend(String roomId, String userId, String caller, int type);

    void onClickGudian(List<MatchSortBean> list, String roomId, String userId, String caller, int type);

    void onFetchVideoUserInfo(String roomId, String userId, String caller, int type, boolean isPull);

    /**
     * Carries a whole MatchSortListBean with a type, the same bean type the presenter delivers to
     * IMatchVideoView.
     */
    void onForwardingGuardianData(MatchSortListBean bean, int type);

    void onMatchApply();

    void matchOnClickAddUsersWithType(int type);

}
