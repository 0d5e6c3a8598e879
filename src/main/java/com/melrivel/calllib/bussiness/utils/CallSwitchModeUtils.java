/*
 * Holds one process-wide record of the call mode the user has joined, so callers can check whether
 * entering another mode clashes with it. getInstance() creates the shared instance lazily under a
 * class lock. The mode starts at DEFAULT and goes back to DEFAULT through reInitJoinType().
 */
package com.melrivel.calllib.bussiness.utils;

import com.android.baselibrary.observe.ForeAndbackObserve;
import com.melrivel.calllib.common.CallCommon;

public class CallSwitchModeUtils {

    private static CallSwitchModeUtils instance = null;

    public static CallSwitchModeUtils getInstance() {
        synchronized (CallSwitchModeUtils.class) {
            if (instance == null) {
                instance = new CallSwitchModeUtils();
            }
            return instance;
        }
    }

    //直播状态
    private CallCommon.CallModeType joinModeType;

    public CallSwitchModeUtils() {
        joinModeType = CallCommon.CallModeType.DEFAULT;
    }

    public CallCommon.CallModeType getJoinModeType() {
        return joinModeType;
    }

    public void setJoinModeType(CallCommon.CallModeType joinModeType) {
        // Joining while the app runs in the background records DEFAULT instead of the given mode,
        // so the later conflict checks see no active mode.
        if(ForeAndbackObserve.getInstance().isRunInBackground()){
            //进入直播间的时候 切到后台了 直接丢弃
            this.joinModeType = CallCommon.CallModeType.DEFAULT;
        }else{
            this.joinModeType = joinModeType;
        }
    }

    /**
     * Returns true for SINGLE_MODE, AUDIO_MODE or MATCH_MODEL; DEFAULT, SINGLE_PRO_MODEL and any
     * other value return false.
     */
    public boolean joinVideoProModeExistOtherMode(){
        switch (joinModeType){
            case SINGLE_MODE:
            case AUDIO_MODE:
            case MATCH_MODEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for single, audio or single-pro mode; MATCH_MODEL and DEFAULT return false.
     */
    public boolean joinMatchModeExistOtherMode(){
        switch (joinModeType){
            case SINGLE_MODE:
            case AUDIO_MODE:
            case SINGLE_PRO_MODEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Every mode other than AUDIO_MODE counts as a conflict here, MATCH_MODEL included.
     */
    public boolean joinAudoModeExistOtherMode(){
        switch (joinModeType){
            case SINGLE_MODE:
            case MATCH_MODEL:
            case SINGLE_PRO_MODEL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for match, single-pro or audio mode; SINGLE_MODE and DEFAULT return false.
     */
    public boolean joinSingleModeExistOtherMode(){
        switch (joinModeType){
            case MATCH_MODEL:
            case SINGLE_PRO_MODEL:
            case AUDIO_MODE:
                return true;
            default:
                return false;
        }
    }

    public void reInitJoinType(){
        this.joinModeType = CallCommon.CallModeType.DEFAULT;
    }


}
