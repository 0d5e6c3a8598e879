package com.cyroza.rotaryengine.util.crypto;

import com.cyroza.rotaryengine.util.hash.HexEncoder;

public final class CryptoUtils {
    /** Bytes as hex text. */
    public static String encode(byte[] data) {
        return HexEncoder.encode(data);
    }

    public static byte[] decode(String text) {
        return HexEncoder.decode(text);
    }
}
