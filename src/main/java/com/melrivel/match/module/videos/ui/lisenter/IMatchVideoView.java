/*
 * Callbacks through which the presenter hands the view guardian sort lists for the match and the
 * girl, and a pair-card state change.
 */
package com.melrivel.match.module.videos.ui.lisenter;

import com.android.baselibrary.bean.match.list.MatchSortListBean;

public interface IMatchVideoView {

    void pushMatchGuardianData(MatchSortListBean bean);

    void refreshMatchGuardianData(MatchSortListBean bean);

    void pushGirlGuardianData(MatchSortListBean bean);

    void refreshGirlGuardianData(MatchSortListBean bean);

    void refreshPairCardState();

}
