package com.cyroza.rotaryengine.util;

import java.nio.charset.Charset;

public final class Constants2 {
    public static final Charset CHARSET = TextEncoding.CHARSET;
}
