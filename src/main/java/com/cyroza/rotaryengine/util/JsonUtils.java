package com.cyroza.rotaryengine.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Objects and arrays stay JSON; every other value becomes its text, the form config readers
     * cast to.
     */
    public static Map toMap(JSONObject json) {
        Map map = new HashMap();
        Iterator keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = json.opt(key);
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            map.put(key, value instanceof JSONObject || value instanceof JSONArray ? value : String.valueOf(value));
        }
        return map;
    }
}
