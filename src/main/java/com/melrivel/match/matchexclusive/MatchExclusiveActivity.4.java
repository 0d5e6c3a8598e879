package com.melrivel.match.matchexclusive;

import com.android.baselibrary.bean.home.UserListDataBean;
import com.android.baselibrary.bean.match.info.MatchRoomInfo;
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
import com.melrivel.match.manager.MatchExclusiveTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.manager.sigal.MatchSigalManager;
import com.melrivel.match.matchexclusive.iview.IExclusiveRoomView;
import com.melrivel.match.matchexclusive.manager.MatchExclusiveGiftManager;
import com.melrivel.match.matchexclusive.presenter.ExclusiveRoomPresenter;
import com.melrivel.match.module.card.MatchCardModule;
import com.melrivel.match.module.empty.IMatchPairEmptyModule;
import com.melrivel.match.module.empty.MatchPairEmptyModule;
import com.melrivel.match.module.loading.MatchLoadingModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.screen.MatchScrentModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.module.videos.IMatchVideosModule;
import com.melrivel.match.module.videos.MatchVideosModule;
import java.util.List;

/**
 * Exclusive matchmaking room screen, opened through its router path. It also acts as the listener
 * for gift, seat, room-view and exclusive-timer callbacks.
 */
@Router("imhuhu://match/match_local_exclusive_activity")
public class MatchExclusiveActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, IExclusiveRoomView, MatchExclusiveTimer.MatchExclusiveTimerLisenter {
    private MatchPairEmptyModule mMatchPairEmptyModule;
    private ExclusiveRoomPresenter mMatchRoomPresenter;
    private MatchVideosModule mMatchVideosModule;
    private MatchNabarModule mMatchNabarModule;
    private MatchScrentModule mMatchScreenModule;
    private MatchLoadingModule mMatchLoadingModule;
    private MatchCardModule mMatchCardModule;
    private MatchClient mMatchClient;
    private MatchExclusiveGiftManager matchGiftManager;
    private MatchRoleManager mMatchRoleManager;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    /**
     * Starts false. onApplyWheat only sends a seat request once this is true; before that it just
     * shows a connecting toast.
     */
    private boolean firstConnect = false;
    /**
     * Wires every video-module callback. Most handlers first mark the time-task module as
     * operated, when that module exists, so any tap counts as user activity.
     */
    private void setVideoModuleLisentner(){
        mMatchVideosModule.setMatchVideosModule(new IMatchVideosModule() {
            @Override
            public void onMasterVideoClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_video_master_click");
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                AsyncBaseLogs.makeLog(getClass(),"点击红娘视频窗口");
                if (matchGiftManager!=null){
                    matchGiftManager.sendGiftToMatch(mMatchRoleManager);
                }
            }

            @Override
            public void onOtherMatchVideoClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"match_video_master_click");
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                AsyncBaseLogs.makeLog(getClass(),"点击副红娘视频窗口");
            }

