package com.melrivel.sleep.module.user.corver.iview;

import com.android.baselibrary.bean.home.CorverBean;
import com.garsatix.manager.base.IBaseView;

/**
 * 视频封面页
 */
public interface ICoverView extends IBaseView {

    /** 封面列表 */
    void callBack(CorverBean corverBean);

    /** 要看的人没有封面视频，服务端给了其他人的封面（errorMsg为服务端提示） */
    void noCurrentCallBack(CorverBean corverBean, String errorMsg);
}
