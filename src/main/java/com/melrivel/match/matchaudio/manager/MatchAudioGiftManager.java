/*
 * Wraps one GiftMatchManager for a call screen. The constructor builds it, registers the activity
 * as its listener and may preload the gift panel. The send methods open or fill that panel for a
 * chosen recipient, and onRelease detaches the listener.
 */
package com.melrivel.match.matchaudio.manager;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.matchaudio.page.MatchAudioCallActivity;

public class MatchAudioGiftManager {
    private GiftMatchManager mGiftManager;

    public MatchAudioGiftManager(MatchAudioCallActivity mActivity, String agoraId, boolean isMatch) {
        //礼物
        mGiftManager = new GiftMatchManager(mActivity,agoraId,isMatch,"1");
        mGiftManager.setmGiftMatchManagerLisenter(mActivity);
        // Users of type NOMAL_USER get the preload only with a balance above zero, so a balance of
        // 0 skips it. Every other user type always gets the preload.
        if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            if(UserStorage.getInstance().getBlance()>0){
                mGiftManager.startDownAnimation();//异步获取礼物弹框
            }
        }else {
            mGiftManager.startDownAnimation();//异步获取礼物弹框
        }
    }


    /***
     * 送礼物
     * @param id
     * @param name
     * @param head
     * @param isMaster 是否为房主
     */
    public void sendGiftToUser(String id,String name,String head,boolean isMaster){
        // Opens the panel with 0 as the fifth argument, where sendBagGiftToUser passes 2.
        mGiftManager.showGiftView(id, name, head, "",0,isMaster);
    }

    public void sendGiftToUser(TurnRoomUserInfo  userInfo,String agoraId,int typeid,GiftBean.Data mSelectItemData,boolean isMaster){
        // A null or empty agoraId skips the call. The recipient id handed over is agoraId, while
        // userInfo supplies only the name and head.
        if (agoraId != null && agoraId.length() > 0) {
            mGiftManager.setUserInfo(agoraId,userInfo.getUserName(),userInfo.getUserHead(),"",typeid,mSelectItemData,isMaster);
        }
    }

    public void sendBagGiftToUser(MatchAudioUserManager mUserManager,boolean mIsMaster){
        // Acts only for the master, and only when a master id is set. It opens the panel aimed at
        // the master with 2 in place of the 0 used above.
        if(mIsMaster){
            if(mUserManager.getMasterUserId() != null &&mUserManager.getMasterUserId().length()>0){
                mGiftManager.showGiftView(mUserManager.getMasterUserId(), mUserManager.getMasterName(), mUserManager.getMasterHeadUrl(), "",2,true);
            }
        }
    }





    public boolean isShowing(){
        return mGiftManager!=null&&mGiftManager.isShowing();
    }

    public void dismiss(){
        mGiftManager.dismiss();
    }

    public void onRelease(){
        // Clearing the listener drops the gift manager's reference to the activity. The gift
        // manager itself is kept.
        if(mGiftManager != null){
            mGiftManager.setmGiftMatchManagerLisenter(null);
        }
    }


}
