package com.garsatix.mediator.centercall;

/**
 * Posted (tag "MainPopViewEvent") to show or hide a pop-up of the main screen, named by its pop type ("POP_MAIN_MONEY").
 */
public class MainPopViewEvent {
    private String popType;

    public String getPopType() {
        return popType;
    }

    public void setPopType(String popType) {
        this.popType = popType;
    }

}
