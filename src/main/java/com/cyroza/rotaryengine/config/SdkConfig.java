/*
 * Holds one server-delivered configuration map and the static helpers ConfUpdater uses around it.
 * buildPostParams assembles the request JSON: an app id hash, uid, current version and conf id, a
 * signed secret and a timestamp. createDecryptor derives a key and IV from that secret and
 * api_version. parse validates the reply and turns data.conf into a map, and save writes that map
 * into the config store. needsUpdate and markUpdated share the last_update_sdk_conf_time
 * preference to space fetches by a period given in hours.
 */
package com.cyroza.rotaryengine.config;

import android.os.Bundle;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyroza.rotaryengine.config.device.DeviceIdentity;
import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.util.JsonUtils;
import com.cyroza.rotaryengine.util.SdkLog;
import com.cyroza.rotaryengine.util.StringCodec;
import com.cyroza.rotaryengine.util.TextEncoding;
import com.cyroza.rotaryengine.util.crypto.HashUtils;
import com.cyroza.rotaryengine.util.crypto.cipher.CipherProvider;
import com.cyroza.rotaryengine.util.crypto.cipher.StringDecryptor;

/**
 * 服务端下发的 SDK 配置，以及请求参数的构造与响应解析
 */
final class SdkConfig {
    /**
     * Default fetch interval in milliseconds, used when sdk.updateConfPeriod is unset: 259200000
     * ms = 72 hours = 3 days.
     */
    private static final Long defaultUpdatePeriod = 259200000L;
    private final Map conf;

    private SdkConfig(Map map) {
        // Copies the parsed map so that later changes to the source map do not affect this config.
        this.conf = new HashMap(map);
    }

    static SdkConfig parse(SdkModule sdkModule, String str) throws JSONException {
        // An empty body, including one that decrypted to nothing, gives null, so nothing is saved.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        JSONObject json = new JSONObject(str);
        json.toString(4);
        // Only errCode 10000 counts as success; a missing errCode throws a JSONException, which
        // fetchConf swallows.
        int errCode = json.getInt("errCode");
        if (errCode != 10000) {
            json.getString("errInfo");
            Integer.valueOf(errCode);
            return null;
        }
        Integer.valueOf(json.getInt("cost"));
        JSONObject data = data(json);
        // data.version must be an int and data.conf must be an object, otherwise a JSONException
        // propagates to fetchConf.
        int dataVersion = data.getInt("version");
        int version = getVersion(sdkModule);
        try {
            // confid is optional in the reply, so its absence is caught and ignored.
            data.getString("confid");
        } catch (JSONException e) {
        }
        getConfId(sdkModule);
        Integer.valueOf(version);
        Integer.valueOf(dataVersion);
        JSONObject confJson = data.getJSONObject("conf");
        new JsonUtils();
        Map map = JsonUtils.toMap(confJson);
        return new SdkConfig(map);
    }

    private static JSONObject data(JSONObject json) throws JSONException {
        return json.getJSONObject("data");
    }

    static void save(SdkModule sdkModule, SdkConfig sdkConfig) {
        Map map = sdkConfig.conf;
        // A null module or an empty map writes nothing; otherwise every entry goes to putAll with
        // 1 as the first argument.
        if (sdkModule != null && !map.isEmpty()) {
            Boolean.valueOf(sdkModule.getConfigStore().putAll(1, map));
        }
    }

    static boolean needsUpdate(SdkModule sdkModule) {
        long longValue = defaultUpdatePeriod.longValue();
        String str = (String) sdkModule.getConfigStore().get("sdk.updateConfPeriod");
        if (!TextUtils.isEmpty(str)) {
            // The period is configured in hours: "24" becomes 24 * 3600 * 1000 = 86400000 ms. A
            // non-numeric value throws NumberFormatException.
            longValue = Long.parseLong(str) * 3600 * 1000;
        }
        Long period = Long.valueOf(longValue);
        long currentTimeMillis = System.currentTimeMillis();
        long lastUpdateTime = sdkModule.getPrefs().getLong("last_update_sdk_conf_time");
        // A stored time of 0 forces an update.
        if (lastUpdateTime == 0) {
            return true;
        }
        // Example: last update at t with the 72 h default; a call at t + 71 h returns false, and
        // one at t + 72 h returns true.
        return currentTimeMillis - lastUpdateTime >= period.longValue();
    }

