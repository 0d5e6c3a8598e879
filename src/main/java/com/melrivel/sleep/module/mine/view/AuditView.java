/*
 * View callbacks that deliver a WeChat string or signal that the request failed.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface AuditView extends IBaseView {

    void refreshWechat(String wechat);
    void onFailed();
}
