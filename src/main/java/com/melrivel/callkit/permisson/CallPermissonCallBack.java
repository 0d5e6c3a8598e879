package com.melrivel.callkit.permisson;

import com.android.baselibrary.widget.dialog.PermissonDialog;

/**
 * Two-outcome callback: hasPermisson when access is granted, hasNoPermisson when it is not.
 * showDialog hands over the permission dialog when one is shown. Each caller overrides only the
 * outcomes it acts on.
 */
public abstract class CallPermissonCallBack {
  public void hasPermisson() {
  }

  public void hasNoPermisson() {
  }

  public void showDialog(PermissonDialog dialog) {
  }
}
