package com.cyroza.rotaryengine.deviceinfo;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Fetches the Open Anonymous Device Identifier through the MSA SDK.
 */
public final class OaidProvider implements IIdentifierListener {

    /**
     * Static, so a value fetched once is shared by every instance and returned at once on later
     * calls.
     */
    private static String oaid;

    /**
     * Callback from the SDK. Every path, including a null supplier or a throwing getOAID, wakes
     * threads waiting in getOaid.
     */
    @Override
    public final void OnSupport(boolean bSupport, IdSupplier supplier) {
        if (supplier == null) {
            synchronized (this) {
                notifyAll();
            }
            return;
        }

        try {
            oaid = supplier.getOAID();
        } finally {
            synchronized (this) {
                notifyAll();
            }
        }
    }

    /**
     * Fetches OAID from device.
     *
     * @param context android context.
     * @return return oaid from device.
     */
    public final String getOaid(Context context) {
        synchronized (this) {
            if (oaid != null) {
                return oaid;
            }
            // Only result code 1008614 waits, for up to 2000 ms, for the callback. Any other code
            // returns the current value, which may be null.
            int code = MdidSdkHelper.InitSdk(context, true, this);
            if (code != 1008614) {
                return oaid;
            }
            try {
                wait(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return oaid;
        }
    }
}