            @Override
            public void onWheatManVideoClick() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Master and non-master differ. The master only opens the gift flow when a man is
                // actually seated (non-empty id), while any other viewer opens it unconditionally.
                if (mMatchClient.isMaster()){
                    // getWheatUserId is dereferenced without a null check, so it must return a
                    // non-null string, empty when the seat is free.
                    if (mMatchRoleManager.getWheatUserId().length()>0){
                        if (matchGiftManager!=null){
                            matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(),"红娘点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    }
                }else{
                    AsyncBaseLogs.makeLog(getClass(),"用户点击男生视频窗口"+mMatchRoleManager.getWheatUserId());
                    if (matchGiftManager!=null){
                        matchGiftManager.sendGiftToManWheat(mMatchRoleManager);
                    }
                }
            }

            @Override
            public void onWheatGirlVideoClick() {
                MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_video_girl_click");
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchClient.isMaster()){
                    if (mMatchRoleManager.getWheatGirlId().length()>0){
                        if (matchGiftManager!=null){
                            matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                        }
                        AsyncBaseLogs.makeLog(getClass(),"红娘点击女生视频窗口"+mMatchRoleManager.getWheatGirlId());
                    }
                }else{
                    if (matchGiftManager!=null){
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(),"用户点击女生视频窗口"+mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void onMasterGirlGiftClick() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length()>0){
                    if (matchGiftManager!=null){
                        matchGiftManager.sendGiftToGirlWheat(mMatchRoleManager);
                    }
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出给女生送礼物");
                }
            }

            @Override
            public void onShowMatchCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // The matchmaker id is null-checked before its length, unlike the seat ids, so an
                // unset host id simply shows no card.
                if (mMatchRoleManager.getMatchUserId()!=null&&mMatchRoleManager.getMatchUserId().length()>0){
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频红娘资料卡");
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl(),false,false);
                }
            }

            @Override
            public void onShowOtherMatchCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getMatchOtherId()!=null&&mMatchRoleManager.getMatchOtherId().length()>0){
                    AsyncBaseLogs.makeLog(getClass(), "点击弹出视频副红娘资料卡");
                    // The second-to-last argument is true only for the other matchmaker's card.
                    // The last argument passes the VIP flag, which only the man-seat card uses.
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager, mMatchRoleManager.getMatchOtherId(),mMatchRoleManager.getMatchOtherName(),mMatchRoleManager.getMatchOtherHead(),true,false);
                }
            }

            @Override
            public void onShowManWheatCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatUserId().length()>0){
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatUserId(),mMatchRoleManager.getWheatUserName(),mMatchRoleManager.getWheatUserHead(),false,mMatchRoleManager.isWheatUserVip());
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频男生资料卡"+mMatchRoleManager.getWheatUserId());
                }
            }

            @Override
            public void onShowGirlWheatCardInfo() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length()>0){
                    mMatchCardModule.showPairCardDataInfo(mMatchClient,mMatchRoleManager,mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead(),false,false);
                    AsyncBaseLogs.makeLog(getClass(),"点击弹出视频女生资料卡"+mMatchRoleManager.getWheatGirlId());
                }
            }

            @Override
            public void showUserListView() {

            }

            @Override
            public void showGirlListView() {

            }

            @Override
            public void pushMatchGuardianData(MatchSortListBean sortListBean) {
                // Guardian rankings are pushed as signals on the current channel name, so
                // mMatchClient must already hold a channel.
                MatchSigalManager.pushMatchGuardianData(mMatchClient.getChannelName(),sortListBean);
            }

            @Override
            public void pushGirlGuardianData(MatchSortListBean sortListBean) {
                MatchSigalManager.pushGirlGuardianData(mMatchClient.getChannelName(),sortListBean);
            }

            @Override
            public void onShowMatchGuardianView(List<MatchSortBean> sortBeanList) {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // A null name falls back to an empty title, so the dialog never receives null.
                String matchName = "";
                if (mMatchRoleManager.getMatchName()!=null){
                    matchName = mMatchRoleManager.getMatchName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchExclusiveActivity.this,matchName,sortBeanList);
            }

            @Override
            public void onShowGirlGuardianView(List<MatchSortBean> sortBeanList) {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                String girlName = "";
                if (mMatchRoleManager.getWheatGirlName()!=null){
                    girlName = mMatchRoleManager.getWheatGirlName();
                }
                MatchDialogManager.getInstance().showMatchGuardDialog(MatchExclusiveActivity.this,girlName,sortBeanList);
            }

            @Override
            public void wheatUserOrGirlInfo(String userName, String userHead, String agoraUserId, boolean isOtherMaster) {
                AsyncBaseLogs.makeLog(getClass(),"刷新用户信息："+agoraUserId+"---"+userName);
                // The slot is chosen by substring. An id such as "girl_42" sets slot 1, and
                // anything else, e.g. "42", sets slot 0. A null agoraUserId would throw here.
                if (agoraUserId.contains("girl_")){
                    mMatchRoleManager.setWheatInfo(userName,userHead,1);
                }else{
                    mMatchRoleManager.setWheatInfo(userName,userHead,0);
                }
            }

            @Override
            public void onApplyWheat() {
                 if (firstConnect) {
                     MobclickAgent.onEvent(MatchExclusiveActivity.this, "match_screen_apply_click");
                    if (mMatchTimeTaskModule != null) {
                        mMatchTimeTaskModule.setOperation(true);
                    }
                    if (mMatchClient != null) {
                        AsyncBaseLogs.makeLog(getClass(), "点击申请上麦");
                        // Normal users apply with type 0 and false, behind a loading dialog. Every
                        // other user type applies with type 1 and true, with no dialog. A null
                        // mMatchClient makes the tap do nothing beyond the analytics event.
                        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                            showDialogLoading("申请中...");
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 0, mMatchScreenModule.getApplyState(), false);
                        } else {
                            mMatchRoomPresenter.userApplyUserOrGirl(mMatchClient.getRoomId(), 1, mMatchScreenModule.getApplyState(), true);
                        }
                    }
                }else{
                     ToastUtil.showToast("正在连接直播服务...");
                }
            }

            @Override
            public void onMasterLike() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // Unlike onGirlLike, this does not check for an empty id before liking.
                onLikeById(mMatchRoleManager.getMatchUserId(),mMatchRoleManager.getMatchName(),mMatchRoleManager.getMatchHeadUrl());
            }

            @Override
            public void onGirlLike() {
                if (mMatchTimeTaskModule!=null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                if (mMatchRoleManager.getWheatGirlId().length()>0){
                    onLikeById(mMatchRoleManager.getWheatGirlId(),mMatchRoleManager.getWheatGirlName(),mMatchRoleManager.getWheatGirlHead());
                }
            }

            @Override
            public void onCrossTimerEnd() {

            }

            @Override
            public void onReportView() {
                // The report target is the current matchmaker id, passed unencoded as the targetId
                // query parameter.
                RouterUtil.openActivityByRouter(MatchExclusiveActivity.this,"imhuhu://comment/index_activity?targetId="+mMatchRoleManager.getMatchUserId());
            }

            @Override
            public void onRecharge() {
                gotoRecharge();
            }
        });
    }

    private void setMatchPairEmptyModuleLisenter(){
        // Callbacks for the empty state shown when the room has no pair.
        mMatchPairEmptyModule.setIMatchPairEmptyModule(new IMatchPairEmptyModule() {
            @Override
            public void onEmptyProviderRefreshNewRoom(MatchRoomInfo info) {
                // Switches this screen to another room in place. Ordering matters: the client is
                // demoted to non-master before initMatch, then given the new channel, id and name.
                // Only after that is the room fetched, so fetchRoomInfo sees the new room id and
                // isMaster false.
                MobclickAgent.onEvent(MatchExclusiveActivity.this,"END_IN_MATCH_CLICK");
                mMatchClient.setMaster(false);
                mMatchClient.initMatch();
                mMatchClient.setChannelName(info.getExtInfo().getChannel_name());
                mMatchClient.setRoomId(String.valueOf(info.getId()));
                mMatchClient.setRoomName(info.getName());
                // The role manager is reset with the new room's name, channel and id before the
                // host fields are filled in, so the host details below belong to the new room.
                mMatchRoleManager.reset(info.getName(), info.getExtInfo().getChannel_name(), String.valueOf(info.getId()));
                // The host id is built as "girl_" plus the creator id, e.g. creator 7 gives
                // "girl_7". This matches the prefix that wheatUserOrGirlInfo tests.
                mMatchRoleManager.setMatchUserId("girl_"+info.getCreateId());
                mMatchRoleManager.setMatchName(info.getExtInfo().getHostName());
                mMatchRoleManager.setMatchHeadUrl(info.getExtInfo().getHostHeadImg());
                mMatchNabarModule.setNabarName(mMatchClient.getRoomName());
                // The loading overlay is hidden before the fetch, so the new room's info arrives
                // on a visible screen.
                mMatchLoadingModule.hidden();
                mMatchRoomPresenter.fetchRoomInfo(mMatchClient.getRoomId(),mMatchClient.isMaster());
            }

            @Override
            public void onEmptyProviderClickUserInfo(UserListDataBean listBean) {
                // Normal users open the girl detail page and all other types open the user detail
                // page, both keyed by the list item's id.
                if (UserStorage.getInstance().getUserType()== UserType.NOMAL_USER){
                    String path = "imhuhu://userInfo/girl_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchExclusiveActivity.this,path);
                }else{
                    String path = "imhuhu://userInfo/user_detail_activity?id=" + listBean.getId();
                    RouterUtil.openActivityByRouter(MatchExclusiveActivity.this,path);
                }
                // The room is finished right after the detail page is requested, so this screen
                // does not stay behind it.
                finishRoom(true,false,true);
            }

            @Override
            public void onEmptyProviderLeaveBack() {
                // Leaving from the empty state goes through the pair-out dialog instead of closing
                // directly.
                showPairOutDialog(true);
            }
        });

    }

}
