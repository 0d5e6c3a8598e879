/*
 * Callbacks into the video show screen: the info it loaded, and whether a commit succeeded or
 * failed.
 */
package com.melrivel.girlcentre.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;

public interface IVideoShowView extends IBaseView {

    void refreshVideoShowInfo(VideoShowIndexBean.Data data);

    void commitSuccess();

    void commitFail();
}
