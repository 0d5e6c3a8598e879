package com.android.baselibrary.util;

import android.os.Environment;

import com.android.baselibrary.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the app: its storage root, log files, size limits of uploads.
 */
public class FileUtils {

    /** largest image that may be uploaded */
    private static final long MAX_IMAGE_SIZE = 10 * 1024 * 1024;
    /** largest video that may be uploaded */
    private static final long MAX_VIDEO_SIZE = 50 * 1024 * 1024;

    /** the app's storage root: the external files folder, or the internal one */
    public static String getSDCardRoot() {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = BaseApplication.getInstance().getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = BaseApplication.getInstance().getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** dir (under the root) and fileName in it, made when missing; returns the file's path */
    public static String createMkdirsAndFiles(String dir, String fileName) {
        File folder = new File(getSDCardRoot() + dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }

    /** like createMkdirsAndFiles, but the file starts empty */
    public static String createNewMkdirsAndFiles(String dir, String fileName) {
        File file = new File(getSDCardRoot() + dir, fileName);
        if (file.exists()) {
            file.delete();
        }
        return createMkdirsAndFiles(dir, fileName);
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static boolean checkImageSize(long size) {
        return size > 0 && size <= MAX_IMAGE_SIZE;
    }

    public static boolean checkVideoSize(long size) {
        return size > 0 && size <= MAX_VIDEO_SIZE;
    }

    /** copies from into to (replacing it when rewrite); whether it worked */
    public static boolean copyfile(File from, File to, boolean rewrite) {
        if (from == null || !from.exists() || !from.isFile() || !from.canRead()) {
            return false;
        }
        if (to.getParentFile() != null && !to.getParentFile().exists()) {
            to.getParentFile().mkdirs();
        }
        if (to.exists() && !rewrite) {
            return false;
        }
        if (to.exists() && rewrite) {
            to.delete();
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** path as a folder, made when missing */
    public static String checkDirPath(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** the folder pathName, made when missing */
    public static File fileInvailed(String pathName) {
        File dir = new File(pathName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** deletes path, a file or a folder with everything in it */
    public static void deleteFile(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        file.delete();
    }
}
