package com.android.baselibrary.permisson;

/**
 * Answer of a PermissionManager check: hasPermisson when everything asked for is granted,
 * noHasPermisson when it is not (the system request is then on screen), noHasPermissionAndReject
 * when it was refused for good and only the settings can grant it.
 */
public abstract class PermissonCallBack {

    public abstract void hasPermisson();

    public void noHasPermisson() {
    }

    public void noHasPermissionAndReject() {
    }
}
