/*
 * Receives each countdown value, posted by MatchPraiseTimer's task through its Handler.
 */
package com.melrivel.match.module.gift.praise.timer;

public interface IMatchPraiseTimer {

    public void updateValue(int value);

}
