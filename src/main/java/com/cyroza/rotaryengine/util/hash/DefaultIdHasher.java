package com.cyroza.rotaryengine.util.hash;

import com.cyroza.rotaryengine.util.crypto.HashUtils;

/** MD5 hex of the id. */
public final class DefaultIdHasher {
    public static String hash(String value) {
        return HashUtils.digestHex(value);
    }
}
