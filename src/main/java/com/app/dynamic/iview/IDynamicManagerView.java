/*
 * View callbacks for a post submission: success, failure, and file upload progress.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;

public interface IDynamicManagerView extends IBaseView {

	void commitSuccess();

    void commitFail(int code, String desc);

    void updateFileProgress(int progress);
}
