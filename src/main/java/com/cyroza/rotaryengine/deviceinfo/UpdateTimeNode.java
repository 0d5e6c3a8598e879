package com.cyroza.rotaryengine.deviceinfo;

import java.util.List;

/**
 *  UpdateTimeNode describe update time and packege info.
 */
final class UpdateTimeNode {

    /**
     * Holds every package with this exact install and update time pair. next leads to a later
     * update time within the same install group.
     */
    private long lastUpdateTime;
    private UpdateTimeNode next;
    private List infos;

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setNext(UpdateTimeNode next) {
        this.next = next;
    }

    public void setInfos(List infos) {
        this.infos = infos;
    }

    public UpdateTimeNode getNext() {
        return next;
    }

    public List getInfos() {
        return infos;
    }
}
