package com.melrivel.common.event;

import com.melrivel.common.entity.call.ActiveGirlBean;

/**
 * Holds an integer type beside an ActiveGirlBean, both read through getters only.
 */
public class HomeIncomeCallNewEvent {

    private int type;

    private ActiveGirlBean activeGirl;

    public int getType() {
        return type;
    }

    public ActiveGirlBean getActiveGirl() {
        return activeGirl;
    }
}
