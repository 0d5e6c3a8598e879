package com.melrivel.sleep.module.mine.hello.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.SayHelloNewBean;

/**
 * 打招呼页面
 */
public interface ISayNewHelloView extends IBaseView {
    /**
     * 刷新列表
     */
    void onRequestListSuccess(SayHelloNewBean sayHelloBean);

    /**
     * 刷新体内容
     */
    void onRefreshSayView();

    /**
     * 删除成功
     */
    void onDelSuccess(String infoId);

    /**
     * 自己发送成功
     */
    void onCommitSuccess();
}
