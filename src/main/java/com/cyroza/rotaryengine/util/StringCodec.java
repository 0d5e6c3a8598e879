package com.cyroza.rotaryengine.util;

/**
 * The engine keeps some of its strings (its default config address) as hex. No decoder for them is
 * written here: decode hands back what it is given, so such a string stays as it is and what uses
 * it (the config update) fails and is logged.
 */
public final class StringCodec {
    public static String decode(String encoded) {
        return encoded;
    }
}
