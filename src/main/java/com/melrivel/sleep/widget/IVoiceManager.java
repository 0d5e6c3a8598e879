/*
 * Starts and stops a voice component, each call returning a boolean.
 */
package com.melrivel.sleep.widget;

public interface IVoiceManager {
    boolean start();
    boolean stop();
}
