/*
 * Callback that MatchOrderModule invokes after a prepaid order is created.
 */
package com.melrivel.match.module.order;

public interface IMatchOrderModule {

    void onCreateOrderSuccess();

}
