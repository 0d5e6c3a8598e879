package com.melrivel.common.event;

import com.melrivel.common.entity.call.ActiveGirlBean;

public class HomeIncomeCallEvent {

    private ActiveGirlBean.Data activeGirl;

    public ActiveGirlBean.Data getActiveGirl() {
        return activeGirl;
    }
}
