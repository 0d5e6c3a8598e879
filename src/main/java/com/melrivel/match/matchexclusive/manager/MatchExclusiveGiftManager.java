/*
 * Wraps one GiftMatchManager that is built in the constructor with the calling activity as its
 * listener. The constructor also starts its animation and sticker loading, depending on user type
 * and balance. Each send method takes a recipient's id, name and head image, either from a
 * MatchRoleManager or from the caller. It opens the gift view only when that id is non-empty. The
 * send methods differ in the link room id, the int argument and the boolean they pass to
 * showGiftView. onRelease detaches the activity listener.
 */
package com.melrivel.match.matchexclusive.manager;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.matchcall.manager.MatchRoleManager;
import com.melrivel.match.matchexclusive.MatchExclusiveActivity;

public class MatchExclusiveGiftManager {
    /**
     * Assigned only in the constructor and never reassigned, so it is non-null after construction.
     */
    private GiftMatchManager mGiftManager;

    public MatchExclusiveGiftManager(MatchExclusiveActivity mActivity, String linkRoomId, boolean isMatch) {
        // The fourth constructor argument is always the fixed string "0".
        mGiftManager = new GiftMatchManager(mActivity,linkRoomId,isMatch,"0");
        // The activity receives the gift manager's callbacks until onRelease sets the listener to
        // null.
        mGiftManager.setmGiftMatchManagerLisenter(mActivity);
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
            //普通用户 有余额时加载动画
            if (UserStorage.getInstance().getBlance() > 0){
                mGiftManager.startDownAnimation();
            }
        }
        else {
            //其他用户 加载动画和贴纸
            mGiftManager.startDownAnimation();
            mGiftManager.startDownSticker();
        }
    }

    /***
     * 送礼物给红娘
     */
    public void sendGiftToMatch(MatchRoleManager mMatchRole){
        // A null or empty matchmaker id does nothing and shows no message, unlike
        // sendGiftToGirlWheat.
        if (mMatchRole.getMatchUserId() != null && mMatchRole.getMatchUserId().length() > 0){
            AsyncBaseLogs.makeLog(getClass(),"显示红娘礼物列表：" + mMatchRole.getMatchUserId() +"  name：" + mMatchRole.getMatchName());
            // Passes an empty link room id, 0 for the int argument and true for the flag. Among
            // the role-based senders, only this method and the matchmaker branch of
            // sendBagGiftToUser pass true.
            mGiftManager.showGiftView(mMatchRole.getMatchUserId(),
                    mMatchRole.getMatchName(),
                    mMatchRole.getMatchHeadUrl(),
                    "",
                    0,
                    true);
        }
    }

    /***
     * 送礼物给男嘉宾麦位上的人
     */
    public void sendGiftToManWheat(MatchRoleManager mMatchRole){
        if (mMatchRole.getWheatUserId() != null && mMatchRole.getWheatUserId().length() > 0){
            // The male seat gets an empty link room id, while the female seat gets
            // getLinkRoomId().
            mGiftManager.showGiftView(mMatchRole.getWheatUserId(),
                    mMatchRole.getWheatUserName(),
                    mMatchRole.getWheatUserHead(),
                    "",
                    0,
                    false);
        }
    }

    /***
     * 送礼物给女嘉宾麦位上的人
     */
    public void sendGiftToGirlWheat(MatchRoleManager mMatchRole){
        if (mMatchRole.getWheatGirlId() != null && mMatchRole.getWheatGirlId().length() > 0){
            AsyncBaseLogs.makeLog(getClass(),"显示妹子礼物列表：" + mMatchRole.getWheatGirlId() +"  name：" + mMatchRole.getWheatGirlName());
            mGiftManager.showGiftView(mMatchRole.getWheatGirlId(),
                    mMatchRole.getWheatGirlName(),
                    mMatchRole.getWheatGirlHead(),
                    mMatchRole.getLinkRoomId(),
                    0,
                    false);
        }
        else {
            // Only the female-seat senders give feedback when nobody is on the seat.
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    /***
     * 送礼物给观众
     */
    public void sendGiftToAudience(String uid,String name,String head,boolean isMatch,MatchRoleManager matchRoleManager){
        if (uid != null && uid.length() > 0){
            AsyncBaseLogs.makeLog(getClass(),"显示观众礼物列表：" + uid +"  name：" + name);
            // The link room id is attached only when the audience member is the user on the female
            // seat, so the call matches sendGiftToGirlWheat. If getWheatGirlId() is null, equals
            // returns false and the else branch runs.
            if (uid.equals(matchRoleManager.getWheatGirlId())){
                mGiftManager.showGiftView(uid,name,head,matchRoleManager.getLinkRoomId(),0,isMatch);
            }
            else {
                mGiftManager.showGiftView(uid,name,head,"",0,isMatch);
            }
        }
    }

    /***
     * 赠送抽奖礼物给用户
     * @param mLottId  目标用户ID
     * @param mLinkId  LinkId
     * @param mGiftBean  礼物对象
     */
    public void sendGiftToUser(TurnRoomUserInfo mUser, String mLottId, String mLinkId,
                               int mLoopNum, GiftBean.Data mGiftBean, boolean isMatch){
        // mUser must be non-null whenever mLottId is non-empty, because it is read right after.
        // This path calls setUserInfo with a fixed gift bean and loop count instead of opening the
        // picker.
        if (mLottId != null && mLottId.length() > 0){
            AsyncBaseLogs.makeLog(getClass(),"赠送抽奖礼物：" + mLottId +"  name：" + mUser.getUserName());
            mGiftManager.setUserInfo(mLottId,mUser.getUserName(),mUser.getUserHead(),mLinkId,
                    mLoopNum,mGiftBean,isMatch);
        }
    }

    /***
     * 打开背包礼物
     */
    public void sendBagGiftToUser(MatchRoleManager mMatch, boolean isMatch){
        // The flag picks the recipient: true targets the matchmaker, false targets the female
        // seat. Both branches pass 2 as the int argument where the plain senders pass 0.
        if (isMatch){
            //送给红娘
            if (mMatch.getMatchUserId() != null && mMatch.getMatchUserId().length() > 0){
                AsyncBaseLogs.makeLog(getClass(),"显示红娘背包礼物列表：" + mMatch.getMatchUserId() +"  name：" + mMatch.getMatchName());
                mGiftManager.showGiftView(mMatch.getMatchUserId(),
                        mMatch.getMatchName(),
                        mMatch.getMatchHeadUrl(),
                        "",
                        2,
                        true);
            }
        }
        else {
            //送给女嘉宾
            if (mMatch.getWheatGirlId() != null && mMatch.getWheatGirlId().length() > 0){
                AsyncBaseLogs.makeLog(getClass(),"显示妹子背包礼物列表：" + mMatch.getWheatGirlId() +"  name：" + mMatch.getWheatGirlName());
                mGiftManager.showGiftView(mMatch.getWheatGirlId(),
                        mMatch.getWheatGirlName(),
                        mMatch.getWheatGirlHead(),
                        mMatch.getLinkRoomId(),
                        2,
                        false);
            }
            else {
                ToastUtil.showToast("暂无女嘉宾上麦");
            }
        }
    }

    public boolean isShowing() {
        // Returns false when no gift manager exists, instead of delegating.
        return mGiftManager != null && mGiftManager.isShowing();
    }

    public void dismiss() {
        mGiftManager.dismiss();
    }


    /**
     * Only clears the listener and does not dismiss an open gift view, so call dismiss() first if
     * isShowing() is true.
     */
    public void onRelease() {
        if (mGiftManager != null)
            mGiftManager.setmGiftMatchManagerLisenter(null);
    }
}
