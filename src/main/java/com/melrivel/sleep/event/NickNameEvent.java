package com.melrivel.sleep.event;

public class NickNameEvent {

    private String userName;

    public String getUserName() {
        return userName;
    }
}
