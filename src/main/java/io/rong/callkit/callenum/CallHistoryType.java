/*
 * Enumerates fixed history codes from 10 to 140, each constant carrying its own number. setType
 * changes that number on the shared constant for the whole process.
 */
package io.rong.callkit.callenum;

public enum CallHistoryType {
  HISTORY_10(10),
  HISTORY_20(20),
  HISTORY_25(25),
  HISTORY_26(26),
  HISTORY_30(30),
  HISTORY_40(40),
  HISTORY_50(50),
  HISTORY_60(60),
  HISTORY_70(70),
  HISTORY_80(80),
  HISTORY_85(85),
  HISTORY_86(86),
  HISTORY_90(90),
  HISTORY_100(100),
  HISTORY_110(110),
  HISTORY_120(120),
  HISTORY_130(130),
  HISTORY_140(140);

  private int type;

  private CallHistoryType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
