package com.melrivel.callkit.callenum;

public enum CallScoreType {
  AUDIO_NOAML(0),
  AUDIO_RANDOM(1),
  VEDIO_NOAML(2),
  VEDIO_RANDOM(3);

  /**
   * Codes 0–3 equal each constant's ordinal(); nothing here reads type back.
   */
  private int type;

  private CallScoreType(int type) {
    this.type = type;
  }
}
