package io.rong.callkit;

import android.content.Context;

import com.melrivel.callkit.CallKit;
import com.melrivel.calllib.common.CallCommon;

/**
 * The older code line's entry to one-to-one calls, in its own media-type names; the calls are
 * placed by CallKit.
 */
public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    private static CallCommon.CallMediaType mediaType(CallMediaType type) {
        return type == CallMediaType.CALL_MEDIA_TYPE_AUDIO ? CallCommon.CallMediaType.AUDIO : CallCommon.CallMediaType.VIDEO;
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        CallKit.startSingleCall(context, targetId, mediaType(mediaType));
    }

    public static void startRandomSingleCall(Context context, String targetId, CallMediaType mediaType) {
        CallKit.startRandomSingleCall(context, targetId, mediaType(mediaType), 0);
    }
}
