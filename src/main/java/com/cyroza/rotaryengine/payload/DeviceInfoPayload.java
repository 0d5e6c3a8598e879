package com.cyroza.rotaryengine.payload;

import android.util.Base64;

import com.cyroza.rotaryengine.report.base.BasePayload;
import com.cyroza.rotaryengine.util.Constants2;
import com.cyroza.rotaryengine.core.VersionInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Accepts a map of devicedata and provides the method to generate payload in
 * base64 encoded format.
 */
public final class DeviceInfoPayload extends BasePayload {

    private String payload;

    /**
     * Every key is written to "act". A missing value becomes an empty string, so all five are
     * always present.
     */
    private static final String[] PARAM_KEYS = {"sim", "sid1", "sid2", "sid3", "oaid"};

    public DeviceInfoPayload(Map stat) {
        // An empty map leaves the payload as an empty string.
        if (stat.isEmpty()) {
            this.payload = "";
            return;
        }

        JSONObject data = new JSONObject();
        JSONObject act = new JSONObject();
        try {
            data.put("id", 2);
            data.put("act", act);
            for (String key : PARAM_KEYS) {
                String value = (String) stat.get(key);
                act.put(key, value == null ? "" : value);
            }
            this.payload = data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getPayload() {
        // Wire form is "#FB;<header>;<version>;1;<Base64 JSON>". NO_WRAP keeps the Base64 on a
        // single line.
        return "#FB;" + getHeaderField() +
                ";" + VersionInfo.getVersion() +
                ";1;" + Base64.encodeToString(payload.getBytes(Constants2.CHARSET), Base64.NO_WRAP);
    }
}
