package com.melrivel.match.matchcall.page;

import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.bean.match.list.MatchSortListBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.userlist.MatchUserListModule;
import com.melrivel.match.module.videos.IMatchVideosModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import java.util.List;

@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter,
        MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter,IMatchRoomView {

    private MatchCardModule mMatchCardModule;  //资料卡
    private MatchUserListModule mMatchUserListModule; //麦序
    private MatchGiftManager matchGiftManager;
    private MatchCrossManager matchCrossManager;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchRoleManager mMatchRoleManager;   //保存所有角色的数据
    private MatchRoomPresenter mMatchRoomPresenter;

    private MatchScrentModule mMatchScreenModule;
    private MatchVideosModule mMatchVideosModule;

    private MatchClient mMatchClient;

    /**
     * Starts false, which keeps the apply button blocked until the connection is reported.
     */
    private boolean firstConnect = false;

    /**
     * Every handler first calls setOperation(true) on the time-task module when it exists, so any
     * tap on the room counts as user activity.
     */
    private void setVideoModuleLisentner(){
        mMatchVideosModule.setMatchVideosModule(new IMatchVideosModule() {
            @Override
            public void onMasterVideoClick() {
                MobclickAgent.onEvent(MatchCallActivity.this,"match_video_master_click");
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                AsyncBaseLogs.makeLog(getClass(),"点击红娘视频窗口");
                if(matchGiftManager != null) matchGiftManager.sendGiftToMatch(mMatchRoleManager);
            }

            @Override
            public void onOtherMatchVideoClick() {
                MobclickAgent.onEvent(MatchCallActivity.this,"match_video_master_click");
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                AsyncBaseLogs.makeLog(getClass(),"点击副红娘视频窗口");
                if(matchGiftManager != null) matchGiftManager.sendGiftToOtherMatch(mMatchRoleManager);
            }

            @Override
            public void onWheatManVideoClick() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                // The matchmaker's click depends on the seat. If someone is on it, the click sends
                // them a gift. If it is empty, it opens the waiting list so someone can be picked.
                if(mMatchClient.isMaster()){  //如果是红娘的话，有两个点击功能    1、查看麦序  2、查看已经上麦的用户送礼
                    // An empty id means nobody is on the male seat. The id is not null-checked
                    // here, so a null id would throw.
                    if(mMatchRoleManager.getWheatUserId().length() > 0){
                        if(matchGiftManager != null) matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                        AsyncBaseLogs.makeLog(getClass(),"红娘点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    }else{
                        // List index 0 opens the male list and 1 the female list. The room count
                        // is refreshed each time the list opens.
                        mMatchUserListModule.showActiveSelectedView(0,mMatchClient.getRoomId());
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                        AsyncBaseLogs.makeLog(getClass(),"红娘打开男生列表");
                    }
                }else{  //用户点击则给男生送礼物
                    AsyncBaseLogs.makeLog(getClass(),"用户点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    if(matchGiftManager != null) matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                }
            }

            @Override
            public void onWheatGirlVideoClick() {
                MobclickAgent.onEvent(MatchCallActivity.this,"match_video_girl_click");
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchClient.isMaster()) {  //如果是红娘的话，有两个点击功能    1、查看麦序  2、查看已经上麦的用户送礼
                    if (mMatchRoleManager.getWheatGirlId().length() > 0) {
                        if (matchGiftManager != null)
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        AsyncBaseLogs.makeLog(getClass(), "红娘点击女生视频窗口" + mMatchRoleManager.getWheatGirlId());
                    } else {
                        mMatchUserListModule.showActiveSelectedView(1,mMatchClient.getRoomId());
                        mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                        AsyncBaseLogs.makeLog(getClass(), "红娘打开女生列表");
                    }
                }else{  //用户点击则给女生送礼物
                    if(matchGiftManager != null) matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    AsyncBaseLogs.makeLog(getClass(),"用户点击女生视频窗口"+mMatchRoleManager.getWheatGirlId());
                }
            }

            /*
                点击女生视频送礼物
             */
            @Override
            public void onMasterGirlGiftClick() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                // The gift panel opens only while a girl is on the seat; otherwise the click does
                // nothing beyond marking activity.
                if(mMatchRoleManager.getWheatGirlId().length() > 0){  //只有在女生上麦的情况下才会弹出送礼物
                    if(matchGiftManager != null) matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出给女生送礼物");
                }
            }

            @Override
            public void onShowMatchCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                // This id is checked for both null and empty, unlike the seat ids, before the card
                // is shown.
                if(mMatchRoleManager.getMatchUserId() != null && mMatchRoleManager.getMatchUserId().length() > 0){
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl(),false,false);
                }
            }

            @Override
            public void onShowOtherMatchCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getMatchOtherId() != null && mMatchRoleManager.getMatchOtherId().length() > 0){
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频副红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getMatchOtherId(),mMatchRoleManager.getMatchOtherName(),mMatchRoleManager.getMatchOtherHead(),true,false);
                }
            }

            @Override
            public void onShowManWheatCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getWheatUserId().length() > 0){
                    // The card is flagged as cross-room when the seated id belongs to the other
                    // room. The VIP mark is passed only for the male seat; the girl card always
                    // gets false.
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatUserId(),mMatchRoleManager.getWheatUserName(),mMatchRoleManager.getWheatUserHead(),matchCrossManager.checkIsOtherUser(mMatchRoleManager.getWheatUserId()),mMatchRoleManager.isWheatUserVip());
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频男生资料卡"+mMatchRoleManager.getWheatUserId());
                }
            }

            @Override
            public void onShowGirlWheatCardInfo() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getWheatGirlId().length() > 0){
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead(),matchCrossManager.checkIsOtherUser(mMatchRoleManager.getWheatGirlId()),false);
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频女生资料卡"+mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onShowMatchGuardianView( List<MatchSortBean> sortBeanList) {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                // A null name falls back to an empty string, so the dialog always gets a non-null
                // title.
                String matchNameStr = "";
                if(mMatchRoleManager.getMatchName() != null){
                    matchNameStr = mMatchRoleManager.getMatchName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchCallActivity.this,matchNameStr,sortBeanList);
            }

            @Override
            public void onShowGirlGuardianView(List<MatchSortBean> sortBeanList) {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                String girlNameStr = "";
                if(mMatchRoleManager.getWheatGirlName() != null){
                    girlNameStr = mMatchRoleManager.getWheatGirlName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchCallActivity.this,girlNameStr,sortBeanList);
            }

            @Override
            public void onMasterLike() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                onLikeById(mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLike() {
                if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                if(mMatchRoleManager.getWheatGirlId().length() > 0){
                    onLikeById(mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead());
                }
            }

            @Override
            public void onRecharge() {

            }

            @Override
            public void showUserListView() {
                mMatchUserListModule.showActiveSelectedView(0,mMatchClient.getRoomId());
                mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                AsyncBaseLogs.makeLog(getClass(),"点击数字打开男生列表");
            }

            @Override
            public void showGirlListView() {
                mMatchUserListModule.showActiveSelectedView(1,mMatchClient.getRoomId());
                mMatchRoomPresenter.fetchRoomNum(mMatchClient.getRoomId(),mMatchRoleManager.getMatchOtherId(),mMatchClient.isMaster());
                AsyncBaseLogs.makeLog(getClass(),"点击数字打开女生列表");
            }

            /****推送守护礼物信号**/
            @Override
            public void pushMatchGuardianData(MatchSortListBean matchSortListBean) {
                // Guardian rankings are broadcast over the current channel, so other members of
                // the room receive the same list.
                MatchSigalManager.pushMatchGuardianData(mMatchClient.getChannelName(),matchSortListBean);
            }

            @Override
            public void pushGirlGuardianData(MatchSortListBean matchSortListBean) {
                MatchSigalManager.pushGirlGuardianData(mMatchClient.getChannelName(),matchSortListBean);
            }

            @Override
            public void onApplyWheat() {
                // Applying is refused with a toast while firstConnect is still false, so no apply
                // request goes out before the live service connection is up.
                if(firstConnect){
                    MobclickAgent.onEvent(MatchCallActivity.this,"match_screen_apply_click");
                    if(mMatchTimeTaskModule != null) mMatchTimeTaskModule.setOperation(true);
                    if(mMatchClient != null){
                        AsyncBaseLogs.makeLog(getClass(),"点击申请上麦");
                        // Normal users apply as type 0 with a loading dialog and a final flag of
                        // false. Every other user type applies as type 1 with no dialog and a flag
                        // of true. Both send the screen module's current apply state.
                        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                            showDialogLoading("申请中...");
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(),0,mMatchScreenModule.getApplyState(),false);
                        }else{
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(),1,mMatchScreenModule.getApplyState(),true);
                        }
                    }
                }else{
                    ToastUtil.showToast("正在连接直播服务...");
                }
            }

            @Override
            public void wheatUserOrGirlInfo(String userName, String userIcon, String userId, boolean isOtherMaster) {
                AsyncBaseLogs.makeLog(getClass(),"刷新用户信息："+userId+"---"+userName);
                // The side is told by the id alone: any id containing "girl_" is female,
                // everything else fills the male seat (0). Among female ids, a cross-room
                // matchmaker id or the isOtherMaster flag goes to the second matchmaker slot, not
                // the girl seat (1).
                if(userId.contains("girl_")){
                    if(matchCrossManager.checkOtherMatchUserId(userId) || isOtherMaster){  //副方红娘时加载副方红娘的信息
                        mMatchRoleManager.setOtherMatchInfo(userName,userIcon);
                    }else {
                        mMatchRoleManager.setWheatInfo(userName,userIcon,1);
                    }
                }else{
                    mMatchRoleManager.setWheatInfo(userName,userIcon,0);
                }
            }

            @Override
            public void onCrossTimerEnd() {
                // Only the matchmaker of a channel-media room tears the cross link down. The link
                // is stopped first, then the cross countdown, then the screen's cross state is
                // reset.
                if(mMatchClient.isChannelMedia() && mMatchClient.isMaster()){
                    //停止跨域连接直播
                    matchCrossManager.stopCross(mMatchClient);
                    //停止跨域直播倒计时
                    mMatchVideosModule.stopCrossTime();

                    //改变跨域直播的状态
                    mMatchScreenModule.cancelCrossConneced();
                }
            }

            @Override
            public void onReportView() {
                // The report page is opened for the main matchmaker's id, appended to the route
                // query as it is.
                RouterUtil.openActivityByRouter(MatchCallActivity.this,"imhuhu://comment/index_activity?targetId="+mMatchRoleManager.getMatchUserId());
            }
        });
    }
}
