package com.cyroza.rotaryengine.util.hash;

/**
 * 32-bit FNV-1a over the first len bytes.
 */
public final class ByteHasher {
    public static int hash(byte[] data, int len) {
        int h = 0x811C9DC5;
        for (int i = 0; i < len && i < data.length; i++) {
            h ^= data[i] & 0xFF;
            h *= 0x01000193;
        }
        return h;
    }
}
