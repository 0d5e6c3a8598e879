package com.cyroza.rotaryengine.deviceinfo;

/**
 *  Linked-list node grouping packages by first install time.
 */
final class InstallTimeNode {

    /**
     * Packages sharing this first install time hang off updates, in ascending last update time.
     * next leads to a later install time.
     */
    private long firstInstallTime;
    private InstallTimeNode next;
    UpdateTimeNode updates;

    public long getFirstInstallTime() {
        return firstInstallTime;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setNext(InstallTimeNode next) {
        this.next = next;
    }

    public void setUpdates(UpdateTimeNode updates) {
        this.updates = updates;
    }

    public InstallTimeNode getNext() {
        return next;
    }

    public UpdateTimeNode getUpdates() {
        return this.updates;
    }
}
