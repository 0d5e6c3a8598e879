package com.app.dynamic.iview;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;

import java.util.List;

/**
 * What DynamicSendPresenter hands to the moment send screen.
 */
public interface IDynamicSendView extends IBaseView {

    void commitSuccess();

    /** the topics a moment can be sent under, and whether one may be sent now */
    void refreshTopic(List<DynamicTopicBean.Topic> topics, boolean isAddMoment);
}
