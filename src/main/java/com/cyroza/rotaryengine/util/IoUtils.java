package com.cyroza.rotaryengine.util;

import java.io.Closeable;

public final class IoUtils {
    public static void closeQuietly(Closeable closeable) {
        FileUtils2.closeQuietly(closeable);
    }
}
