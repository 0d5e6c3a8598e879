/*
 * Callback told which dialog kind, UPDATE or AD, follows a completed fetch.
 */
package com.melrivel.sleep.update;

public interface IGetUpdateListener {
  enum DIALOG_FLAG {
    UPDATE, AD
  }

  public void getUpdataComplete(DIALOG_FLAG flag);
}
