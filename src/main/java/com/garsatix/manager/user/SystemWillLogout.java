package com.garsatix.manager.user;

/**
 * Posted under "SystemWillLogout" just before the account is logged out, so open rooms can close.
 */
public class SystemWillLogout {
}
