package com.cyroza.rotaryengine.util;

import java.nio.charset.Charset;

public final class TextEncoding {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
