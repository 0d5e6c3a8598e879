/*
 * Opens app pages from route strings, gating some routes behind login or runtime permissions.
 * openActivityByRouter sends video and audio match routes through a permission dialog, then a
 * video or audio permission check, and finally posts an OpenMatchEvent carrying the path; every
 * other route goes straight to Routers.open. The check methods are plain predicates that compare a
 * path against RouterConstants values and have no side effects.
 */
package com.garsatix.manager.router;

import android.app.Activity;
import android.content.Context;

import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.AppCommon;
import com.melrivel.common.event.OpenMatchEvent;

import java.lang.ref.SoftReference;

public class RouterUtil {

    /**
     * Shared by all calls; only the login-gated overload reads it.
     */
    static UserStorage mUserStorage=new UserStorage();
    /**
     * Match rooms are detected by substring, so a match path with extra parameters still takes the
     * permission route; in that case this method returns before anything is opened, and opening is
     * left to whatever handles the posted event.
     */
    public static  void openActivityByRouter(Context context, String routerPath){
        SoftReference<Context> softReference=new SoftReference<>(context);
        if (checkMatchRoom(routerPath)){
            pushCurrentRoom(context, routerPath);
        }else {
            Routers.open(softReference.get(),routerPath);
        }
    }

    public static boolean checkByEvent(String routerPath){
        // Every branch uses exact equality, and seven tab routes return true: the four here plus
        // the random, recommend and video-show tabs below; a null path throws NullPointerException
        // because equals is called on it.
        if(routerPath.equals(RouterConstants.MATCH_LIST) || routerPath.equals(RouterConstants.IVI_LIST) ||routerPath.equals(RouterConstants.AUDIO_LIST) ||routerPath.equals(RouterConstants.DYNAMIC_LIST)){
            return true;
        }else if(routerPath.equals(RouterConstants.PAIR_INDEX_RANDOM)){
            return true;
        }else if(routerPath.equals(RouterConstants.PAIR_INDEX_RECOMMEND)) {
            return true;
        }else if(routerPath.equals(RouterConstants.VIDEO_SHOW)){
            return true;
        }else{
            return false;
        }
    }

    private static boolean checkMatchRoom(String routerPath){
        // Uses contains rather than equals, so it also matches match routes that carry appended
        // parameters.
        if (routerPath.contains(RouterConstants.MATCH_VIDEO_ACTIVITY)||routerPath.contains(RouterConstants.MATCH_AUDIO_ACTIVITY)){
            return true;
        }else {
            return false;
        }
    }

    public static  void openActivityByRouter(Context context, String routerPath, boolean isLogin){
        SoftReference<Context> softReference=new SoftReference<>(context);
        if (isLogin){
            // When login is required and the user is not logged in, nothing happens and the caller
            // gets no signal.
            if (mUserStorage.isLogin()){
                openActivityByRouter(softReference.get(),routerPath);

            }
        }else {
            openActivityByRouter(softReference.get(),routerPath);
        }
    }


    /**
     * Goes straight to Routers.openForResult with the request code, skipping both the login check
     * and the match-room permission flow.
     */
    public static  void openActivityByRouter(Activity context, String routerPath,int requestCode){
        SoftReference<Activity> softReference=new SoftReference<>(context);
        Routers.openForResult(softReference.get(),routerPath,requestCode);
    }

    //检查物品弹窗
    public static  boolean checkTurnTable(String routerPath){
        if (routerPath.equals(RouterConstants.PRIZE_DRAW)){
            return true;
        }else {
            return false;
        }
    }

    public static  boolean checkLotteryTable(String routerPath){
        // Prefix match: LOTTERY_DRAW itself and LOTTERY_DRAW followed by any parameters both
        // return true.
        if (routerPath.startsWith(RouterConstants.LOTTERY_DRAW)){
            return true;
        }else {
            return false;
        }
    }

    public static  boolean checkLoveLetter(String routerPath){
        // Exact match only, unlike the lottery and fish-game checks.
        if (routerPath.equals(RouterConstants.LOVE_LETTER)){
            return true;
        }else {
            return false;
        }
    }

    public static  boolean checkLovePartner(String routerPath){
        if (routerPath.equals(RouterConstants.LOVE_PARTNER)){
            return true;
        }else {
            return false;
        }
    }

    public static  boolean checkFishGameTable(String routerPath){
        if (routerPath.startsWith(RouterConstants.FISH_GAME)){
            return true;
        }else {
            return false;
        }
    }


    public static void pushCurrentRoom(final Context context, final String routerPath){
        // Only the open button continues to the permission check; the cancel handler is empty, so
        // dismissing the dialog leaves the route unopened.
        AppCommon.showPermissionContentDialog(context, 2, new PermissionContentDialog.OnPermissionClick(){
            @Override
            public void onPermissionOpenClick() {
                pushCurrentRoomByCheck(context, routerPath);
            }

            @Override
            public void onPermissionCancelClick() {
            }
        });
    }
    public static void pushCurrentRoomByCheck(final Context context, final String routerPath){
        // Any path not containing the video match route, including the audio match route, gets the
        // audio permission check. Being public, this can also be called without the dialog step.
        if (routerPath.contains(RouterConstants.MATCH_VIDEO_ACTIVITY)){
            checkVideoPermiss(context,routerPath);
        }else {
            checkAudioPermiss(context,routerPath);
        }
    }

    private static void checkVideoPermiss(final Context context, final String routerPath){
        PermissionManager.checkVideoPermisson(context, 26, new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                // Runs only when permission is granted; the page is not opened here, the event
                // carries the full route path and is posted with the tag OpenMatchEvent.
                OpenMatchEvent event=new OpenMatchEvent();
                event.setAction(routerPath);
                EventBusUtil.postEventByEventBus(event,"OpenMatchEvent");
            }
        });
    }

    private static void checkAudioPermiss(final Context context, final String routerPath){
        PermissionManager.checkAudioPermisson(context, 27, new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                OpenMatchEvent event=new OpenMatchEvent();
                event.setAction(routerPath);
                EventBusUtil.postEventByEventBus(event,"OpenMatchEvent");
            }
        });
    }

}
