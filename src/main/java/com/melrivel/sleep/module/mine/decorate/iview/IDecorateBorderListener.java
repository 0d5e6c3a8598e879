/*
 * Callback a host can register to learn that a border change succeeded.
 */
package com.melrivel.sleep.module.mine.decorate.iview;

public interface IDecorateBorderListener {

    void onSetBorderSuccess();

}
