/*
 * Marker view interface that adds no callbacks to IBaseView.
 */
package com.melrivel.sleep.module.mine.view;

import com.garsatix.manager.base.IBaseView;

public interface IUserAlbumView extends IBaseView {
}
