package com.melrivel.callkit.callenum;

public enum CallScoreType {
  AUDIO_NOAML(0),
  AUDIO_RANDOM(1),
  VEDIO_NOAML(2),
  VEDIO_RANDOM(3);

  /**
   * Codes 0–3 equal each constant's ordinal(); the score request sends it as the call kind.
   */
  private int type;

  private CallScoreType(int type) {
    this.type = type;
  }

  public int getType() {
    return type;
  }
}
