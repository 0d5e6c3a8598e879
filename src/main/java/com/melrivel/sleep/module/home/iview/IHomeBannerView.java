/*
 * View contract with one callback that hands over a BannerBean to refresh the banner.
 */
package com.melrivel.sleep.module.home.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.BannerBean;

public interface IHomeBannerView extends IBaseView {

    void refreshBanner(BannerBean data);
}
