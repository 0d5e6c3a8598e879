/*
 * Presenter that reports a pair-push click for a task, girl and room to the server. It keeps no
 * view, since getView returns null, and fires the request without logging. Only a failed response
 * produces output, and a signing error while the request is built only prints a stack trace.
 */
package com.melrivel.sleep.push.presenter;

import android.util.Log;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;

public class HNotificationPresenter extends BasePresenter {

    @Override
    protected IBaseView getView() {
        return null;
    }


    public void uploadUserPairPush(String taskId, String girl_id , String room_id){
        try {
            requestDateNoLog(NetService.getInstance().userpairpushClick(taskId, girl_id,room_id), new BaseCallBack() {

                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFaild(Object object) {
                    // The failure object's text is used as both the log tag and the log message.
                    Log.e( object.toString(), object.toString());
                }

                @Override
                public void onNetWorkError(String errMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

}
