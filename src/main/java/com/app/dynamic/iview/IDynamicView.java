/*
 * Callbacks DynamicPresenter uses to hand list pages, zan results, topics and deletions to a
 * moments list screen; zanSuccess and unZanSuccess get back the position the screen passed with
 * the request.
 */
package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicFocusBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.List;

/**
 * What DynamicPresenter hands to the moments lists.
 */
public interface IDynamicView extends IBaseView {

    void resultCallBack(DynamicBean dynamicBean);

    void resultFocusList(DynamicFocusBean dynamicFocusBean);

    void zanSuccess(int position);

    void unZanSuccess(int position);

    void refreshTopic(List<DynamicTopicBean.Topic> topics);

    void deleteSuccess(int dynamicId);
}
