/*
 * Presenter for a chat screen that sends the conversation's server requests through BasePresenter
 * and passes the results to the IConversationView given at construction. Peer ids arrive as target
 * ids with a five-character type prefix such as "girl_" or "user_", which the methods cut off
 * before calling NetService or MatchService. The balance, blocking, follow and blacklist calls
 * branch on the stored UserType. A counter kept through SPUtils limits how often a price tip is
 * shown. Each request reports only through its callback: most failures and network errors leave
 * the view untouched, and an OpensnsException raised while building a request is only printed.
 */
package com.melrivel.conversation.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.net.NetService;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.service.bean.call.BlockBean;
import com.android.baselibrary.service.bean.conversation.MessageBean;
import com.android.baselibrary.bean.home.BlackBean;
import com.android.baselibrary.bean.match.info.MatchIsPairingBean;
import com.android.baselibrary.bean.user.SingleGirlInfo;
import com.android.baselibrary.bean.user.SingleUserInfo;
import com.android.baselibrary.service.bean.conversation.FocusBean;
import com.android.baselibrary.util.SPUtils;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.conversation.iview.IConversationView;

import io.rong.imlib.model.MessageContent;

import java.util.List;

public class ConversationPresenter extends BasePresenter {

    /**
     * Receives every result. It is set once in the constructor and read from inside the request
     * callbacks.
     */
    private IConversationView iConversationView;


    public ConversationPresenter(IConversationView iConversationView){
        this.iConversationView = iConversationView;
    }
    /**
     * Returns null rather than the view, so results reach the screen only through
     * iConversationView.
     */
    @Override
    protected IBaseView getView() {
        return null;
    }

