/*
 * Carries the flags that describe a logout: whether the user is quitting, whether a sex change
 * caused it, and whether adolescent mode starts; it is a plain holder with getters and setters.
 */
package com.garsatix.manager.user;

public class LogoutEvent {
    public static final String TAG = LogoutEvent.class.getSimpleName();
    private boolean isQuit;
    private boolean sexByChange = false;
    /** the logout is the start of adolescent mode, whose screen opens instead of the login */
    private boolean openAdolescent = false;

    public LogoutEvent(boolean isQuit) {
        setIsQuit(isQuit);
    }

    /**
     * The sex-change flag can be set here; openAdolescent can only be set through its setter and
     * stays false otherwise.
     */
    public LogoutEvent(boolean isQuit, boolean isSexChange) {
        setIsQuit(isQuit);
        setSexByChange(isSexChange);
    }

    public boolean isSexByChange() {
        return sexByChange;
    }

    public void setSexByChange(boolean sexByChange) {
        this.sexByChange = sexByChange;
    }

    public boolean getIsQuit() {
        return isQuit;
    }

    public void setIsQuit(boolean iQuit) {
        isQuit = iQuit;
    }


    public boolean isOpenAdolescent() {
        return openAdolescent;
    }

    public void setOpenAdolescent(boolean openAdolescent) {
        this.openAdolescent = openAdolescent;
    }
}
