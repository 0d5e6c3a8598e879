package com.garsatix.manager.im.servicemanager;

/**
 * Told when IMServiceManager.imServiceToLogin has connected the IM service.
 */
public interface IMServiceLoginListener {
    void imServerLoginSuccess();
}
