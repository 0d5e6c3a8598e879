package com.melrivel.match.matchexclusive;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveGiftManager;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.nabar.IMatchNaberModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import com.melrivel.match.service.MatchServiceManager;

/**
 * 独家私密房
 */
@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter,IExclusiveRoomView,MatchExclusiveTimer.MatchExclusiveTimerLisenter{

    //模块
    private MatchNabarModule mMatchNabarModule;//相亲中导航栏模块
    private MatchVideosModule mMatchVideosModule;//视频流模块
    private MatchTimeTaskModule mMatchTimeTaskModule;//定时任务模块

    private MatchExclusiveTimer exclusiveTimer;

    private MatchExclusiveGiftManager matchGiftManager;

    //核心类
    private MatchClient mMatchClient;

    private MatchRoleManager mMatchRoleManager;//角色管理器
    private MatchServiceManager mMatchServiceManager;//屏幕流分享管理类
    private MatchExclusiveManager mMatchExclusiveManager;//独家私密房扣费管理类

    private ExclusiveRoomPresenter mMatchRoomPresenter;

    private void initManger(){

        // Needs mMatchClient to be set first. The gift manager takes the room id and master flag
        // once, at creation.
        matchGiftManager = new MatchExclusiveGiftManager(this,mMatchClient.getRoomId(),mMatchClient.isMaster());

        // Only the master gets a screen-share manager. For other roles mMatchServiceManager stays
        // null.
        if(mMatchClient.isMaster()){
            mMatchServiceManager = new MatchServiceManager();
            mMatchServiceManager.setScreenLisenter(this);
        }
    }

    /**
     * Run this after the modules and managers are created. Each setter only attaches to what
     * already exists.
     */
    private void initMouduleLisenter(){

        setNabarModuleLisenter();//相亲中导航栏模块
        setVideoModuleLisentner();//视频流模块
        setMatchPairEmptyModuleLisenter();//配对空态模块
        setMatchPairCardModuleLisenter();//配对卡片模块
        setInputModuleLisenter();//底部输入模块
        setScreenModuleLisenter();//录屏模块事件
        setShareSuccessLisenter();//分享成功录屏事件
        setGiftMoudleLisenter();//礼物模块事件
        setBannerLisenter();//横幅事件

        setMatchOrderLisenter();//配对排麦事件
        setMatchTimeTaskLisenter();//定时任务事件
        setMatchTurnTableListener();//转盘抽奖事件
        setMatchChatListener();//匹配是否真聊天的事件
        setExclusiveManagerListener();//扣费管理事件
    }

    private void initMatchTimer(){
        exclusiveTimer = new MatchExclusiveTimer();
        exclusiveTimer.setMatchExclusiveTimerLisenter(this);
    }

    /**
     * Safe to call before initMatchTimer.
     */
    private void stopMatchTimer(){
        if(exclusiveTimer!=null){
            exclusiveTimer.stopExclusiveTimer();
        }
    }

    private void setExclusiveManagerListener() {
        // The deduction listener is attached only if the manager already exists. A manager created
        // later would report no balance or failure events here.
        if(mMatchExclusiveManager!=null){
            mMatchExclusiveManager.setCallDeductionManagerLisenter(new MatchExclusiveManager.CallDeductionManagerLisenter() {
                @Override
                public void deductionHangupByNoBalance() {
                    // Running out of balance ends the session. The toast is shown before the room
                    // is left.
                    ToastUtil.showToast("余额不足，相亲已结束");
                    exitExclusiveRoom();
                }

                @Override
                public void deductionUpdateBalance() {
                    if(mMatchVideosModule!=null){
                        mMatchVideosModule.updateExclusiveBalance();
                    }
                }

                @Override
                public void deductionTwoMinutesToRecharge() {
                    //赶紧充值啊
                    AppCommon.showNotPayExclusiveDialog(mContext, "你的金币不足", "剩余相亲时间不足1分钟", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                        @Override
                        public void click(CustomMainDialog dialog, int which) {
                            // Dismissing only a showing dialog avoids a second dismiss on a closed
                            // one.
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                            switch (which){
                                case 1:
                                    MobclickAgent.onEvent(mContext,"recharge_gift_click");
                                    gotoRecharge();//快速充值
                                    break;
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }

                @Override
                public void deductionHangupByWebFailed() {
                    //关闭页面
                    ToastUtil.showToast("扣费失败，已结束相亲");
                    exitExclusiveRoom();
                }
            });
        }
    }

    @Override
    public void onExclusiveMatchTime(long time) {
        //更新独家私密房时间
        if(mMatchVideosModule!=null){
            mMatchVideosModule.updateExclusiveTime(time);
        }
    }

    @Override
    public void callUserFirstCost(long time) {
        // Called by the timer for the first charge. It bills the current wheat girl in this room,
        // and mMatchExclusiveManager must be set before the timer fires.
        mMatchExclusiveManager.callUserFirstCost(time,mMatchClient.getRoomId(),mMatchRoleManager.getWheatGirlId());
    }

    @Override
    public void callUserMoreCost(long time) {
        // Called by the timer for each later charge, with the same preconditions as the first.
        mMatchExclusiveManager.callUserMoreCost(time,mMatchClient.getRoomId(),mMatchRoleManager.getWheatGirlId());
    }

    /**
     * 导航栏操作按钮
     */
    private void setNabarModuleLisenter() {
        mMatchNabarModule.setMatchNaberModule(new IMatchNaberModule() {
            @Override
            public void onNabarBack() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_finish_click");
                //挂断
                if(mMatchTimeTaskModule!=null){
                    // Marks that the user acted before the exit dialog opens.
                    mMatchTimeTaskModule.setOperation(true);
                }
                showPairOutDialog(true);
            }

            @Override
            public void onNaberAddGroup() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_group_join_click");
                //立即加入群组
                if(mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Joining needs group info. The numeric id is sent as a string.
                if(mMatchClient.getGroupInfo()!=null){
                    mMatchRoomPresenter.getGroupMembersList(mMatchClient.getGroupInfo().getId()+"");
                }
            }


        });
    }

}
