package com.cyroza.rotaryengine.report.base;

import com.cyroza.rotaryengine.util.crypto.cipher.UidProvider;

/**
 * Something the engine reports, in its wire form.
 */
public abstract class BasePayload {
    /** The sender of a payload: the device uid. */
    protected String getHeaderField() {
        return UidProvider.getUid();
    }

    public abstract String getPayload();
}
