/*
 * Static checks on the open call panel, each reading the mode of the CallSession held by the
 * CallWorkService singleton. Every call fetches the session again, so results reflect the mode at
 * that moment. In the two switch-based checks, a null mode counts as no session. isInVoipCall is
 * the only check with a side effect: it shows a toast naming the blocking mode before returning
 * false.
 */
package com.melrivel.calllib.bussiness.utils;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.bean.CallSession;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.common.CallCommon;

public class CallCheckUtil {
    /**
     * Set while the beauty settings screen holds the camera preview.
     */
    public static boolean isSetSkinning;

    /**
     * 是否有正在打开的通话面板
     */
    public static boolean hasCallSession() {
        boolean hasMatchSession = false;
        // The null check is needed because switching on a null enum throws NullPointerException.
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                case SINGLE_MODE:
                    hasMatchSession = true;
                    break;
                case MATCH_MODEL:
                    hasMatchSession = true;
                    break;
                case AUDIO_MODE:
                    hasMatchSession = true;
                    break;
                case SINGLE_PRO_MODEL:
                    hasMatchSession = true;
                    break;
                // Any mode not listed above counts as having no open panel.
                default:
                    break;
            }
        }
        return hasMatchSession;
    }


    /**
     * 是否有正在打开的单聊通话面板
     */
    public static boolean hasSingleCallSession() {
        boolean hasMatchSession = false;
        if (CallWorkService.getInstance().getCallSession().getCallModeType() != null) {
            switch (CallWorkService.getInstance().getCallSession().getCallModeType()) {
                // Only SINGLE_MODE yields true; every other mode, and a null mode, yields false.
                case SINGLE_MODE:
                    hasMatchSession = true;
                    break;
                case MATCH_MODEL:
                    hasMatchSession = false;
                    break;
                case AUDIO_MODE:
                    hasMatchSession = false;
                    break;
                case SINGLE_PRO_MODEL:
                    hasMatchSession = false;
                    break;
                default:
                    break;
            }
        }
        return hasMatchSession;
    }

    /**
     * 是否可使用此功能（不在相亲直播、语音直播或视频聊中）
     *
     * @return true 可使用，false 不可使用并已提示
     */
    public static boolean isInVoipCall() {
        CallSession callSession = CallWorkService.getInstance().getCallSession();
        // Returns true when the feature may be used. Match, audio and video-chat modes each return
        // false after a toast, checked in that order.
        if (callSession.getCallModeType() == CallCommon.CallModeType.MATCH_MODEL) {
            ToastUtil.showToast("相亲直播中不可使用此功能");
            return false;
        } else if (callSession.getCallModeType() == CallCommon.CallModeType.AUDIO_MODE) {
            ToastUtil.showToast("语音直播中不可使用此功能");
            return false;
        } else if (callSession.getCallModeType() == CallCommon.CallModeType.SINGLE_PRO_MODEL) {
            ToastUtil.showToast("视频聊中不可使用此功能");
            return false;
        }

        // This is reached for SINGLE_MODE, a null mode or any unlisted mode.
        return true;
    }


    /**
     * 是否视频聊中
     *
     * @return true 在视频聊中
     */
    public static boolean isOpenSinglePro() {
        CallSession callSession = CallWorkService.getInstance().getCallSession();
        if (callSession.getCallModeType() == CallCommon.CallModeType.SINGLE_PRO_MODEL) {
            return true;
        }
        return false;
    }

    /**
     * 是否处于相亲直播或者语音直播
     */
    public static boolean isMatch() {
        CallSession callSession = CallWorkService.getInstance().getCallSession();
        // MATCH_MODEL and AUDIO_MODE both count as being in a match; any other mode, including
        // null, does not.
        if (callSession.getCallModeType() == CallCommon.CallModeType.MATCH_MODEL) {
            return true;
        } else if (callSession.getCallModeType() == CallCommon.CallModeType.AUDIO_MODE) {
            return true;
        }

        return false;
    }
}
