/*
 * Callbacks that report whether a video upload failed or returned its URL.
 */
package com.melrivel.sleep.module.record.iview;

import com.garsatix.manager.base.IBaseView;

public interface IVideoRecordView extends IBaseView{
    void onUploadFail();

    /**
     *
     * @param videoUrl 视频网址
     */
    void onUploadSuccess(String videoUrl);
}
