/*
 * Lets the presenter hand a list of search results back to the search screen.
 */
package com.melrivel.sleep.module.user.search.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeSearchBean;

import java.util.List;

public interface IHomeSearchView extends IBaseView {

    void refreshListCallBack(List<HomeSearchBean.ListBean> mListBeans);

}
