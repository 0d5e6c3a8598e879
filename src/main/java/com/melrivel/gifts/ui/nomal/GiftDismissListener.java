/*
 * Callback run after the gift sheet has been dismissed.
 */
package com.melrivel.gifts.ui.nomal;

public interface GiftDismissListener {
    void onDismiss();
}
