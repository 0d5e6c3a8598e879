/*
 * Derives and caches device identifier strings from the id list DeviceInfo returns, and builds a
 * UDID from the engine's raw id. Public entry points are class-synchronized and share the static
 * caches and idMode. A cache counts as filled only when it is non-empty and not "ERR_D", so a
 * failed lookup is retried on the next call. Cached ids go through hashId, either whole or cut
 * into five-character pieces padded with random characters by buildGroupedId. getUdid picks its
 * format from idMode on every call.
 */
package com.cyroza.rotaryengine.deviceid;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.rotaryengine.runtime.EngineContext;
import com.cyroza.rotaryengine.util.Constants2;
import com.cyroza.rotaryengine.util.DeviceInfo;
import com.cyroza.rotaryengine.util.Logger2;
import com.cyroza.rotaryengine.util.hash.AltIdHasher;
import com.cyroza.rotaryengine.util.hash.ByteHasher;
import com.cyroza.rotaryengine.util.hash.DefaultIdHasher;
import com.cyroza.rotaryengine.util.hash.HexEncoder;
import com.cyroza.rotaryengine.util.udid.UdidSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.zip.CRC32;

public final class UdidGenerator {
    /**
     * Holds the raw list briefly inside loadIdList, then the grouped result that later calls
     * return.
     */
    private static List cachedIdList = null;
    private static String cachedDeviceId = "";
    private static String cachedUdid = "";
    private static String cachedOaid = "";
    private static String cachedImei = "";
    private static String cachedAndroidId = "";
    /**
     * Mode 2 hashes with AltIdHasher and any other mode with DefaultIdHasher. In getUdid, mode 2
     * returns that AltIdHasher hash, mode 3 returns the raw id, and other modes build the
     * CRC-based UDID; setIdMode switches to 3.
     */
    private static int idMode = 1;

    public static synchronized String getAndroidUdid(Context context) {
        return UdidSource.getAndroidUdid(context);
    }

    /**
     * Fills cachedAndroidId from the first entry of the device's id list, passed through
     * buildGroupedId. An exception leaves "ERR_D" cached, which the next call treats as empty and
     * retries.
     */
    private static synchronized String resolveDeviceId(Context context, int idMode) {
        try {
            if (!TextUtils.isEmpty(cachedAndroidId) && !"ERR_D".equals(cachedAndroidId)) {
                return cachedAndroidId;
            }

            List idList = DeviceInfo.getIdList(context);
            // With keepList false this puts the first list entry, or "" for a null or empty list,
            // into cachedAndroidId, which the next line reads back.
            storeIdList(idList, false);

            cachedAndroidId = buildGroupedId(cachedAndroidId, "ERR_D", idMode);
        } catch (Exception exception) {
            Logger2.error("SDKUDID", String.format("catch an exception in %s", "ERR_D"), exception);
            cachedAndroidId = "ERR_D";
        }

        return cachedAndroidId;
    }

    /**
     * Pieces shorter than five characters are only uppercased; pieces of five or more are replaced
     * by their hash.
     */
    private static String formatId(String value, int idMode) {
        if (value.length() < 5) {
            return value.toUpperCase(Locale.getDefault());
        } else {
            return hashId(value, idMode);
        }
    }

