/*
 * Reads intent settings from a module's SdkConfig and turns them into plain values: a
 * brand-to-array map, a top limit and a top array. Each getter queries the config on every call,
 * so it sees the latest loaded values, and falls back to an empty map, 5 or an empty array when
 * the stored value is absent or of another type.
 */
package com.cyroza.rotaryengine.wcc.intent;

import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class IntentConfig {
    private final SdkConfig conf;

    public IntentConfig(SdkModule sdkModule) {
        this.conf = sdkModule.getConfig();
    }

    public final Map getBrandMap() {
        Object brand = this.conf.getValue("sdk.intent.brand");
        if (brand instanceof JSONObject) {
            JSONObject root = (JSONObject) brand;
            Map<String, JSONArray> map = new HashMap<String, JSONArray>();
            Iterator<String> keys = root.keys();
            while (keys.hasNext()) {
                String brand2 = keys.next();
                if (brand2 != null) {
                    String[] split;
                    JSONArray optJSONArray = root.optJSONArray(brand2);
                    // A brand whose value is missing or not an array maps to an empty array rather
                    // than being dropped.
                    if (optJSONArray == null) {
                        optJSONArray = new JSONArray();
                    }
                    // A key may list several brands separated by '|'
                    split = brand2.split("\\|");
                    for (String alias : split) {
                        map.put(alias, optJSONArray);
                    }
                }
            }
            return map;
        }
        return Collections.emptyMap();
    }

    public final int getTopLimit() {
        Object topLimit = this.conf.getValue("sdk.intent.topLimit");
        // The limit may be an Integer or a numeric string: "8" gives 8, while "eight" or a Long
        // value falls back to 5.
        if (topLimit instanceof Integer) {
            return ((Integer) topLimit).intValue();
        }
        if (topLimit instanceof String) {
            try {
                return Integer.parseInt((String) topLimit);
            } catch (NumberFormatException e) {
                return 5;
            }
        }
        return 5;
    }

    public final JSONArray getTop() {
        Object top = this.conf.getValue("sdk.intent.top");
        if (top instanceof JSONArray) {
            return (JSONArray) top;
        }
        return new JSONArray();
    }
}
