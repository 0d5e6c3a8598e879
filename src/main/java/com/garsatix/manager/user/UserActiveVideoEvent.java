package com.garsatix.manager.user;

/**
 * Posted under "UserActiveVideoEvent" when the user's video-call switch changed.
 */
public class UserActiveVideoEvent {
}
