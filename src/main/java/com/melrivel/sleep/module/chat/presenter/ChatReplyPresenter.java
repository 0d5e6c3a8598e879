/*
 * Sends the reply-message requests through NetService and reports each success back to the
 * attached IChatReplyView: listing, switching on or off, deleting and editing. Every method
 * follows one pattern. It builds the request, passes it to requestDateNew with the
 * "DIALOG_LOADING" key and an anonymous BaseCallBack, and in onSuccess casts or echoes a value to
 * the view. No state is kept between calls; each callback uses only the arguments captured from
 * its own method.
 */
package com.melrivel.sleep.module.chat.presenter;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.sleep.module.chat.iview.IChatReplyView;

public class ChatReplyPresenter extends BasePresenter<IChatReplyView> {
    @Override
    public void onDestroy() {

    }

    /**
     * Loads the full reply list. The success payload is cast to ReplyMsgListBean, so a payload of
     * any other type throws ClassCastException inside the callback.
     */
    public void fetchReplyMsg() {
        try {
            requestDateNew(NetService.getInstance().listReplyMsg(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    ReplyMsgListBean replyMsgListBean = (ReplyMsgListBean) t;
                    iView.refreshReplyList(replyMsgListBean);
                }

                @Override
                public void onFaild(Object message) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException is only logged; the method returns normally and no view callback
            // runs.
            e.printStackTrace();
        }
    }

    /**
     * Saves the switch state on the server, then hands the same value back on success. For
     * example, sending true leads to settingSuccess(true).
     */
    public void updateOpenReplyMsg(boolean isChecked) {
        try {
            requestDateNew(NetService.getInstance().updateReplyMsg(isChecked), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    // Skips the view call when iView is null at the moment the response arrives.
                    if (iView != null) {
                        iView.settingSuccess(isChecked);
                    }
                }

                @Override
                public void onFaild(Object message) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes by server id. The position is never sent; it travels back to deleteSuccess
     * unchanged.
     */
    public void deleteReplyMsg(long id, int position) {
        try {
            requestDateNew(NetService.getInstance().deleteReplyMsg(id), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    if (iView != null) {
                        iView.deleteSuccess(position);
                    }
                }

                @Override
                public void onFaild(Object message) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the new text for the given reply id; editSuccess carries no data back.
     */
    public void editReplyMsg(long id, String content) {
        try {
            requestDateNew(NetService.getInstance().editReplyMsg(id, content), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {
                    if (iView != null) {
                        iView.editSuccess();
                    }
                }

                @Override
                public void onFaild(Object message) {

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
