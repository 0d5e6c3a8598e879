/*
 * Callback fired when a random-match wait view's cancel button is tapped.
 */
package com.melrivel.callkit.single.ui;

public interface SingleRandomListener {

    void singleRandomCancel();

}
