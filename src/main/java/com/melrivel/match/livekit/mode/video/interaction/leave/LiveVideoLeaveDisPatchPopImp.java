/*
 * Routes an exit click in the live video room to one of several flows. The master either stops a
 * cross-channel link or, after confirming, closes the broadcast. Other users who are on the mic
 * are first asked to leave it. The rest either leave at once or see a recommended-room panel.
 * showPairOutDialog is the entry point. Each helper shows a confirm dialog through
 * LivePopViewManager, and its click callback dismisses the dialog and then calls the presenter or
 * interaction held by the shared LiveVideoContext.
 */
package com.melrivel.match.livekit.mode.video.interaction.leave;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.common.entity.match.info.MatchRecommendRoomInfo;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.manager.LivePopViewManager;
import com.melrivel.match.livekit.common.popview.normal.MatchNormalDialog;
import com.melrivel.match.livekit.common.popview.rightroom.MatchRightRoomDialog;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mvp.interaction.LiveBaseInteraction;
import com.melrivel.match.livelog.LiveLog;

/**
 * 类的功能：退出页面的调度实现类
 */
public class LiveVideoLeaveDisPatchPopImp extends LiveBaseInteraction<LiveVideoLeaveDisPatchPopImp,LiveVideoContext> {

    /**
     * 功能描述：点击退出事件的调度
     **/
    public void showPairOutDialog(boolean forceDestroy) {
        LiveLog.W(getClass(),"点击退出房间");
        // The master check comes first, so a master never reaches the mic-holder checks below.
        if(getDataContext().isMaster){
            // When isChannelMedia is set, the master gets the cross-stop dialog instead of the
            // dialog that closes the room.
            if(getDataContext().getControl().isChannelMedia){
                showCrossOutRoomDialog();
            }else{
                showMasterOutRoomDialog();
            }
        }else{
            // Normal users compare their RongYun id with getWheatUserId, and other user types
            // compare it with getWheatGirlId; otherwise both branches behave the same.
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                if(getDataContext().getRoleManager().getWheatUserId().equals(UserStorage.getInstance().getRongYunUserId())){
                    // 自己在麦上时，先提示下麦
                    showWheatOutRoomDialog();
                }else{
                    // forceDestroy skips the recommendation panel and leaves at once with code 1;
                    // without it, the panel opens with isFromBackClick set to true.
                    if(forceDestroy){
                        getDataContext().getInteraction().pageToLeaveLiveForDestroy(1);
                    }else{
                        popShowNormalRightRoomDialog(true);
                    }
                }
            }else{
                if(getDataContext().getRoleManager().getWheatGirlId().equals(UserStorage.getInstance().getRongYunUserId())){
                    // 自己在麦上时，先提示下麦
                    showWheatOutRoomDialog();
                }else{
                    if(forceDestroy){
                        getDataContext().getInteraction().pageToLeaveLiveForDestroy(1);
                    }else{
                        popShowNormalRightRoomDialog(true);
                    }
                }
            }
        }
    }

    /**
     * 男主端跨频断开
     */
    private void showCrossOutRoomDialog(){
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否退出连麦？", null, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                // The dialog is dismissed only if it is still showing, so a dialog already closed
                // is not dismissed twice.
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Stops the cross link through the presenter and then refreshes the view for the
                // stopped state; this path never calls pageToLeaveLiveForDestroy.
                getDataContext().getPresenter().stopCross();
                getDataContext().getImpView().impViewRefreshOnCrossStop();
            }
        },null);
    }



    /**
     * 显示下麦提示
     */
    private void showWheatOutRoomDialog(){
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "是否退出相亲？", null, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Only takes the user off the mic, with argument 2; unlike the other exit paths,
                // it does not leave the page.
                getDataContext().getPresenter().onWheatDownToMySelf(2);
            }
        },null);
    }

    /**
     * 男主点击退出
     */
    private void showMasterOutRoomDialog() {
        LivePopViewManager.getInstance().showMatchNomalDialog(getContext(), "退出房间将关闭本次直播", null, new MatchNormalDialog.MatchNamalButtonClickLisener() {
            @Override
            public void click(MatchNormalDialog dialog, MatchDialogBean bean) {
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // The master's leave uses code 0, which differs from 1 for a forced viewer exit
                // and 2 for the panel's commit.
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(0);
            }
        },null);
    }

    /**
     * 显示右侧推荐房间弹窗
     */
    public void popShowNormalRightRoomDialog(boolean isFromBackClick) {
        // The analytics event is logged each time the panel is requested, before it is shown.
        MobclickAgent.onEvent(getContext(), "match_back_recommend_click");
        // Casts the data context to LiveVideoContext to read roomId, which is passed in so the
        // panel knows the current room.
        LivePopViewManager.getInstance().showMatchRightRoomDialog(getContext(), ((LiveVideoContext)getDataContext()).roomId, isFromBackClick, new MatchRightRoomDialog.MatchOutDialogLisenter() {
            @Override
            public void onCommit(MatchRightRoomDialog dialog) {
                LiveLog.W(getClass(),"====== 点击右侧推荐列表切换房间 ======= :");
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Committing from the panel leaves the page with code 2 rather than switching to
                // another room.
                getDataContext().getInteraction().pageToLeaveLiveForDestroy(2);
            }

            @Override
            public void onClickRoomInfo(MatchRightRoomDialog dialog, MatchRecommendRoomInfo.RecommendData recommendData) {
                LiveLog.W(getClass(),"====== 切换房间 ======= ");
                MobclickAgent.onEvent(getContext(), "match_recommend_info_click");
                if(dialog.isShowing()){
                    dialog.dismiss();
                }
                // Reports the join of the chosen room, with its id as a string, before the page
                // switches.
                getDataContext().getPresenter().uploadAddRoom(String.valueOf(recommendData.getRoom_id()),"15","0");
                // The last argument is the room creator id prefixed with "girl_"; the room id is
                // turned into a string here as in the upload above.
                getDataContext().getInteraction().pageToChangeLiveForDestroy(recommendData.getName(),recommendData.getChannel_name(),String.valueOf(recommendData.getRoom_id()),
                        "girl_"+String.valueOf(recommendData.getRoom_create_id()));
            }
        });
    }
}
