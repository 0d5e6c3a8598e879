/*
 * Checked exception for failed start-up steps; every message begins with "AVL init failed.", and
 * the no-argument form adds code 1002.
 */
package com.cyroza.rotaryengine.init;

public final class InitException extends Exception {
    public InitException() {
        super(String.format("%s init failed. code:%s", "AVL", Integer.valueOf(1002)));
    }

    public InitException(String message) {
        super(String.format("%s init failed. %s", "AVL", message));
    }
}
