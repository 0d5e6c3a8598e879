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
import com.android.baselibrary.service.bean.match.info.MatchIsPairingBean;
import com.android.baselibrary.service.bean.user.SingleGirlInfo;
import com.android.baselibrary.service.bean.user.SingleUserInfo;
import com.garsatix.manager.net.net_3_4.MatchService;
import com.android.baselibrary.service.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.conversation.iview.IConversationView;

public class ConversationPresenter extends BasePresenter {

    private IConversationView iConversationView;


    public ConversationPresenter(IConversationView iConversationView){
        this.iConversationView = iConversationView;
    }
    @Override
    protected IBaseView getView() {
        // Results reach the screen through iConversationView, not through getView, which always
        // returns null here.
        return null;
    }

    public void fetchGirlDataToServer(String targetId) {
        // The uid stays empty unless the id contains "girl_"; the first five characters are then
        // dropped, so "girl_42" becomes "42".
        String uid = "";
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

                        @Override
                        public void onFaild(Object o) {

                        }

                        @Override
                        public void onNetWorkError(String errorInfo) {

                        }
                    });
        } catch (OpensnsException e) {
            // A signing failure is only logged and the view receives no callback.
            e.printStackTrace();
        }
    }

    public void fetchUserDataToServer(String targetId) {
        // Same rule as for girls: "user_42" gives "42", and any id without "user_" requests an
        // empty uid.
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

    public void isPairing(String targetId) {
        // 0 for a user target, 1 otherwise
        int type = 1;
        if(targetId.contains("user_") ){
            type = 0;
        }
        // The first five characters are always dropped, so an id shorter than five characters
        // throws StringIndexOutOfBoundsException.
        String uid = targetId.substring(5);

        try {
            requestDateNew(MatchService.getInstance().pairInRoom(type,uid), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MatchIsPairingBean matchIsPairingBean = (MatchIsPairingBean) o;
                            // The view is told about a pairing only when the response carries
                            // data; otherwise nothing happens.
                            if(matchIsPairingBean.getData() != null){
                                iConversationView.onMatchIsPair(matchIsPairingBean.getData().getChannel());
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
     * MARK_USER may always send; any other type needs a stored balance above zero, so a balance of
     * zero or less refuses.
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

    public void msgSubScore(int id,String token){
        try {
            requestDateNew(NetService.getInstance().msgSubScore(id,token), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            MessageBean bBaseBean = (MessageBean) o;
                            // Only NOMAL_USER accounts take the returned balance; other types keep
                            // their stored value.
                            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                                UserStorage.getInstance().saveBlance(bBaseBean.getData().getBalance());
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                            BaseBean baseBean = (BaseBean) o;
                            // Code 10000 zeroes the stored balance before calling onNoBalance, so
                            // later canSendMessage calls fail for non-MARK_USER accounts.
                            if(baseBean.getCode() == 10000){
                                UserStorage.getInstance().saveBlance(0);
                                iConversationView.onNoBalance();
                            }
                            else {
                                // Falls back to a fixed message when the server returns no text.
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

    public void fetchBlock() {

        try {
            // NOMAL_USER asks the user endpoint and every other type the girl endpoint; both only
            // show a toast when the result is true.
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
}
