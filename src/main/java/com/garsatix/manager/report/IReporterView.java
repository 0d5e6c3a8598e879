/*
 * Callbacks a presenter uses to report successful event uploads, echoing the caller's type.
 */
package com.garsatix.manager.report;

import com.garsatix.manager.base.IBaseView;

public interface IReporterView extends IBaseView {

    void reportSuccess(int type);

    void reportMatchSuccess(int type);
}
