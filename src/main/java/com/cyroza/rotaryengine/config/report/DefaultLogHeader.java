/*
 * Builds the JSON header that goes ahead of uploaded log files: package name, channel, SDK
 * version, device uid and the two region counters, plus an optional extra value. The counters are
 * read once with get, so a later change does not alter a header already built.
 */
package com.cyroza.rotaryengine.config.report;

import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.core.VersionInfo;
import com.cyroza.rotaryengine.deviceid.Identifier;
import com.cyroza.rotaryengine.util.crypto.cipher.UidProvider;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The header put before uploaded logs: who sends them, as JSON.
 */
public class DefaultLogHeader {
    public String build(SdkModule sdkModule, String channel, AtomicInteger iregion, AtomicInteger vregion, Identifier extras) {
        JSONObject json = new JSONObject();
        try {
            json.put("pkg", sdkModule.getContext().getPackageName());
            json.put("channel", channel == null ? "" : channel);
            json.put("sdk", VersionInfo.getVersion());
            json.put("uid", UidProvider.getUid());
            json.put("iregion", iregion.get());
            json.put("vregion", vregion.get());
            // With no Identifier the extra key is left out entirely.
            if (extras != null) {
                json.put("extra", extras.getValue());
            }
        } catch (JSONException e) {
            // A failed put is only printed, and the keys added before it are still returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