    // Groups of five characters, each followed by two random characters.
    private static String buildGroupedId(String value, String fallback, int idMode) {
        // Null or empty input yields the fallback. Output also begins with a random pair, so each
        // piece sits between two pairs.
        if (TextUtils.isEmpty(value)){
            return fallback;
        }else {
            StringBuilder builder = new StringBuilder();
            String partC = "";
            String partD = "";
            int length = value.length();
            String partB;
            String partA;
            // Example, 12 characters: A takes characters 0-4, B 5-9, C the last two, D stays
            // empty, giving pair+hash(A)+pair+hash(B)+pair+upper(C)+pair. Five or fewer characters
            // become A alone.
            if (length > 5) {
                partA = value.substring(0, 5);
                if (length > 10) {
                    partB = value.substring(5, 10);
                    if (length > 15) {
                        partC = value.substring(10, 15);
                        partD = value.substring(15);
                    }else {
                        partC = value.substring(10);
                    }
                }else {
                    partB = value.substring(5);
                }
            }else {
                partA = value;
                partB = partC;
            }

            builder.append(randomSuffix());
            if (!TextUtils.isEmpty(partA)) {
                builder.append(formatId(partA,idMode));
                builder.append(randomSuffix());
                if (!TextUtils.isEmpty(partB)) {
                    builder.append(formatId(partB, idMode));
                    builder.append(randomSuffix());
                    if (!TextUtils.isEmpty(partC)) {
                        builder.append(formatId(partC, idMode));
                        builder.append(randomSuffix());
                        if (!TextUtils.isEmpty(partD)) {
                            // Everything past the fifteenth character is appended as one
                            // uppercased block, neither split nor hashed.
                            builder.append(partD.toUpperCase(Locale.getDefault()));
                            builder.append(randomSuffix());
                        }
                    }
                }
                return builder.toString();
            }
        }
        return fallback;
    }

    public static synchronized void setIdMode() {
        idMode = 3;
    }

    /**
     * keepList true replaces cachedIdList with the raw list; false touches only cachedAndroidId.
     */
    private static void storeIdList(List idList, boolean keepList) {
        if (keepList) {
            cachedIdList = idList;
        } else {
            cachedAndroidId = idList != null && !idList.isEmpty() ? (String) idList.get(0) : "";
        }
    }

