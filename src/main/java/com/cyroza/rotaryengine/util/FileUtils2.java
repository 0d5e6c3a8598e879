package com.cyroza.rotaryengine.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils2 {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Writes data to file, after what it holds when append is true; the folder is made if needed.
     */
    public static void writeBytes(byte[] data, File file, boolean append) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file, append);
        try {
            out.write(data);
            out.flush();
        } finally {
            closeQuietly(out);
        }
    }
}
