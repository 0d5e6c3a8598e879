package com.garsatix.manager.user;

/**
 * Posted under "UserAuditSuccessEvent" when the user's certification was approved.
 */
public class UserAuditSuccessEvent {
}
