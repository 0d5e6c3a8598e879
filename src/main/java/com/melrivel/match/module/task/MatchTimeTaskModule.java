/*
 * Schedules delayed room tasks and hands each one, when due, to an IMatchTimeTaskModule listener.
 * Tasks go on four Handlers bound to the Looper of the thread that creates them, so each group can
 * be cancelled alone. Every runnable checks that the listener is set, and onRecycle clears all
 * queues and drops the listener. A room recommendation is fetched through a lazily created
 * presenter. roomRecommendResponse, the view callback this class implements, then shows a dialog
 * whose confirm asks the listener to change room. The isOperation flag suppresses this
 * recommendation flow.
 */
package com.melrivel.match.module.task;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;

import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.manager.MatchDialogManager;
import com.melrivel.match.module.base.MatchBaseModule;
import com.melrivel.match.module.task.dialog.MatchInviteRoomDialog;
import com.melrivel.match.module.task.iview.IMatchTimeTaskView;
import com.melrivel.match.module.task.presenter.MatchTimeTaskPresenter;

public class MatchTimeTaskModule extends MatchBaseModule implements IMatchTimeTaskView {

    private MatchTimeTaskPresenter mMatchTimeTaskPresenter;

    private MatchTimeTaskPresenter getMatchTimeTaskPresenter(){
        if(mMatchTimeTaskPresenter == null){
            mMatchTimeTaskPresenter = new MatchTimeTaskPresenter(this);
        }
        return mMatchTimeTaskPresenter;
    }


    /**
     * Set once and never reset, so the automatic messages are scheduled at most once per module.
     */
    private boolean isLoadAutoMsg = false;

    private Handler mAudoMsgHandler;//自动发消息
    /**
     * Created eagerly and shared by the RTM, online-count and share-animation tasks; clearing it
     * cancels all three.
     */
    private Handler mNormalHandler = new Handler();
    private boolean isOperation = false;
    private Handler mRecommedHandler = new Handler();
    /**
     * Created on demand; removeLinkTask clears and drops it.
     */
    private Handler mLinkMsgHandler;//自动引导连麦

    public MatchTimeTaskModule(Context context, ViewGroup viewGroup, CallEnums.CallModeType callModeType) {
        super(context, viewGroup, callModeType);
    }

    private Handler getAudoMsgHandler(){
        if(mAudoMsgHandler == null){
            mAudoMsgHandler = new Handler();
        }
        return mAudoMsgHandler;
    }

    private Handler getNormalHandler(){
        if(mNormalHandler == null){
            mNormalHandler = new Handler();
        }
        return mNormalHandler;
    }

    public Handler getRecommedHandler(){
        if(mRecommedHandler == null){
            mRecommedHandler = new Handler();
        }
        return mRecommedHandler;
    }

    private Handler getLinkMsgHandler(){
        if(mLinkMsgHandler == null){
            mLinkMsgHandler = new Handler();
        }
        return mLinkMsgHandler;
    }

    /**
     * true cancels any pending recommendation, and both the queued runnable and
     * roomRecommendResponse also check the flag; false does not reschedule anything.
     */
    public void setOperation(boolean operation) {
        isOperation = operation;
        if(isOperation){
            getRecommedHandler().removeCallbacksAndMessages(null);
        }
    }

    private IMatchTimeTaskModule iIMatchTimeTaskModule;

    public void setiIMatchTimeTaskModule(IMatchTimeTaskModule iIMatchTimeTaskModule) {
        this.iIMatchTimeTaskModule = iIMatchTimeTaskModule;
    }

