/*
 * Reports each sent message to the server through msgSubScore and updates the stored balance from
 * the answer. Success and failure are both handled inside the callback. The ConversationView given
 * to the constructor is told about only one failure code.
 */
package com.melrivel.sleep.module.conversation;

import com.garsatix.manager.user.UserStorage;
import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.android.baselibrary.base.BaseView;
import com.android.baselibrary.sign.OpensnsException;
import com.garsatix.manager.user.UserType;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.sleep.module.conversation.view.ConversationView;
import com.melrivel.sleep.service.NetService;

public class ConversationPresenter extends BasePresenter {

    private ConversationView mConversationView;

    public ConversationPresenter(ConversationView mConversationView) {
        this.mConversationView = mConversationView;
    }

    /**
     * 发送消息扣除积分
     */
    public void msgSubScore(int type, String targetId) {
        try {
            requestDateNew(NetService.getInstance().msgSubScore(type, targetId), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    MessageBean baseBean = (MessageBean) obj;
                    // Only NOMAL_USER has its stored balance overwritten with the balance in the
                    // response data; other user types keep the stored value.
                    if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                        UserStorage.getInstance().saveBlance(baseBean.getData().getBalance());
                    }

                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean baseBean = (BaseBean) obj;
                    // Code 10000 sets the stored balance to 0 and calls noMoney(). Any other
                    // failure code shows the server message, or a fallback text when the message
                    // is empty.
                    if (baseBean.getCode() == 10000) {
                        UserStorage.getInstance().saveBlance(0);
                        mConversationView.noMoney();
                    } else {
                        ToastUtil.showToast(StringUtils.isNotEmpty(baseBean.getMsg()) ? baseBean.getMsg() : "对不起出错了");
                    }

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });

        } catch (OpensnsException e) {
            // If either call throws, the exception is printed and the stored balance is left
            // unchanged.
            e.printStackTrace();
        }

    }

    @Override
    protected BaseView getView() {
        return null;
    }
}
