package com.melrivel.common.event;

/**
 * Two booleans telling whether the head and the skin changed; both start false, so a sender sets
 * only the parts that changed.
 */
public class UpdateRoomDecorateEvent {

    private boolean changeHead;

    private boolean changeSkin;

    public boolean isChangeHead() {
        return changeHead;
    }

    public void setChangeHead(boolean changeHead) {
        this.changeHead = changeHead;
    }

    public boolean isChangeSkin() {
        return changeSkin;
    }

    public void setChangeSkin(boolean changeSkin) {
        this.changeSkin = changeSkin;
    }
}
