/*
 * Success hook that MatchOrderPresenter calls once the prepaid order request succeeds.
 */
package com.melrivel.match.module.order.iview;

public interface IMatchOrderView {

    void onCreatOrderSuccess();

}
