/*
 * Declares one callback that receives a BasePayload; nothing here invokes it.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.report.base.BasePayload;

public interface ConfUpdateListener {
    void onConfLoaded(BasePayload payload);
}
