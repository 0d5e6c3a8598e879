/*
 * addDownTask queues picture downloads on a single background thread, so they run one after
 * another in call order. Each picture is stored in the cache folder "turn", named by its URL's
 * hash code. A picture appears under that name only after its whole body was written, so
 * getCacheImage, which only checks the name, never returns a half-written file.
 */
package com.garsatix.mediator.centercall.turntable.down;

import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the turntable's prize pictures one at a time into the app's cache, so the wheel can
 * draw them; getCacheImage gives the local file of a picture, or "" while it is not there.
 */
public class TurnDownQueue {

    private static TurnDownQueue instance;
    private final ExecutorService queue = Executors.newSingleThreadExecutor();

    public static synchronized TurnDownQueue getInstance() {
        if (instance == null) {
            instance = new TurnDownQueue();
        }
        return instance;
    }

    /**
     * The folder is created on every call, so it exists both for a check and for a write; the same
     * URL always maps to the same file.
     */
    private File fileFor(String url) {
        File dir = new File(BaseApplication.getInstance().getContext().getCacheDir(), "turn");
        dir.mkdirs();
        return new File(dir, String.valueOf(url.hashCode()));
    }

    public void addDownTask(String id, final String url) {
        // Empty URLs and pictures already on disk are skipped when the task is queued; this check
        // is not repeated when the task runs.
        if (TextUtils.isEmpty(url) || fileFor(url).exists()) {
            return;
        }
        queue.execute(new Runnable() {
            @Override
            public void run() {
                File target = fileFor(url);
                // The download is written to a ".part" file first and renamed to the final name
                // only after the copy loop ends without error.
                File part = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        in = connection.getInputStream();
                        out = new FileOutputStream(part);
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                        out.close();
                        in.close();
                    } finally {
                        closeQuietly(out);
                        closeQuietly(in);
                        connection.disconnect();
                    }
                    part.renameTo(target);
                } catch (Exception e) {
                    part.delete();
                }
            }
        });
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns "" for an empty URL or a picture not yet downloaded, so callers must check the
     * result before loading a file from it.
     */
    public String getCacheImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        File file = fileFor(url);
        return file.exists() ? file.getPath() : "";
    }
}
