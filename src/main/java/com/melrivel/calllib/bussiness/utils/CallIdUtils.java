package com.melrivel.calllib.bussiness.utils;

import com.melrivel.calllib.utils.CallUtils;

/**
 * The id mapping of CallUtils with the media (engine) id as the int the engine reports:
 * "girl_123" is 11123, "user_45" is 1045, a girl host in a cross-room link is 12xxx.
 */
public class CallIdUtils {

    public static int transfromVideoId(String userId) {
        return Integer.parseInt(CallUtils.transfromVideoId(userId));
    }

    public static int transfromCrossVideoId(String userId, boolean isMaster) {
        return Integer.parseInt(CallUtils.transfromCrossVideoId(userId, isMaster));
    }

    public static String transfromUserId(int videoId) {
        return CallUtils.transfromUserId(String.valueOf(videoId));
    }
}
