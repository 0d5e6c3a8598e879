/*
 * View contract for the level screen: one call shows fetched level data, another confirms a
 * toggle.
 */
package com.melrivel.sleep.module.mine.level.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.mine.MineLevelBean;

public interface IMineLevelView extends IBaseView {
    public void refreshMineLevel(MineLevelBean bean);
    public void setSuccess(boolean isOpen);
}
