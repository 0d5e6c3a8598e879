package com.melrivel.conversation.iview;

/**
 * Told when a room cannot be entered because a call is going on.
 */
public interface IMatchDispatchErrorImp {
    void hasCallSession();
}
