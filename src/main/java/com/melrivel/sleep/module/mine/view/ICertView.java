/*
 * View callbacks for certification: audit state, head upload failure or new head URL, and audit
 * success.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.person.AuditBean;

public interface ICertView extends IBaseView {

    void onRefreshState(AuditBean mBean);
    /**
     * On failure, three paths come back so the view can restore or retry the head image.
     */
    void onRefreshHeadFail(String headPath, String oldPath, String newPath);
    void onRefreshHeadUrl(String mBean);
    void onAuditSuccess();
}
