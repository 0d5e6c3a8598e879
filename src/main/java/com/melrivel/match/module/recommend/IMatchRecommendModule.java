/*
 * Receives taps on the recommend image from MatchRecommendModule.
 */
package com.melrivel.match.module.recommend;

public abstract class IMatchRecommendModule {

    public abstract void onRecommendClick();
}
