/*
 * Callbacks through which the cross-link presenters hand list results, apply or accept success,
 * and failure text back to a fragment. showNetError, which both presenters also call, comes from
 * IBaseView.
 */
package com.melrivel.match.module.cross.iview;

import com.android.baselibrary.bean.match.info.MatchCrossInfo;
import com.garsatix.manager.base.IBaseView;

import java.util.List;

public interface IMatchCrossInviteView extends IBaseView {

    /**
     * 页面刷新
     *
     * @param list
     */
    void refreshInviteList(List<MatchCrossInfo> list);

    /**
     * 申请连麦成功
     *
     * @param countdown_ss
     */
    void applyLinkSuccess(int countdown_ss, int position, MatchCrossInfo info);

    /**
     * 接受连麦成功
     */
    void acceptLinkSuccess(int position, MatchCrossInfo info);

    /**
     * 请求失败信息提示
     *
     * @param msg
     */
    void showFailMsg(String msg);
}
