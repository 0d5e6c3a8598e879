/*
 * Holds per-call values shared process-wide through a lazily created singleton: a time difference,
 * a disconnect reason and an inviter flag. It has no logic; each value stays until its setter
 * overwrites it, and nothing here resets them between calls.
 */
package com.melrivel.calllib.manager;

import com.melrivel.calllib.common.CallCommon;

public class CallSingleManager {

    private static CallSingleManager instance;

    private long timeDifference;
    /**
     * Stays DEFULTS until setmDisconnectedReason is called.
     */
    private CallCommon.CallDisconnectedReason mDisconnectedReason = CallCommon.CallDisconnectedReason.DEFULTS;
    private boolean isInviter;

    public static CallSingleManager getInstance(){
        synchronized (CallSingleManager.class){
            if (instance == null){
                instance = new CallSingleManager();
            }
        }
        return instance;
    }

    /** 时间记录 **/
    public long getTimeDifference() {
        return timeDifference;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public CallCommon.CallDisconnectedReason getmDisconnectedReason() {
        return mDisconnectedReason;
    }

    public void setmDisconnectedReason(CallCommon.CallDisconnectedReason mDisconnectedReason) {
        this.mDisconnectedReason = mDisconnectedReason;
    }

    public boolean isInviter() {
        return isInviter;
    }

    public void setInviter(boolean inviter) {
        isInviter = inviter;
    }
}
