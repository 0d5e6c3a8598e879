package com.melrivel.callkit;

import android.content.Context;

import com.melrivel.calllib.config.CallEnums;

/**
 * Where a profile page starts a one-to-one call: the remaining call time is checked with the
 * server, then the permissions, then the call screen opens (SingleCallManager).
 */
public class SingleCallEntrance {

    private static SingleCallEntrance instance;

    public static synchronized SingleCallEntrance getInstance() {
        if (instance == null) {
            instance = new SingleCallEntrance();
        }
        return instance;
    }

    public void callTo1v1(Context context, String targetId, int price, CallEnums.CallMediaType mediaType) {
        SingleCallManager.getInstance().call(context, targetId, mediaType);
    }
}
