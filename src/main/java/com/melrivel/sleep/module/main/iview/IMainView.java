package com.melrivel.sleep.module.main.iview;

import com.android.baselibrary.bean.home.HomeRecommendBean;
import com.melrivel.common.entity.home.HomeRecommendRightBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.home.HomeVipRewardBean;
import com.melrivel.common.entity.task.TaskRedBean;

import java.util.List;

/**
 * Callbacks for the main screen: recommendation results or failure, audit state, rewards and the
 * checks made at start.
 */
public interface IMainView extends IBaseView {

    /**
     * 首页推荐1（退出时），isGirl：推荐的是女用户
     */
    public void  onLeftRecommend(HomeRecommendBean homeRecommendBean, boolean isGirl, String actionType, int unreadNum);


    /**
     * 首页推荐2
     */
    public  void  onRefreshRecommend(HomeRecommendRightBean homeRecommendRightBean);

    /**
     * 首页推荐失败
     */
    public void  onLeftRecommendFail();

    /** 任务奖励 */
    void onRedInfo(TaskRedBean bean);

    /** 加载广告列表 */
    void onRequestAdList();

    /** 首页随机相亲房 */
    void onFetchHomeMatchRoom(MatchRoomInfo info, String uid);

    /** 未认证女用户提示修改性别 */
    void onSexChangeAlert();

    void onChangeSexSuccess(int sex);

    /** 审核状态 */
    void onRefreshState(String state);

    void onRefreshVipReward(HomeVipRewardBean bean);

    /** 上传已安装应用列表 */
    void refreshUploadAppList(List<String> appList, boolean add_all_app_list);

    /** 风险提示 */
    void onRiskAlert();

    /** 权限检查结束（无需检查） */
    void onNoCheckPermission();
}
