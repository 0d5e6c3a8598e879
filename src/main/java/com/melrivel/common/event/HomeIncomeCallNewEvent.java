package com.melrivel.common.event;

import com.melrivel.common.entity.call.ActiveGirlBean;

public class HomeIncomeCallNewEvent {

    private ActiveGirlBean.Data activeGirl;

    private int type;

    public ActiveGirlBean.Data getActiveGirl() {
        return activeGirl;
    }

    public int getType() {
        return type;
    }
}
