/*
 * View contract for a random-matching home screen: callbacks report random and match results or
 * failures, single-profile results, app-name lists and joining a video room.
 */
package com.melrivel.sleep.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.android.baselibrary.bean.home.HomeRandomBean;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.List;

public interface IHomeMainView extends IBaseView {
    void refreshUploadAppList(List<String> appNameList,boolean isFull);
    void resetRandomType();
    /**
     * Two flags: whether a random action is on, and whether it came from opening a match.
     */
    void refreshRandomAction(boolean isRandomAction, boolean isFromOpenMatch);
    void refreshRandomCallBack(HomeRandomBean data);
    void refreshRandomFail();
    void refreshRandomMatch(HomeMatchBean data);
    /**
     * The match and single-profile failure callbacks carry an int type code; refreshRandomFail
     * carries none.
     */
    void refreshRandomMatchFail(int type);
    void refreshRandomSinglePro(UserListDataBean data);
    void refreshRandomSingleProFail(int type);
    void gotoRandomCallBack(int action);
    void addVideoRoomSuccess(WaitVideoBean bean,boolean isVideo);
    void addVideoRoomRecordVideo();
}
