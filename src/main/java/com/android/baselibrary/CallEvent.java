/*
 * Declares only a TAG constant; no event classes or other fields.
 */
package com.android.baselibrary;

/**
 * 所有eventbus事件
 */

public class CallEvent {
    public final static String TAG = "CallEvent";
}
