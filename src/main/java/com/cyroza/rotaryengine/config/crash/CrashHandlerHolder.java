/*
 * Holder idiom: the JVM creates the CrashHandler, and so installs it, on the first getInstance()
 * call.
 */
package com.cyroza.rotaryengine.config.crash;

/**
 * CrashHandler 单例持有者
 */
final class CrashHandlerHolder {
    static final CrashHandler instance = new CrashHandler();
}
