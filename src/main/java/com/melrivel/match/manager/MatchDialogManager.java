/*
 * Shows the match screens' dialogs and keeps one of them, plus a card view, as the "current"
 * popup, so opening a new one first closes the old one. Callers get the single process-wide
 * instance from getInstance(). Most show methods call dismissOldDialog(), build the dialog through
 * its Builder, show it and store a weak reference in currentDialog. Weak references mean the
 * singleton does not keep closed dialogs from being collected. The guardian and cross-list dialogs
 * are fragments tracked in their own fields; dismissOldDialog() does not close them, and instead
 * they refuse to open a second copy while one is showing.
 */
package com.melrivel.match.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.ViewGroup;

import com.android.baselibrary.AppCommon;
import com.android.baselibrary.bean.group.GroupMemberInfo;
import com.android.baselibrary.bean.match.info.MatchLeftRoomInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendInfo;
import com.android.baselibrary.bean.match.info.MatchRecommendRoomInfo;
import com.android.baselibrary.bean.match.info.MatchSortBean;
import com.android.baselibrary.widget.dialog.CustomMainDialog;
import com.garsatix.manager.router.RouterUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.dialog.MatchDialogBean;
import com.melrivel.match.dialog.MatchGroupDialog;
import com.melrivel.match.dialog.MatchKitOutDialog;
import com.melrivel.match.dialog.MatchNamalDialog;
import com.melrivel.match.dialog.MatchOutDialog;
import com.melrivel.match.dialog.MatchRightRoomDialog;
import com.melrivel.match.dialog.MatchWheatDialog;
import com.melrivel.match.dialog.MatchZanDialog;
import com.melrivel.match.matchcall.page.MatchCallActivity;
import com.melrivel.match.module.card.dialog.MatchDataControlDialog;
import com.melrivel.match.module.card.dialog.MatchUserCardDialog;
import com.melrivel.match.module.card.widget.MatchUserCardView;
import com.melrivel.match.module.chat.dialog.MatchChatReadDialog;
import com.melrivel.match.module.cross.dialog.MatchCrossListDialog;
import com.melrivel.match.module.guard.dialog.MatchGuardianDialog;
import com.melrivel.match.module.lovers.dialog.MatchUserLoversDialog;
import com.melrivel.match.module.task.dialog.MatchInviteRoomDialog;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class MatchDialogManager {

    /**
     * Created lazily by getInstance() and kept for the life of the process.
     */
    private static MatchDialogManager mInstance;

    /**
     * The last plain Dialog shown through this manager. It may already be dismissed or collected,
     * so each use checks get() for null.
     */
    private WeakReference<Dialog> currentDialog;

    /**
     * The card view from showMatchDataCustomView(), which dismissOldDialog() closes along with
     * currentDialog.
     */
    private WeakReference<MatchUserCardView> userCardViewWeakReference;

    /**
     * Fragment dialogs are tracked apart from currentDialog. Their getDialog() is null until the
     * fragment has built its dialog, so the showing checks test it before calling isShowing().
     */
    private WeakReference<MatchCrossListDialog> currentCrossListFragment;

    /**
     * Same pattern for the guardian list; only showMatchGuardDialog sets it.
     */
    private WeakReference<MatchGuardianDialog> currentGuardianFragment;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance.
     */
    public static synchronized MatchDialogManager getInstance() {
        if (mInstance == null) {
            mInstance = new MatchDialogManager();
        }
        return mInstance;
    }

    /**
     * Closes whatever popup this manager opened last: the tracked dialog if it is still showing,
     * and the card view if it has not been collected. Fragment dialogs and the no-balance dialog
     * are left alone.
     */
    public void dismissOldDialog(){
        if(currentDialog != null && currentDialog.get() != null){
            if(currentDialog.get().isShowing()){
                currentDialog.get().dismiss();
            }
        }
        if(userCardViewWeakReference != null && userCardViewWeakReference.get() != null){
            userCardViewWeakReference.get().dismiss();
        }
    }

    /**
     * Like most show methods here, this does nothing when AppCommon.isFastDoubleClick(800) reports
     * a quick repeat, so a double tap opens one dialog, not two. The old popup is dismissed before
     * the builder runs.
     */
    public void showMatchNomalDialog(Context mContext, String title, MatchDialogBean matchDialogBean, MatchNamalDialog.MatchNamalButtonClickLisener commitLisenter,
                                     MatchNamalDialog.MatchNamalButtonClickLisener cancelLisenter){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchNamalDialog.Builder builder = new MatchNamalDialog.Builder(mContext);
            MatchNamalDialog mDialog=  builder.setTitle(title)
                    .setMatchBean(matchDialogBean)
                    .create();
            builder.setMatchNamalCancelClickLisener(cancelLisenter).setMatchNamalCommitClickLisener(commitLisenter);
            mDialog.show();
            // Recorded after show() so that the next show call or dismissOldDialog() can close it.
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }

    /**
     * Hands the room id and the list of left rooms to the out dialog; here the listener is set on
     * the builder before create().
     */
    public void showMatchOutDialog(Context mContext, List<MatchLeftRoomInfo> roomInfoList, String roomId, MatchOutDialog.MatchOutDialogLisenter matchOutDialogLisenter){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchOutDialog.Builder builder = new MatchOutDialog.Builder(mContext);
            MatchOutDialog mDialog =  builder.setRoomId(roomId)
                    .setData(roomInfoList)
                    .setiMatchOutDialogLisenter(matchOutDialogLisenter)
                    .create();
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }


    /**
     * isBackPressed is passed to the builder unchanged; otherwise this follows the same dismiss,
     * build, show and track sequence as the other show methods.
     */
    public void showMatchRightRoomDialog(Context mContext, List<MatchRecommendRoomInfo.RecommendData> roomInfoList, String roomId,boolean isBackPressed, MatchRightRoomDialog.MatchOutDialogLisenter matchOutDialogLisenter){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchRightRoomDialog.Builder builder = new MatchRightRoomDialog.Builder(mContext);
            MatchRightRoomDialog mDialog =  builder.setRoomId(roomId)
                    .setData(roomInfoList)
                    .setBackPressed(isBackPressed)
                    .setiMatchOutDialogLisenter(matchOutDialogLisenter)
                    .create();
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }

    /**
     * Returns the builder so the caller can reach the card dialog after it is shown. Returns null
     * when the double-click guard blocks the call, so callers must check for null.
     */
    public MatchUserCardDialog.Builder showMatchDataDialog(Context mContext, MatchDialogBean matchDialogBean, MatchUserCardDialog.MatchDataButtonClickLisener matchDataButtonClickLisener){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchUserCardDialog.Builder builder = new MatchUserCardDialog.Builder(mContext);
            MatchUserCardDialog mDialog=  builder.setMatchBean(matchDialogBean)
                    .create();
            builder.setMatchDataDialogClickLisener(matchDataButtonClickLisener);
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
            return builder;
        }
        return null;
    }


    /**
     * Adds a card view to rootView instead of opening a window, and tracks it so the next
     * dismissOldDialog() closes it. Returns null on a quick repeat or a null context; rootView
     * must be non-null or addView throws.
     */
    public WeakReference<MatchUserCardView> showMatchDataCustomView(Context mContext, ViewGroup rootView, MatchDialogBean matchDialogBean, MatchUserCardView.MatchDataViewButtonClickLisener matchDataButtonClickLisener){


        if(!AppCommon.isFastDoubleClick(800) && mContext !=null){
            dismissOldDialog();
            MatchUserCardView cardView = new MatchUserCardView(mContext,matchDialogBean);
            cardView.setMatchDataButtonClickLisener(matchDataButtonClickLisener);
            rootView.addView(cardView);
            // show() is called only after addView, so the view is attached when it runs.
            cardView.show();

            userCardViewWeakReference = new WeakReference<MatchUserCardView>(cardView);

            return userCardViewWeakReference;
        }

        return null;
    }

    /**
     * Takes two listeners: the dismiss listener is set on the dialog itself and the button
     * listener on the builder.
     */
    public void showMatchControlDialog(Context mContext, MatchDialogBean matchDialogBean, MatchDataControlDialog.MatchControlDataButtonClickLisener matchControlDataButtonClickLisener, MatchDataControlDialog.MatchDataControlDialogDismissLisenter dataControlDialogDismissLisenter){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchDataControlDialog.Builder builder = new MatchDataControlDialog.Builder(mContext);
            MatchDataControlDialog mDialog=  builder.setMatchBean(matchDialogBean)
                    .create();
            mDialog.setMatchDataControlDialogDismissLisenter(dataControlDialogDismissLisenter);
            builder.setMatchDataControlDialogClickLisener(matchControlDataButtonClickLisener);
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }

    /**
     * Returns the shown dialog, or null when the double-click guard blocks the call; the call
     * mode, listener and bean all go to the builder before create().
     */
    public MatchWheatDialog showMatchWheatDialog(Context mContext, CallEnums.CallModeType callModeType, MatchDialogBean matchDialogBean, MatchWheatDialog.MatchWheatDialogClickLisener matchWheatDialogClickLisener){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchWheatDialog.Builder builder = new MatchWheatDialog.Builder(mContext);
            MatchWheatDialog mDialog=  builder.setCallModeType(callModeType)
                    .setMatchWheatDialogClickLisener(matchWheatDialogClickLisener)
                    .setMatchBean(matchDialogBean)
                    .create();
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
            return mDialog;
        }
        return null;
    }

    /**
     * Static and independent of the tracked popups: it neither dismisses the current dialog nor is
     * stored, so it can appear on top of one. A positive click closes it, opens the recharge page
     * through the router and logs an analytics event; the cancel callback does nothing.
     */
    public static void showZanNoBalance(final Context mContext){
        if(!AppCommon.isFastDoubleClick(800)){
            CustomMainDialog.Builder builder = new CustomMainDialog.Builder(mContext);
            CustomMainDialog mDialog=  builder.setTitle("你的金币不足点赞")
                    .setMessage("可是TA在等你")
                    .createTwoButtonDialog();
            builder.setPositiveButton("马上充值").setNegativeButton("舍不得").setCustomMainDialogButtonClickLisener(new CustomMainDialog.CustomMainDialogButtonClickLisener() {
                @Override
                public void click(CustomMainDialog dialog, int which) {
                    dialog.dismiss();
                    RouterUtil.openActivityByRouter(mContext,"imhuhu://recharge/index_activity");
                    MobclickAgent.onEvent(mContext, "recharge_call_click");
                }

                @Override
                public void cancel() {

                }
            }).creatButton();
            mDialog.show();
        }
    }

    public void showMatchZanDialog(Context mContext, MatchDialogBean matchDialogBean, MatchZanDialog.MatchZanDialogClickLisener matchZanDialogClickLisener){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchZanDialog.Builder builder = new MatchZanDialog.Builder(mContext);
            MatchZanDialog mDialog=  builder.setMatchBean(matchDialogBean)
                    .create();
            builder.setmMatchZanDialogClickLisener(matchZanDialogClickLisener);
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }

    /**
     * Unlike most show methods, this has no double-click guard, so every call replaces the current
     * dialog with a new one.
     */
    public void showRecommedDialog(Context mContext, MatchRecommendInfo matchRecommendInfo, MatchInviteRoomDialog.MatchInviteRoomDialogLisener matchInviteRoomDialogLisener){
        dismissOldDialog();
        MatchInviteRoomDialog.Builder builder = new MatchInviteRoomDialog.Builder(mContext);
        MatchInviteRoomDialog mDialog=  builder.setMatchRecommendInfo(matchRecommendInfo)
                .setMatchInviteRoomDialogLisener(matchInviteRoomDialogLisener)
                .create();
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * Reuses MatchZanDialog, the dialog from showMatchZanDialog, but sets setControlType(1); it
     * has no double-click guard.
     */
    public void showMatchGroupDialog(Context mContext, MatchDialogBean matchDialogBean, MatchZanDialog.MatchZanDialogClickLisener matchZanDialogClickLisener){
        dismissOldDialog();
        MatchZanDialog.Builder builder = new MatchZanDialog.Builder(mContext);
        MatchZanDialog mDialog=  builder.setMatchBean(matchDialogBean).setControlType(1)
                .create();
        builder.setmMatchZanDialogClickLisener(matchZanDialogClickLisener);
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * This dialog closes on a tap outside it, through setCanceledOnTouchOutside(true); there is no
     * double-click guard.
     */
    public void showMatchGroupMembersDialog(Context mContext,String group_id,List<GroupMemberInfo> list,CallEnums.CallModeType callModeType,MatchGroupDialog.MatchGroupDialogClickLisener lisener){
        dismissOldDialog();
        MatchGroupDialog.Builder builder = new MatchGroupDialog.Builder(mContext);
        MatchGroupDialog mDialog=  builder.setGroupMembers(group_id,list).setCallModeType(callModeType)
                .create();
        builder.setMatchGroupDialogListener(lisener);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * Uses a 500 guard rather than 800, and returns early while a guardian dialog from an earlier
     * call is still showing, so only one copy is open at a time. It does not call
     * dismissOldDialog(), so a tracked plain dialog stays open underneath.
     */
    public void showMatchGuardDialog(Context context, String title, List<MatchSortBean> sortBeanList) {
        if(AppCommon.isFastDoubleClick(500)){
            return ;
        }

        boolean isShowing = false;
        if(currentGuardianFragment != null && currentGuardianFragment.get() != null
                && currentGuardianFragment.get().getDialog() != null
                && currentGuardianFragment.get().getDialog().isShowing()){
            isShowing = true;
        }
        if(isShowing){
            return;
        }

        MatchGuardianDialog matchGuardianDialog = new MatchGuardianDialog();
        Bundle bundle  = new Bundle();
        bundle.putString("title",title);
        // The cast needs the runtime list to implement Serializable, as ArrayList does; any other
        // list throws ClassCastException here.
        bundle.putSerializable("data", (Serializable) sortBeanList);
        matchGuardianDialog.setArguments(bundle);
        // context must be a FragmentActivity (the rooms' BaseActivity is one), or the cast throws.
        matchGuardianDialog.show(((FragmentActivity)context).getSupportFragmentManager(), "MatchGuardianDialog");
        // Stored so that the next call can detect whether this copy is still showing.
        currentGuardianFragment = new WeakReference<MatchGuardianDialog>(matchGuardianDialog);
    }


    /**
     * Applies the same single-copy rule as showMatchGuardDialog to the cross list, which is shown
     * on the call activity's fragment manager; the room id goes in through newInstance().
     */
    public void showMatchCrossListDialog(MatchCallActivity activity, String roomId, MatchCrossListDialog.OnMatchPKDialogClickListener listener){
        if(AppCommon.isFastDoubleClick(500)){
            return ;
        }

        boolean isShowing = false;
        if(currentCrossListFragment != null && currentCrossListFragment.get() != null
                && currentCrossListFragment.get().getDialog() != null
                && currentCrossListFragment.get().getDialog().isShowing()){
            isShowing = true;
        }
        if(isShowing){
           return;
        }

        MatchCrossListDialog matchCrossListDialog = MatchCrossListDialog.newInstance(roomId);
        matchCrossListDialog.setOnMatchPKDialogClickListener(listener);
        matchCrossListDialog.show(activity.getSupportFragmentManager(), "matchCrossListDialog");
        currentCrossListFragment = new WeakReference<MatchCrossListDialog>(matchCrossListDialog);
    }

    /**
     * True only when a tracked cross-list fragment exists, has built its dialog and that dialog is
     * showing; false before the first show or after it closes.
     */
    public boolean isMatchCrossDialogShow(){
        boolean isShowing = false;
        if(currentCrossListFragment != null && currentCrossListFragment.get() != null
                && currentCrossListFragment.get().getDialog() != null
                && currentCrossListFragment.get().getDialog().isShowing()){
            isShowing = true;
        }

        return isShowing;
    }


    /**
     * Asks the cross-list fragment to reload only while it is showing; otherwise does nothing.
     */
    public void refreshMatchCrossDialog( ){

        if(currentCrossListFragment != null && currentCrossListFragment.get() != null
                && currentCrossListFragment.get().getDialog() != null
                && currentCrossListFragment.get().getDialog().isShowing()){
            currentCrossListFragment.get().refreshList();
        }
    }


    /**
     * The title is the only content and only a commit listener is set; guarded by the 800
     * double-click check.
     */
    public void showChatReadDialog(Context mContext, String title, MatchChatReadDialog.ChatNomalButtonClickLisener commitLisenter){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchChatReadDialog.Builder builder = new MatchChatReadDialog.Builder(mContext);
            MatchChatReadDialog mDialog=  builder.setTitle(title).create();
            builder.setMatchNamalCommitClickLisener(commitLisenter);
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }

    /**
     * No guard: it always shows the dialog and returns the builder, whose bean is set before
     * create().
     */
    public MatchUserLoversDialog.Builder showMatchLoverDialog(Context mContext, MatchDialogBean matchDialogBean){
        dismissOldDialog();
        MatchUserLoversDialog.Builder builder = new MatchUserLoversDialog.Builder(mContext).setMatchBean(matchDialogBean);
        MatchUserLoversDialog mDialog=  builder.create();
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
        return builder;
    }

    /**
     * Fixed title text and only a commit listener; there is no double-click guard.
     */
    public void showMatchChangeSexDialog(Context mContext, MatchNamalDialog.MatchNamalButtonClickLisener matchNamalButtonClickLisener){
        dismissOldDialog();
        MatchNamalDialog.Builder builder = new MatchNamalDialog.Builder(mContext);
        MatchNamalDialog mDialog=  builder.setTitle("红娘要将你的性别改成男性")
                .create();
        builder.setMatchNamalCommitClickLisener(matchNamalButtonClickLisener);
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * Same shape as showMatchChangeSexDialog, with its own fixed title and no guard.
     */
    public void showMatchCommitChangeSexDialog(Context mContext, MatchNamalDialog.MatchNamalButtonClickLisener matchNamalButtonClickLisener){
        dismissOldDialog();
        MatchNamalDialog.Builder builder = new MatchNamalDialog.Builder(mContext);
        MatchNamalDialog mDialog=  builder.setTitle("接受后会变成男性并退出登录")
                .create();
        builder.setMatchNamalCommitClickLisener(matchNamalButtonClickLisener);
        mDialog.show();
        currentDialog = new WeakReference<Dialog>(mDialog);
    }

    /**
     * Guarded like the other 800 methods; the listener is set on the builder after create().
     */
    public void showMatchKitOutDialog(Context mContext, MatchDialogBean matchDialogBean,MatchKitOutDialog.MatchOutDialogLisenter lisenter){
        if(!AppCommon.isFastDoubleClick(800)){
            dismissOldDialog();
            MatchKitOutDialog.Builder builder = new MatchKitOutDialog.Builder(mContext);
            MatchKitOutDialog mDialog=  builder.setMatchBean(matchDialogBean).create();
            builder.setiMatchOutDialogLisenter(lisenter);
            mDialog.show();
            currentDialog = new WeakReference<Dialog>(mDialog);
        }
    }
}
