/*
 * Callback that receives the stored girlId, girlName and girlHead when the praise view is clicked.
 */
package com.melrivel.match.module.gift;

public interface IMatchGiftModule {

    public void onGirlLikeByGiftModule(String girlId, String girlName, String girlHead);

}
