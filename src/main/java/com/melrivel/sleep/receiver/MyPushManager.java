package com.melrivel.sleep.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.sleep.module.login.page.LoginActivity;

import io.rong.imlib.RongIMClient;

public class MyPushManager {

    /**
     * Same as the three-argument form with no callback.
     */
    public static void pushMatchRoom(Context context, String pushData) {
        pushMatchRoom(context, pushData, null);
    }

    public static void pushMatchRoom(final Context context, final String pushData, final MyPushManagerCallBack myPushManagerCallBack) {

        // A null token means no logged-in IM session, which is handled by the else branch.
        if (UserStorage.getInstance().getRongYunToken() != null) {

            IMServiceManager.getInstance().imServerAutoConnect(UserStorage.getInstance().getRongYunToken(), new IMServiceConnectListener() {
                @Override
                public void onTokenIncorrect() {

                    // pushData is URI-encoded before it is appended to the query.
                    RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=" + 0 +"&matchMessageBean=" +Uri.encode(pushData));
                   if(myPushManagerCallBack!=null){
                        myPushManagerCallBack.onError();
                    }

                }

                @Override
                public void onSuccess() {
                    // The route opens before the callback fires, so onPushed means the screen was
                    // requested, not shown.
                    RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=" + 1 +"&matchMessageBean=" +Uri.encode(pushData));
                    if (myPushManagerCallBack != null) {
                        myPushManagerCallBack.onPushed();
                    }

                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    RouterUtil.openActivityByRouter(context, "imhuhu://main?PUSH_MATCH=" + 0 +"&matchMessageBean=" +Uri.encode(pushData));
                    if(myPushManagerCallBack!=null){
                        myPushManagerCallBack.onError();
                    }

                }
            });

        } else {
            // onPushed is reported here even though only the login screen opens.
            if (myPushManagerCallBack != null) {
                myPushManagerCallBack.onPushed();
            }
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }

    }


    public interface MyPushManagerCallBack {
        void onPushed();

        void onError();
    }


}
