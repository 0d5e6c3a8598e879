package com.cyroza.rotaryengine.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileHelper {
    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getAbsolutePath());
            }
        }
        return !file.exists() || file.delete();
    }

    /**
     * Copies from to to, replacing it. False when from is missing or the copy fails.
     */
    public static boolean copy(File from, File to) {
        if (!from.isFile()) {
            return false;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to, false);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger2.warn("FileHelper", "copy failed", e);
            return false;
        } finally {
            FileUtils2.closeQuietly(in);
            FileUtils2.closeQuietly(out);
        }
    }
}