    /**
     * Posts three messages, at 5, 15 and 25 seconds.
     */
    public void addAutoMsgTask(){
        if(!isLoadAutoMsg){
            isLoadAutoMsg = true;
            getAudoMsgHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(iIMatchTimeTaskModule != null){
                        // onTaskToWheatGirlId must not return null. An empty id means no girl: the
                        // 5 s task adds the match message instead and clears the queue, cancelling
                        // the 15 s and 25 s tasks.
                        if(iIMatchTimeTaskModule.onTaskToWheatGirlId().length() > 0){
                            iIMatchTimeTaskModule.onTaskToAddChannelGirlZanMsg();
                        }else{
                            iIMatchTimeTaskModule.onTaskToAddChannelMatchZanMsg();
                            mAudoMsgHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }
            }, 5000L);

            getAudoMsgHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(iIMatchTimeTaskModule != null){
                        // The 15 s message is added only when a girl id is present.
                        if(iIMatchTimeTaskModule.onTaskToWheatGirlId().length() > 0){
                            iIMatchTimeTaskModule.onTaskToAddChannelGirlFriendMsg();
                        }
                    }
                }
            }, 15000L);

            getAudoMsgHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(iIMatchTimeTaskModule != null){
                        iIMatchTimeTaskModule.onTaskToAddChannelMatchZanMsg();
                    }
                }
            }, 25000L);
        }
    }

    /**
     * Each call posts another 15 s runnable. The first one to pass the check fetches and clears
     * the rest, so one batch makes at most one request.
     */
    public void addRecommedTask(final String roomId){
        getRecommedHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(iIMatchTimeTaskModule != null && !isOperation){
                    getMatchTimeTaskPresenter().fetchInviteRoomData(roomId);
                    getRecommedHandler().removeCallbacksAndMessages(null);
                }
            }
        }, 15000L);
    }

    @Override
    public void roomRecommendResponse(MatchRecommendInfo info) {
        // isOperation is checked again because it may have changed while the request was in
        // flight; cancelling the dialog does nothing here.
        if(context() != null && !isOperation){
            MatchDialogManager.getInstance().showRecommedDialog(context(), info, new MatchInviteRoomDialog.MatchInviteRoomDialogLisener() {
                @Override
                public void commit(MatchRecommendInfo matchRecommendInfo) {
                    if(iIMatchTimeTaskModule != null){
                        iIMatchTimeTaskModule.onTaskToChangeRoom(matchRecommendInfo);
                    }
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    public void addRtmStateTask(){
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(iIMatchTimeTaskModule != null){
                    iIMatchTimeTaskModule.onTaskOnShowRtmState();
                }
            }
        } , 5000L);
    }

    public void refreshOnlineCountDelay(){
        getNormalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(iIMatchTimeTaskModule != null){
                    iIMatchTimeTaskModule.onTaskToRefreshOnlineCount();
                }
            }
        } , 3000L);
    }

    /**
     * Compares the calendar-day strings of now and the stored share time, so the animation plays
     * only on the first entry of a new day.
     */
    public void loadShareAnimationDelay(){
        String lastCurrTime = GetTimeUtil.getYMDTime(System.currentTimeMillis());
        String lastShareTime = GetTimeUtil.getYMDTime(UserStorage.getInstance().getVideoShareTime());
        if(!lastCurrTime.equals(lastShareTime)){
            getNormalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(iIMatchTimeTaskModule != null){
                        iIMatchTimeTaskModule.onTaskToLoadShareAnimation();
                    }
                    // Stored even when no listener is set, which uses up the day. If the module is
                    // recycled within the 5 s, nothing is stored and the next entry tries again.
                    UserStorage.getInstance().setVideoShareTime(System.currentTimeMillis() + "");
                }
            } , 5000L);
        }

    }

    /**
     * 300000 ms is five minutes. Each call adds another prompt.
     */
    public void addLinkTipTask(){
        getLinkMsgHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(iIMatchTimeTaskModule != null){
                    iIMatchTimeTaskModule.onTaskToAddLinkMsg();
                }
            }
        },300000L);
    }

    /**
     * The next addLinkTipTask then creates a new handler.
     */
    public void removeLinkTask(){
        if(mLinkMsgHandler != null){
            getLinkMsgHandler().removeCallbacksAndMessages(null);
            mLinkMsgHandler = null;
        }
    }

    /**
     * The getters recreate any handler or presenter that is null, so this works after
     * removeLinkTask or if no request was ever made. Nulling the listener makes any runnable
     * already executing skip its callback.
     */
    @Override
    public void onRecycle() {
        super.onRecycle();
        getAudoMsgHandler().removeCallbacksAndMessages(null);//清楚定时器内容
        getRecommedHandler().removeCallbacksAndMessages(null);//清楚定时器内容
        getNormalHandler().removeCallbacksAndMessages(null);
        getLinkMsgHandler().removeCallbacksAndMessages(null);
        getMatchTimeTaskPresenter().cancelRequest();
        iIMatchTimeTaskModule = null;
    }
}
