package com.melrivel.match.module.share.iview;

import com.melrivel.common.entity.person.ShareBean;

/**
 * Callbacks from MatchSharePresenter. The last three come only from tap-triggered requests.
 */
public interface IMatchShareView {

    /**
     * 获取分享数据成功
     *
     * @param shareBean 分享数据
     */
    void onRefreshShareData(ShareBean shareBean);

    /**
     * 点击分享再重新获取数据
     *
     * @param shareBean 分享数据
     */
    void onRefreshAgainShareData(ShareBean shareBean);

    /**
     * 点击分享再重新获取数据失败
     */
    void onShareFaied();

    /**
     * 分享成功
     */
    void onShareSuccess();
}