    /**
     * Loads the host profile for a target id. For example, "girl_123" is cut by substring(5) to
     * "123", and the response is cast to SingleGirlInfo and handed to onRefreshGirl. If the id
     * does not contain "girl_", uid stays empty and is sent as it is.
     */
    public void fetchGirlDataToServer(String targetId) {
        String uid = "";
        // The id is expected to begin with the prefix, because substring(5) drops exactly its five
        // characters.
        if(targetId.contains("girl_") ){
            uid = targetId.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().getSingleGirlInfo(uid), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            SingleGirlInfo tSingleGirlInfo = (SingleGirlInfo) o;
                            iConversationView.onRefreshGirl(tSingleGirlInfo);
                        }

                        // Server failures and network errors are ignored here, so the view keeps
                        // whatever profile it already shows.
                        @Override
                        public void onFaild(Object o) {

                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as fetchGirlDataToServer for a "user_" id, and ends in onRefreshUser.
     */
    public void fetchUserDataToServer(String targetId) {
        String uid = "";
        if(targetId.contains("user_") ){
            uid = targetId.substring(5);
        }
        try {
            requestDateNew(NetService.getInstance().getSingleUserInfo(uid), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            SingleUserInfo tSingleUserInfo = (SingleUserInfo) o;
                            iConversationView.onRefreshUser(tSingleUserInfo);
                        }

                        @Override
                        public void onFaild(Object o) {

                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks MatchService to pair with the peer in a room, and passes the channel and the peer type
     * to onMatchIsPair. Unlike the profile fetches, this method cuts the first five characters
     * whether or not a prefix is present, so targetId must be at least five characters long or
     * substring throws.
     */
    public void isPairing(String targetId, boolean isExclusive) {
        // 0 for a user target, 1 otherwise
        int type = 1;
        if(targetId.contains("user_") ){
            type = 0;
        }
        String uid = targetId.substring(5);

        try {
            // Copied into a final local so that the anonymous callback can read it.
            final int pairType = type;
            requestDateNew(MatchService.getInstance().pairInRoom(type,uid,isExclusive), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MatchIsPairingBean matchIsPairingBean = (MatchIsPairingBean) o;
                            // A response without data produces no call to the view.
                            if(matchIsPairingBean.getData() != null){
                                iConversationView.onMatchIsPair(matchIsPairingBean.getData().getChannel(), pairType);
                            }

                        }

                        @Override
                        public void onFaild(Object o) {

                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * MARK_USER accounts may always send. Any other type needs a stored balance above zero, so a
     * balance of 0 returns false.
     */
    public boolean canSendMessage() {
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            return true;
        }
        else if(UserStorage.getInstance().getBlance() > 0){
            return true;
        }
        return false;
    }

    /**
     * Charges one message with the server. On success, the stored balance of a NOMAL_USER is
     * replaced by the balance the server returns, and other types keep theirs.
     */
    public void msgSubScore(int id,String token){
        try {
            requestDateNew(NetService.getInstance().msgSubScore(id,token), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MessageBean bBaseBean = (MessageBean) o;
                            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                UserStorage.getInstance().saveBlance(bBaseBean.getData().getBalance());
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                            // On code 10000 the stored balance is set to 0 and the view is told
                            // through onNoBalance. From then on, canSendMessage returns false for
                            // any non-MARK_USER until the balance changes.
                            BaseBean baseBean = (BaseBean) o;
                            if(baseBean.getCode() == 10000){
                                UserStorage.getInstance().saveBlance(0);
                                iConversationView.onNoBalance();
                            }
                            else {
                                // Any other failure shows the server's message, or a fixed
                                // fallback text when that message is empty.
                                ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg())? baseBean.getMsg() : "对不起出错了");
                            }
                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {

                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks whether the account is blocked, using userBlock for NOMAL_USER and girlBlock for
     * every other type. A true result only shows a toast; nothing else changes, and both branches
     * share the same callback logic.
     */
    public void fetchBlock() {

        try {
            if(UserStorage.getInstance().getUserType()== UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userBlock(), "",
                        new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                BlockBean blockBean = (BlockBean) o;
                                if (blockBean.getData()) {
                                    ToastUtil.showToast("您已被系统封禁");
                                }
                            }

                            @Override
                            public void onFaild(Object o) {

                            }

                            @Override
                            public void onNetWorkError(String errorInfo) {

                            }
                        });
            }
            else{
                requestDateNew(NetService.getInstance().girlBlock(), "",
                        new BaseCallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                BlockBean blockBean = (BlockBean) o;
                                if (blockBean.getData()) {
                                    ToastUtil.showToast("您已被系统封禁");
                                }
                            }

                            @Override
                            public void onFaild(Object o) {

                            }

                            @Override
                            public void onNetWorkError(String errorInfo) {

                            }
                        });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * SPUtils key of the persisted tip counter, shared by the three tip methods below.
     */
    private static final String KEY_USER_TIP_TIMES = "conversation_user_tip_times";
    /** how many chats show the price tip to a regular user */
    private static final int USER_TIP_TIMES = 3;

    /** whether the price tip is still to be shown to this regular user */
    public boolean whetherShowUserTip() {
        // A stored count of 0, 1 or 2 gives true, and 3 or more gives false. A missing key reads
        // as 0.
        return (int) SPUtils.get(KEY_USER_TIP_TIMES, 0) < USER_TIP_TIMES;
    }

    /** one more chat showed the price tip */
    public void saveShowTipTimes() {
        // Reads the count, adds one and writes it back. The count is not capped; it only has to
        // reach USER_TIP_TIMES.
        SPUtils.put(KEY_USER_TIP_TIMES, (int) SPUtils.get(KEY_USER_TIP_TIMES, 0) + 1);
    }

    /** the tip was shown over a room invitation: it does not count */
    public void lessShowUserTipTime() {
        // Undoes one saveShowTipTimes and never takes the count below zero.
        int times = (int) SPUtils.get(KEY_USER_TIP_TIMES, 0);
        if (times > 0) {
            SPUtils.put(KEY_USER_TIP_TIMES, times - 1);
        }
    }

    /**
     * Whether the peer and this user follow each other (40) or not (0): the peer must be in this
     * user's follow list and in the list of those who follow this user.
     *
     * @param focusType 1 the peer is a host (this user is a regular user), 0 the peer is a user
     */
    public void fetchFocusStatus(final int focusType, final int userId, final MessageContent messageContent) {
        // Runs two requests in sequence. The follow list chosen by focusType comes first, and the
        // follower list is requested only if the peer's id is in it. A missing peer or a failed
        // request reports 0 at once, while a network error on either request reports nothing.
        // messageContent is passed back unchanged with every result.
        try {
            // A focusType of 1 picks the user endpoints and any other value picks the girl ones.
            // Each list is requested with argument 1.
            requestDateNoLog(focusType == 1 ? NetService.getInstance().userfocusList(1) : NetService.getInstance().girlfocusList(1),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            if (!contains((FocusBean) o, userId)) {
                                iConversationView.onRefreshFocusStatus(0, messageContent);
                                return;
                            }
                            // The second request starts inside the first one's success callback,
                            // so the two never overlap. For example, userId 12 found in both lists
                            // gives 40, while userId 12 found only in the follow list gives 0.
                            try {
                                requestDateNoLog(focusType == 1 ? NetService.getInstance().userFocusMeList(1) : NetService.getInstance().girlFocusMeList(1),
                                        new BaseCallBack() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                iConversationView.onRefreshFocusStatus(contains((FocusBean) o, userId) ? 40 : 0, messageContent);
                                            }

                                            @Override
                                            public void onFaild(Object o) {
                                                iConversationView.onRefreshFocusStatus(0, messageContent);
                                            }

                                            @Override
                                            public void onNetWorkError(String errorInfo) {
                                            }
                                        });
                            } catch (OpensnsException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                            iConversationView.onRefreshFocusStatus(0, messageContent);
                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the bean's list in order for an item with the given id. A bean with no data or no list
     * counts as not containing the id.
     */
    private static boolean contains(FocusBean bean, int id) {
        List<FocusBean.ListBean> list = bean.getData() == null ? null : bean.getData().getList();
        if (list != null) {
            for (FocusBean.ListBean item : list) {
                if (item.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /** whether this user blacklisted the peer */
    public void fetchBlackStatus(String targetId) {
        // Cuts the first five characters without checking, so the id must carry its prefix.
        // MARK_USER accounts query girlIsBlack and others query userIsBlack. Only a successful
        // answer reaches the view, as a BlackBean.
        String uid = targetId.substring(5);
        try {
            requestDateNoLog(UserStorage.getInstance().getUserType() == UserType.MARK_USER
                            ? NetService.getInstance().girlIsBlack(uid) : NetService.getInstance().userIsBlack(uid),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            iConversationView.onIsBlackStatus((BlackBean) o);
                        }

                        @Override
                        public void onFaild(Object o) {
                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** takes the peer off this user's blacklist */
    public void removeBlack(String targetId) {
        // Uses the same prefix cut as fetchBlackStatus. MARK_USER accounts call removeBlackUser
        // and others call removeBlackGirl. Only success is reported, through removeBlackSuccess,
        // so a failed removal leaves the screen as it was.
        String uid = targetId.substring(5);
        try {
            requestDateNew(UserStorage.getInstance().getUserType() == UserType.MARK_USER
                            ? NetService.getInstance().removeBlackUser(uid) : NetService.getInstance().removeBlackGirl(uid), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            iConversationView.removeBlackSuccess();
                        }

                        @Override
                        public void onFaild(Object o) {
                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
