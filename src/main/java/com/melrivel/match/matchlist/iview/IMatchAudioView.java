/*
 * Callback contract a voice-room list screen implements to receive one page of rooms, its
 * last-page flag and page size.
 */
package com.melrivel.match.matchlist.iview;

import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IMatchAudioView extends IBaseView {
    void refreshListRoom(List<MatchRoomInfo> list, Boolean islastPage, int pageSize);
}
