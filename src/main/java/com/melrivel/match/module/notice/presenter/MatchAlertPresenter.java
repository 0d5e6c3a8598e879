/*
 * Sends the id of a displayed alert to the server through NetService.noticeCallback, using the
 * base presenter's requestData. The callbacks take no action on success or error, so callers get
 * no result.
 */
package com.melrivel.match.module.notice.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.match.module.base.MatchBasePresenter;

public class MatchAlertPresenter extends MatchBasePresenter {

    public void uploadAlertData(String messageId){
        try {
            requestData(NetService.getInstance().noticeCallback(messageId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {

                }

                @Override
                public void onFaild(Object o) {
                    BaseBean msg = (BaseBean)o;
                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            // An OpensnsException raised while building the request is printed and swallowed; the
            // caller is not told.
            e.printStackTrace();
        }
    }

}
