/*
 * Callback pair a recharge prompt uses to report its two button taps.
 */
package com.melrivel.callkit.single.ui;

public interface RechargeLisener {
    void gotoRecharege();
    void rechargeClose();
}
