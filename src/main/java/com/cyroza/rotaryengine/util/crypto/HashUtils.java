package com.cyroza.rotaryengine.util.crypto;

import com.cyroza.rotaryengine.util.TextEncoding;
import com.cyroza.rotaryengine.util.hash.HexEncoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class HashUtils {
    public static byte[] md5(String value) {
        try {
            return MessageDigest.getInstance("MD5").digest(value.getBytes(TextEncoding.CHARSET));
        } catch (NoSuchAlgorithmException e) {
            return new byte[16];
        }
    }

    /** MD5 of the text as 32 lower-case hex digits. */
    public static String digestHex(String value) {
        return HexEncoder.encode(md5(value)).toLowerCase(Locale.US);
    }

    /** The middle 16 of the 32 MD5 hex digits. */
    public static String shortDigestHex(String value) {
        return digestHex(value).substring(8, 24);
    }
}
