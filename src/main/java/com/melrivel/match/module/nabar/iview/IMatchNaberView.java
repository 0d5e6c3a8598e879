/*
 * Presenter-to-view callbacks that carry a fetched ranking, one to redraw it and one to forward it
 * onward.
 */
package com.melrivel.match.module.nabar.iview;

import com.android.baselibrary.bean.match.list.MatchSortListBean;

public interface IMatchNaberView {
    void refreshAudioGuardianData(MatchSortListBean matchSortListBean);
    void pushAudioGuardianData(MatchSortListBean matchSortListBean);
}
