/*
 * Wraps one ActiveGirlBean fixed at construction; with no setter, receivers see the value the
 * sender passed.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.call.ActiveGirlBean;

public class HomeIncomeCallEvent {

    private ActiveGirlBean activeGirl;

    public HomeIncomeCallEvent(ActiveGirlBean activeGirl) {
        this.activeGirl = activeGirl;
    }

    public ActiveGirlBean getActiveGirl() {
        return activeGirl;
    }
}
