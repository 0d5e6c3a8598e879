package com.cyroza.rotaryengine.util.hash;

import com.cyroza.rotaryengine.util.TextEncoding;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-1 hex of the id. */
public final class AltIdHasher {
    public static String hash(String value) {
        try {
            return HexEncoder.encode(MessageDigest.getInstance("SHA-1").digest(value.getBytes(TextEncoding.CHARSET)));
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
