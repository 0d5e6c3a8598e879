/*
 * Wraps a single user-name string, fixed at construction and read through its getter.
 */
package com.melrivel.sleep.event;

public class NickNameEvent {

    private String userName;

    public NickNameEvent(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
