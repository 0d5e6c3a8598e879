package com.melrivel.conversation.iview;

/**
 * Outcome of the exclusive-room check made before its screen opens.
 */
public interface IMatchDispatchView {
    /** the room may be entered */
    void joinRoom();

    /** the guest seat is taken by someone else */
    void hasUser();

    /** the room refuses entry */
    void noEntry();

    /** the check could not be made */
    void joinFail();
}
