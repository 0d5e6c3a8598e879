/*
 * View contract that DecoratePresenter reports to: one refresh method per decoration list, VIP
 * status, and one shared result for every set call.
 */
package com.melrivel.sleep.module.mine.decorate.iview;

import com.android.baselibrary.bean.person.VipStatusBean;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.mine.MineBorderInfo;
import com.melrivel.common.entity.mine.MineBubbleInfo;
import com.melrivel.common.entity.mine.MineJoinInfo;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;

import java.util.List;

public interface IDecorateView extends IBaseView {

    /**
     * 获取Vip状态成功
     * @param vipStatus
     */
    void onVipStatus(VipStatusBean vipStatus);

    /**
     * 刷新列表
     * @param list
     */
    void refreshBorderList(List<MineBorderInfo> list);

    /**
     * Receives two lists from the same response: the normal bubble list and the VIP bubble list.
     */
    void refreshBubbleList(List<MineBubbleInfo> list, List<MineBubbleInfo> vipList);

    void refreshJoinList(List<MineJoinInfo> list);

    void refreshRoomSkinList(List<MineRoomSkinInfo> list);

    /**
     * Receives the type from the set request that succeeded; 0 means wearing, and any other value
     * means cancelling.
     */
    void refreshSetSuccess(int status);

}
