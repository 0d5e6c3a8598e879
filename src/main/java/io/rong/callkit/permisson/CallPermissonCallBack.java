package io.rong.callkit.permisson;

/**
 * Two-outcome callback: hasPermisson when access is granted, hasNoPermisson when it is not.
 */
public interface CallPermissonCallBack {
  public void hasPermisson();

  public void hasNoPermisson();
}