    /**
     * Little-endian packing: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01}.
     */
    private static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[0] = (byte)(value & 255);
        bytes[1] = (byte)(value >> 8 & 255);
        bytes[2] = (byte)(value >> 16 & 255);
        bytes[3] = (byte)(value >> 24 & 255);
        return bytes;
    }

    /**
     * Not synchronized itself; it reads idMode through the synchronized getter. Returns
     * "errUID_Java" when there is no engine instance, the raw id or its hash is empty, or the hex
     * result is too short.
     */
    public static String getUdid() {
        EngineContext engine;
        if (getIdMode() == 2) {
            engine = EngineContext.getInstance();
            if (engine == null) {
                return "errUID_Java";
            } else {
                AtomicReference reference = new AtomicReference();
                reference.set(DeviceInfo.getRawId(engine));
                String rawId = (String)reference.get();
                if (TextUtils.isEmpty(rawId)) {
                    return "errUID_Java";
                } else {
                    rawId = AltIdHasher.hash(rawId);
                    return TextUtils.isEmpty(rawId) ? "errUID_Java" : rawId.toLowerCase(Locale.US);
                }
            }
        } else {
            engine = EngineContext.getInstance();
            if (engine == null) {
                return "errUID_Java";
            } else {
                AtomicReference reference = new AtomicReference();
                reference.set(DeviceInfo.getRawId(engine));
                String rawId = (String)reference.get();
                if (TextUtils.isEmpty(rawId)) {
                    return "errUID_Java";
                } else if (getIdMode() == 3) {
                    return rawId;
                } else {
                    // After this step "AA:BB" and "aabb" produce the same value.
                    String normalized = rawId.replace(":", "").toLowerCase(Locale.US);
                    long crcValue;
                    if (TextUtils.isEmpty(normalized)) {
                        crcValue = 0L;
                    } else {
                        CRC32 crc = new CRC32();
                        crc.update(normalized.getBytes(Constants2.CHARSET));
                        crcValue = crc.getValue();
                    }

                    // The CRC32 value lies in 0..2^32-1; the cast keeps its low 32 bits as a
                    // signed int for intToBytes.
                    int crcInt = (int)crcValue;
                    new ByteHasher();
                    int byteHash = ByteHasher.hash(normalized.getBytes(), normalized.length());
                    byte[] crcBytes = intToBytes(crcInt);
                    byte[] hashBytes = intToBytes(byteHash);
                    // First eight bytes hold the CRC32 and the byte hash; the rest stays zero.
                    byte[] combined = new byte[16];
                    System.arraycopy(crcBytes, 0, combined, 0, 4);
                    System.arraycopy(hashBytes, 0, combined, 4, 4);
                    String hex = HexEncoder.encode(combined);
                    // At two hex characters per byte, the first 16 characters cover exactly the
                    // CRC and the byte hash and drop the zero tail.
                    if (!TextUtils.isEmpty(hex) && hex.length() > 15) {
                        return hex.substring(0, 16).toLowerCase(Locale.US);
                    }
                    return "errUID_Java";
                }
            }
        }
    }

    /**
     * Returns the grouped id from cachedAndroidId via resolveDeviceId, using the current idMode.
     */
    public static synchronized String getCachedDeviceId(Context context) {
        return resolveDeviceId(context, getIdMode());
    }

    /**
     * Caches the first id-list entry hashed whole, with no random characters, so repeated calls
     * return the same string. An empty list or an exception stores "ERR_D", which is retried.
     */
    private static synchronized String resolveCachedDeviceId(Context context, int idMode) {
        try {
            if (!TextUtils.isEmpty(cachedDeviceId) && !"ERR_D".equals(cachedDeviceId)) {
                return cachedDeviceId;
            }

            List idList = DeviceInfo.getIdList(context);
            if (idList != null && !idList.isEmpty()) {
                cachedDeviceId = (String)idList.get(0);
            } else {
                cachedDeviceId = "";
            }

            if (TextUtils.isEmpty(cachedDeviceId)) {
                cachedDeviceId = "ERR_D";
            } else {
                cachedDeviceId = hashId(cachedDeviceId, idMode);
            }
        } catch (Exception exception) {
            Logger2.error("SDKUDID", String.format("catch an exception in %s", "ERR_D"), exception);
            cachedDeviceId = "ERR_D";
        }

        return cachedDeviceId;
    }

    private static String hashId(String value, int idMode) {
        // The result is uppercased with the default locale.
        return (idMode == 2 ? AltIdHasher.hash(value) : DefaultIdHasher.hash(value)).toUpperCase(Locale.getDefault());
    }


    private static synchronized int getIdMode() {
        return idMode;
    }

    public static synchronized List getIdList(Context context) {
        return loadIdList(context);
    }

    /**
     * Rounding Math.random()*35 gives indexes 0..35, always inside the 36-character alphabet.
     */
    private static String randomSuffix() {
        StringBuilder builder = new StringBuilder();
        for(int i = 0; i < 2; i++){
            double swatch = Math.random() * 35.0 ;
            long s = Math.round(swatch);
            char ab = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt((int) s);
            builder.append(ab);
        }
        return builder.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Returns the whole-id hash cached in cachedDeviceId, using the current idMode.
     */
    public static synchronized String getDeviceIdForMode(Context context) {
        return resolveCachedDeviceId(context, getIdMode());
    }

    public static String getSdkUdid(Context context) {
        return UdidSource.getSdkUdid(context);
    }

    /**
     * Returns the cache unless it is empty or starts with "ERR_D". Otherwise each raw id is
     * grouped with hash mode 2 regardless of idMode. An exception or an empty source yields the
     * one-element list ["ERR_D"].
     */
    private static synchronized List loadIdList(Context context) {
        List<String> result = new ArrayList();

        try {
            if (cachedIdList != null && !cachedIdList.isEmpty() && !"ERR_D".equals(cachedIdList.get(0))) {
                return cachedIdList;
            }
            List idList = DeviceInfo.getIdList(context);
            // Caches the raw list so the loop can walk it; the assignment after the loop
            // overwrites it.
            storeIdList(idList, true);
            if (cachedIdList != null && !cachedIdList.isEmpty()) {
                for (String id : (List<String>) cachedIdList) {
                    id = buildGroupedId(id, "ERR_D", 2);
                    result.add(id);
                }
            }
        } catch (Exception exception) {
            Logger2.error("SDKUDID", String.format("catch an exception in %s", "ERR_D"), exception);
        }

        if (result.isEmpty()) {
            result.add("ERR_D");
        }

        cachedIdList = result;
        return result;
    }
}
