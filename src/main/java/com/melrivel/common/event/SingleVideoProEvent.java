package com.melrivel.common.event;

public class SingleVideoProEvent {

    private int type;

    public int getType() {
        return type;
    }
}