    /**
     * Checks the request params rather than the response; buildPostParams sets content_type to 1,
     * so this is true for its output.
     */
    static boolean isContentTypeValid(JSONObject jSONObject) {
        try {
            return jSONObject.getInt("content_type") == 1;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] md5(String str) {
        // Empty input returns a 16-byte array, the MD5 length, without hashing.
        if (TextUtils.isEmpty(str)) {
            return new byte[16];
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(str.getBytes(TextEncoding.CHARSET));
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return new byte[16];
        }
    }

    /**
     * The key is the raw 16-byte MD5 of secret. The IV is the uppercased short hex digest of
     * secret + api_version, taken as bytes. Both go into a Bundle under "k" and "iv" for
     * CipherProvider.create(1, ...). A missing field or a null provider returns null, and
     * doRequest then parses the body as received.
     */
    static StringDecryptor createDecryptor(JSONObject jSONObject) {
        try {
            String string = jSONObject.getString("secret");
            String string2 = jSONObject.getString("api_version");
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string2)) {
                return null;
            }
            byte[] md5 = md5(string);
            byte[] bytes = HashUtils.shortDigestHex(string.concat(string2)).toUpperCase(Locale.US).getBytes(TextEncoding.CHARSET);
            Bundle bundle = new Bundle();
            bundle.putByteArray("k", md5);
            bundle.putByteArray("iv", bytes);
            CipherProvider cipherProvider = CipherProvider.create(1, bundle);
            if (cipherProvider == null) {
                return null;
            }
            return cipherProvider.getDecryptor();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    static void markUpdated(SdkModule sdkModule) {
        // Uses wall-clock time, so moving the clock backwards makes needsUpdate wait longer than
        // the period.
        sdkModule.getPrefs().putLong("last_update_sdk_conf_time", System.currentTimeMillis());
    }

    static String getUpdateUrl(SdkModule sdkModule) {
        String defaultUrl = StringCodec.decode("68747470733a2f2f6373652e61766c79756e2e636f6d2f636f6e662fb6a703bde5ee539b2b9d");
        String str = (String) sdkModule.getConfigStore().get("sdk.updateConfUrl");
        // A non-empty sdk.updateConfUrl in the config store overrides the built-in default URL.
        return !TextUtils.isEmpty(str) ? str : defaultUrl;
    }

    static JSONObject buildPostParams(SdkModule sdkModule) {
        try {
            String sdkPackageName = sdkModule.getContext().getPackageName();
            // Seconds since the epoch, used for both the secret and time_stamp so that the two
            // agree.
            String timestamp = Long.toString(System.currentTimeMillis() / 1000);
            String appKey = sdkModule.getAppKey();
            String packageName = sdkModule.getContext().getPackageName();
            String appId = "error";
            // appid falls back to the literal "error" when the app key or package name is empty.
            // Otherwise it is the lowercase digest of both uppercased, e.g. package "com.a" with
            // key "k1" hashes "COM.AK1".
            if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(packageName)) {
                String digest = HashUtils.digestHex(packageName.toUpperCase(Locale.US).concat(appKey.toUpperCase(Locale.US))).toLowerCase(Locale.US);
                if (!TextUtils.isEmpty(digest)) {
                    appId = digest;
                }
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.putOpt("appid", appId);
            jSONObject.putOpt("sdk.pkg", sdkPackageName);
            jSONObject.putOpt("uid", DeviceIdentity.getUid(sdkModule.getContext()));
            jSONObject.putOpt("version", Integer.valueOf(getVersion(sdkModule)));
            jSONObject.putOpt("api_version", "2.0");
            jSONObject.putOpt("content_type", Integer.valueOf(1));
            String confId = getConfId(sdkModule);
            if (!TextUtils.isEmpty(confId)) {
                jSONObject.putOpt("confid", confId);
            }
            String str2 = (String) sdkModule.getConfigStore().get("sdk.confUpdateKey");
            if (TextUtils.isEmpty(str2)) {
                str2 = "";
            }
            // secret is the uppercase digest of appid + timestamp + sdk.confUpdateKey (empty if
            // unset), and it later seeds the response decryptor.
            jSONObject.putOpt("secret", !TextUtils.isEmpty(appId) ? HashUtils.digestHex(appId.concat(timestamp).concat(str2)).toUpperCase(Locale.getDefault()) : "");
            jSONObject.putOpt("time_stamp", Long.valueOf(Long.parseLong(timestamp)));
            jSONObject.toString(4);
            return jSONObject;
        } catch (JSONException e) {
            SdkLog.error("UpdateSdkConf", "getPostParameter meets exception", e);
            // Returns null when any put fails.
            return null;
        }
    }

    private static int getVersion(SdkModule sdkModule) {
        String str = (String) sdkModule.getConfigStore().get("conf.version");
        if (TextUtils.isEmpty(str)) {
            // A missing conf.version means version 1; a non-numeric value throws
            // NumberFormatException.
            return 1;
        }
        return Integer.parseInt(str);
    }

    private static String getConfId(SdkModule sdkModule) {
        String str = (String) sdkModule.getConfigStore().get("conf.id");
        if (TextUtils.isEmpty(str)) {
            // An empty conf.id is normalized to null, so buildPostParams omits confid.
            return null;
        }
        return str;
    }
}
