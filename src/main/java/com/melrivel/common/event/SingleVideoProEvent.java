package com.melrivel.common.event;

public class SingleVideoProEvent {

    /** 0: a host's video-chat room opened (the screen stays on), 1: it closed */
    private int type;

    public SingleVideoProEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
