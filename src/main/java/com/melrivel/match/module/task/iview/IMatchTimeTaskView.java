/*
 * Callback through which a room recommendation result reaches the view.
 */
package com.melrivel.match.module.task.iview;

import com.android.baselibrary.bean.match.info.MatchRecommendInfo;

public interface IMatchTimeTaskView {

    // 推荐房间 接口回调
    void roomRecommendResponse(MatchRecommendInfo info);
}
