/*
 * Callbacks the nav bar module sends to its host for back and add-group clicks; the ranking push
 * hook defaults to doing nothing.
 */
package com.melrivel.match.module.nabar;

import com.android.baselibrary.bean.match.list.MatchSortListBean;

public abstract class IMatchNaberModule {

    public void onPushAudioGudianData(MatchSortListBean sortListBean){

    }

    public abstract void onNaberAddGroup();
    public abstract void onNabarBack();

}
