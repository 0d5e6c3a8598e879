/*
 * Callbacks for a video review check: still checking, failed, or approved with its URL.
 */
package com.melrivel.sleep.module.record.iview;

import com.garsatix.manager.base.IBaseView;

public interface IVideoRecordLoadingView extends IBaseView{
    void onChecking();
    void onCheckFail();

    /**
     *
     * @param videoUrl 视频网址
     */
    void onCheckSuccess(String videoUrl);
}
