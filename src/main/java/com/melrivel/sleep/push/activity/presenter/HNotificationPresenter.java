/*
 * Sends the click report for a pushed pairing message. uploadUserPairPush builds the userpairpush
 * request from the task, user and room ids and submits it through requestDateNoLog. Success and
 * network errors are ignored; failures are logged with their text as both tag and message. An
 * OpensnsException thrown while issuing the request is printed and dropped.
 */
package com.melrivel.sleep.push.activity.presenter;

import android.util.Log;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

public class HNotificationPresenter extends BasePresenter {
    @Override
    public void onDestroy() {

    }

    public void uploadUserPairPush(String taskId, String userId, String roomId) {
        try {
            requestDateNoLog(NetService.getInstance().userpairpushClick(taskId, userId, roomId), new BaseCallBack() {
                @Override
                public void onSuccess(Object t) {

                }

                @Override
                public void onFaild(Object cause) {
                    Log.e(cause.toString(), cause.toString());
                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
}
