/*
 * Sends the chat-screen requests for a conversation partner: it fetches a girl's or a user's
 * profile and adds or removes a focus on either side. Each public method takes a chat target id
 * and strips its "girl_" or "user_" prefix to get the server uid. It then passes the matching
 * NetService request to requestDateNew with the "DIALOG_LOADING" tag. Results go back through the
 * CallView given to the constructor, which getView also returns. Failure and network-error
 * callbacks do nothing, except in userfocusDel, which shows a toast.
 */
package com.melrivel.sleep.module.conversation;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.chat.bean.SingleGirlInfo;
import com.melrivel.sleep.module.chat.bean.SingleUserInfo;
import com.melrivel.sleep.service.NetService;

public class CallPresenter extends BasePresenter {

    /**
     * Receives every success callback; set once in the constructor.
     */
    private CallView mCallView;

    public CallPresenter(CallView mCallView) {
        this.mCallView = mCallView;
    }

    /**
     * 获取女神的信息
     */
    public void fetchGirlDataToServer(String girlId) {
        // serverUid keeps its initial value unless the id contains "girl_". The prefix length, 5,
        // is cut from the start, so "girl_42" becomes "42".
        String serverUid = "";
        /** 获取聊天对象的Id*/
        if (girlId.contains("girl_")) {
            serverUid = girlId.substring("girl_".length());
        }
        // An OpensnsException from either call is printed and no CallView method runs.
        try {

            requestDateNew(NetService.getInstance().getSingleGirlInfo(serverUid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The result is cast to SingleGirlInfo to match the getSingleGirlInfo request.
                    SingleGirlInfo baseBean = (SingleGirlInfo) obj;
                    mCallView.refresh(baseBean);
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }


    /**
     * 获取用户的信息
     */
    public void fetchUserDataToServer(String userId) {
        // Works like fetchGirlDataToServer but for "user_" ids; "user_7" becomes "7".
        String serverUid = "";
        /** 获取聊天对象的Id*/
        if (userId.contains("user_")) {
            serverUid = userId.substring("user_".length());
        }
        try {

            requestDateNew(NetService.getInstance().getSingleUserInfo(serverUid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // The profile is delivered through refreshUser rather than refresh.
                    SingleUserInfo baseBean = (SingleUserInfo) obj;
                    mCallView.refreshUser(baseBean);
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }



    /**
     * 添加关注女神
     */
    public void userfocusAdd(String girlId) {
        // The userfocus methods take "girl_" ids and the girlfocus methods take "user_" ids, which
        // mirrors the chat ids FocusFragment builds for each user type.
        String serverUid = "";
        /** 获取聊天对象的Id*/
        if (girlId.contains("girl_")) {
            serverUid = girlId.substring("girl_".length());
        }
        try {
            // Unlike the profile fetches, the focus methods call showDialogLoading themselves
            // before sending.
            mCallView.showDialogLoading();
            requestDateNew(NetService.getInstance().userfocusAdd(serverUid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    mCallView.userFocusAddSuccess();
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * 添加关注 用户
     */
    public void girlfocusAdd(String userId) {
        // Strips "user_" and reports success through girlFocusAddSuccess.
        String serverUid = "";
        /** 获取聊天对象的Id*/
        if (userId.contains("user_")) {
            serverUid = userId.substring("user_".length());
        }
        try {
            mCallView.showDialogLoading();
            requestDateNew(NetService.getInstance().girlfocusAdd(serverUid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    mCallView.girlFocusAddSuccess();
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * 取消关注 用户
     */
    public void girlfocusDel(String userId) {
        // Strips "user_" and reports success through girlFocusDelSuccess.
        String serverUid = "";
        /** 获取聊天对象的Id*/
        if (userId.contains("user_")) {
            serverUid = userId.substring("user_".length());
        }
        try {
            mCallView.showDialogLoading();
            requestDateNew(NetService.getInstance().girlfocusDel(serverUid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    mCallView.girlFocusDelSuccess();
                }

                @Override
                public void onFaild(Object obj) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * 取消关注 女神
     */
    public void userfocusDel(String girlId) {
        // Strips "girl_" and reports success through userFocusDelSuccess.
        String serverUid = "";
        /** 获取聊天对象的Id*/
        if (girlId.contains("girl_")) {
            serverUid = girlId.substring("girl_".length());
        }
        try {
            mCallView.showDialogLoading();
            requestDateNew(NetService.getInstance().userfocusDel(serverUid), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    mCallView.userFocusDelSuccess();
                }

                @Override
                public void onFaild(Object obj) {
                    // The failure object is cast to BaseBean. Its message is shown if it is not
                    // empty; otherwise a fixed fallback text is shown.
                    BaseBean baseBean = (BaseBean) obj;
                    ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    @Override
    protected BaseView getView() {
        // Returns the same CallView that receives the results.
        return mCallView;
    }

}
