package com.melrivel.match.matchcall.page;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.github.mzule.activityrouter.annotation.Router;
import com.garsatix.manager.base.activity.BaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IMatchCrossCallListener;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.manager.MatchUploadTimer;
import com.melrivel.match.matchcall.core.MatchClient;
import com.melrivel.match.matchcall.iview.IMatchRoomView;
import com.melrivel.match.matchcall.manager.MatchGiftManager;
import com.melrivel.match.matchcall.manager.cross.MatchCrossManager;
import com.melrivel.match.matchcall.manager.maker.MatchWheatManager;
import com.melrivel.match.matchcall.presenter.MatchRoomPresenter;
import com.melrivel.match.module.nabar.IMatchNaberModule;
import com.melrivel.match.module.nabar.MatchNabarModule;
import com.melrivel.match.module.task.MatchTimeTaskModule;
import com.melrivel.match.service.MatchServiceManager;

@Router("imhuhu://match/match_local_video_activity")
public class MatchCallActivity extends BaseActivity implements GiftMatchManager.GiftMatchManagerLisenter, MatchWheatManager.MatchWheatManagerLisenter, MatchUploadTimer.MatchUploadTimerLisenter,IMatchRoomView {
    private MatchClient mMatchClient;
    private MatchNabarModule mMatchNabarModule;
    private MatchRoomPresenter mMatchRoomPresenter;
    private MatchTimeTaskModule mMatchTimeTaskModule;
    private MatchServiceManager mMatchServiceManager;
    private MatchGiftManager matchGiftManager;
    private MatchCrossManager matchCrossManager;
    private MatchUploadTimer mMatchUploadTimer;

    private void initCross() {
        CallWorkService.getInstance().setIMatchCrossCallListener(new IMatchCrossCallListener() {
            @Override
            public void onRelayEvent(int eventCode) {

            }

            @Override
            public void onRelayStateChanged(int state, int code) {
                // Only relay state 3 is acted on, logged as a failed cross-room push; every other
                // state is ignored.
                if (state == 3) {
                    AsyncBaseLogs.makeLog(getClass(), "跨房间连麦推流失败state：" + state + "  code:" + code);
                    // With apply info present, the failure notice goes to that cross host and, for
                    // the master, the host's link is also reported as left. Without it, the notice
                    // carries an empty host id.
                    if (matchCrossManager.getCrossApplyInfo() != null) {
                        matchCrossManager.sendCrossFailMessage(matchCrossManager.getCrossApplyInfo().getCrossInfo().getHost_id(), mMatchClient.getChannelName());
                        if (mMatchClient.isMaster()) {
                            mMatchRoomPresenter.fetchLinkLeft(matchCrossManager.getCrossApplyInfo().getCrossInfo().getHost_id());
                        }
                    } else {
                        matchCrossManager.sendCrossFailMessage("", mMatchClient.getChannelName());
                    }
                }
            }
        });
    }
    private void initManger() {
        // mMatchClient must already be set, since the room id and master flag are read here.
        matchGiftManager = new MatchGiftManager(this,mMatchClient.getRoomId(), mMatchClient.isMaster());
        // The service manager exists only for the master, so mMatchServiceManager stays null on
        // other clients.
        if(mMatchClient.isMaster()){
            mMatchServiceManager = new MatchServiceManager();
            mMatchServiceManager.setScreenLisenter(this);
        }
    }
    private void initMatchTimer() {
        mMatchUploadTimer = new MatchUploadTimer();
        mMatchUploadTimer.setMatchUploadTimerLisenter(this);
    }
    /**
     * Each module the setters use, such as mMatchNabarModule, must be created before this runs.
     */
    private void initMouduleLisenter(){
        setNabarModuleLisenter();
        setVideoModuleLisentner();
        setMatchPairEmptyModuleLisenter();
        setMatchPairCardModuleLisenter();
        setReconnectModuleLisenter();
        setInputModuleLisenter();
        setScreenModuleLisenter();
        setMatchUserListLisenter();
        setShareSuccessLisenter();
        setGiftMoudleLisenter();
        setBannerLisenter();
        setRecommendListener();
        setMatchOrderLisenter();
        setMatchCrossListener();
        setMatchTimeTaskLisenter();
        setMatchTurnTableListener();
        setMatchChatListener();
    }

    /**
     * 返回
     */
    private void setNabarModuleLisenter() {
        mMatchNabarModule.setMatchNaberModule(new IMatchNaberModule() {
            @Override
            public void onNabarBack() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_finish_click");
                // The time task module may not exist, so it is checked before the click is
                // recorded as an operation.
                if(mMatchTimeTaskModule != null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                showPairOutDialog(true);
            }

            @Override
            public void onNaberAddGroup() {
                MobclickAgent.onEvent(MatchCallActivity.this, "match_group_join_click");
                if(mMatchTimeTaskModule != null){
                    mMatchTimeTaskModule.setOperation(true);
                }
                // No group info means no member request; the numeric id is sent as a string.
                if (mMatchClient.getGroupInfo() != null) {
                    mMatchRoomPresenter.getGroupMembersList(mMatchClient.getGroupInfo().getId()+"");
                }
            }
        });
    }

}
