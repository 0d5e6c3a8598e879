/*
 * Wraps one GiftMatchManager per room and decides which role's id, name, head and link room id
 * reach its gift panel, reading them from a MatchRoleManager at call time. The constructor wires
 * the activity in as the gift listener and starts the entry animations. The show methods check the
 * chosen target and call showGiftView; sendGiftToUser calls setUserInfo with a preselected gift
 * instead. onRelease detaches the listener, and dismiss and isShowing pass through to the wrapped
 * manager.
 */
package com.melrivel.match.matchcall.manager;

import com.android.baselibrary.bean.gifts.GiftBean;
import com.android.baselibrary.bean.turntable.TurnRoomUserInfo;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.gifts.GiftMatchManager;
import com.melrivel.match.matchcall.page.MatchCallActivity;

public class MatchGiftManager {
    /**
     * Assigned once in the constructor and never reset here, so every later call reaches the same
     * wrapped manager.
     */
    private GiftMatchManager mGiftManager;

    public MatchGiftManager(MatchCallActivity mActivity, String roomId, boolean isCreate) {
        mGiftManager = new GiftMatchManager(mActivity, roomId, isCreate, "0");
        mGiftManager.setmGiftMatchManagerLisenter(mActivity);
        // Normal users start the down animation only when their balance is positive, and never the
        // sticker; any other user type starts both. For example, a normal user with balance 0
        // starts neither.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) { //是普通用户才有缘币数量
            if (UserStorage.getInstance().getBlance() > 0) {
                mGiftManager.startDownAnimation();
            }
        } else {
            mGiftManager.startDownAnimation();
            mGiftManager.startDownSticker();
        }
    }

    public void sendGiftToMatch(MatchRoleManager mRoleManager) {
        // getMatchUserId returns "" when no host is set, so with no host nothing opens and, unlike
        // the female-guest path, no toast is shown.
        if (mRoleManager.getMatchUserId() != null && mRoleManager.getMatchUserId().length() > 0) { //显示红娘列表
            AsyncBaseLogs.makeLog(getClass(), "显示红娘礼物列表：" + mRoleManager.getMatchUserId() + "  name：" + mRoleManager.getMatchName());
            mGiftManager.showGiftView(mRoleManager.getMatchUserId(), mRoleManager.getMatchName(), mRoleManager.getMatchHeadUrl(), "", 0, true);
        }
    }

    public void sendGiftToOtherMatch(MatchRoleManager mRoleManager) {
        if (mRoleManager.getMatchOtherId() != null && mRoleManager.getMatchOtherId().length() > 0) { //显示副红娘列表
            AsyncBaseLogs.makeLog(getClass(), "显示副红娘礼物列表：" + mRoleManager.getMatchOtherId() + "  name：" + mRoleManager.getMatchOtherName());
            // The second host gets the seven-argument overload with a trailing true, plus the
            // cross-channel link room id, because they belong to the linked room.
            mGiftManager.showGiftView(mRoleManager.getMatchOtherId(), mRoleManager.getMatchOtherName(), mRoleManager.getMatchOtherHead(),
                    mRoleManager.getLinkRoomId(), 0, false, true);
        }
    }

    /**
     * Silent when no male guest is on the mic; getWheatUserId maps null to "", so the length check
     * decides.
     */
    public void sendGiftToManWheat(MatchRoleManager mRoleManager) {
        if (mRoleManager.getWheatUserId() != null && mRoleManager.getWheatUserId().length() > 0) { //显示男嘉宾礼物列表
            mGiftManager.showGiftView(mRoleManager.getWheatUserId(), mRoleManager.getWheatUserName(), mRoleManager.getWheatUserHead(), "", 0, false);
        }
    }

    public void sendGiftToGirlWheat(MatchRoleManager mRoleManager) {
        if (mRoleManager.getWheatGirlId() != null && mRoleManager.getWheatGirlId().length() > 0) { //显示女嘉宾礼物列表
            AsyncBaseLogs.makeLog(getClass(), "显示妹子礼物列表：" + mRoleManager.getWheatGirlId() + "  name：" + mRoleManager.getWheatGirlName());
            // The female guest's panel carries the link room id, which can still be null because
            // getLinkRoomId returns the raw field.
            mGiftManager.showGiftView(mRoleManager.getWheatGirlId(), mRoleManager.getWheatGirlName(), mRoleManager.getWheatGirlHead(),
                    mRoleManager.getLinkRoomId(), 0, false);
        } else {
            ToastUtil.showToast("暂无女嘉宾上麦");
        }
    }

    /**
     * Picks the overload by matching targetId against the current roles. If it equals the female
     * guest id, the link room id is passed; if it equals the second host id, the seven-argument
     * form with true is used; otherwise the room id is "". The role getters return "" when unset,
     * and targetId is non-empty here, so an empty role never matches.
     */
    public void sendGiftToAudience(String targetId, String targetName, String targetImg, boolean isMatch, MatchRoleManager mRoleManager) {
        if (targetId != null && targetId.length() > 0) {
            AsyncBaseLogs.makeLog(getClass(), "显示观众礼物列表：" + targetId + "  name：" + targetName);
            if (targetId.equals(mRoleManager.getWheatGirlId())) { //是正上麦的其中一个女士
                mGiftManager.showGiftView(targetId, targetName, targetImg, mRoleManager.getLinkRoomId(), 0, isMatch);
            } else if (targetId.equals(mRoleManager.getMatchOtherId())) { //副红娘
                mGiftManager.showGiftView(targetId, targetName, targetImg, mRoleManager.getLinkRoomId(), 0, isMatch, true);
            } else {
                mGiftManager.showGiftView(targetId, targetName, targetImg, "", 0, isMatch);
            }
        }
    }

    /**
     * 直接赠予用户礼物
     */
    public void sendGiftToUser(TurnRoomUserInfo userInfo, String targetId, String linkRoomId, int sticker_size, GiftBean.Data giftData, boolean isMatch) {
        // userInfo must be non-null whenever targetId is non-empty, since its name and head are
        // read. An empty targetId skips both the log and the call.
        if (targetId != null && targetId.length() > 0) {
            AsyncBaseLogs.makeLog(getClass(), "赠送抽奖礼物：" + targetId + "  name：" + userInfo.getUserName());
            mGiftManager.setUserInfo(targetId, userInfo.getUserName(), userInfo.getUserHead(), linkRoomId, sticker_size, giftData, isMatch);
        }
    }

    public void sendBagGiftToUser(MatchRoleManager mRoleManager, boolean isMatch) {
        // isMatch chooses the host's bag list or the female guest's. Only the female-guest branch
        // shows a toast when the role is empty. Both pass 2 where the other show calls pass 0.
        if (isMatch) {
            if (mRoleManager.getMatchUserId() != null && mRoleManager.getMatchUserId().length() > 0) { //显示红娘列表
                AsyncBaseLogs.makeLog(getClass(), "显示红娘背包礼物列表：" + mRoleManager.getMatchUserId() + "  name：" + mRoleManager.getMatchName());
                mGiftManager.showGiftView(mRoleManager.getMatchUserId(), mRoleManager.getMatchName(), mRoleManager.getMatchHeadUrl(), "", 2, true);
            }
        } else {
            if (mRoleManager.getWheatGirlId() != null && mRoleManager.getWheatGirlId().length() > 0) { //显示妹子列表
                AsyncBaseLogs.makeLog(getClass(), "显示妹子背包礼物列表：" + mRoleManager.getWheatGirlId() + "  name：" + mRoleManager.getWheatGirlName());
                mGiftManager.showGiftView(mRoleManager.getWheatGirlId(), mRoleManager.getWheatGirlName(), mRoleManager.getWheatGirlHead(), mRoleManager.getLinkRoomId(), 2, false);
            } else {
                ToastUtil.showToast("暂无女嘉宾上麦");
            }
        }
    }

    public boolean isShowing() {
        // The only member here that checks mGiftManager for null; dismiss relies on the
        // constructor having set it.
        return mGiftManager != null && mGiftManager.isShowing();
    }

    public void dismiss() {
        mGiftManager.dismiss();
    }

    /**
     * Only drops the activity as listener; the panel is not dismissed here, so call dismiss first
     * if it may still be showing.
     */
    public void onRelease() {
        if (mGiftManager != null) {
            mGiftManager.setmGiftMatchManagerLisenter(null);
        }
    }
}
