/*
 * View callback that shows an updated signature string.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface SignView extends IBaseView {

    void refreshSignInfo(String signInfo);
}
