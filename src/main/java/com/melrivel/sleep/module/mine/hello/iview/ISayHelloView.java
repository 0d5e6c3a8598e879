package com.melrivel.sleep.module.mine.hello.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.SayHelloBean;

/**
 * 打招呼页面
 */
public interface ISayHelloView extends IBaseView {
    /**
     * 刷新打招呼页面
     */
     void refreshSayView(SayHelloBean sayHelloBean);

    /**
     * 添加打招呼成功
     */
     void  sendResponse();
}
