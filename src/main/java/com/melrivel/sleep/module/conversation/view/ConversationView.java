/*
 * View contract with one callback, for when the balance is insufficient.
 */
package com.melrivel.sleep.module.conversation.view;

public interface ConversationView {
    /**
     * 余额不足
     */
    void noMoney();
}
