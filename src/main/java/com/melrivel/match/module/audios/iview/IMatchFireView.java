/*
 * Callbacks through which fetched profile and score data reach a seat view.
 */
package com.melrivel.match.module.audios.iview;

public interface IMatchFireView {
    void onRefreshFireData(String liveUserId, String userName, String userHead, int sumScore);

    void onRefreshGirlData(String agoraUserId, String userName, String headImgUrl);
}
