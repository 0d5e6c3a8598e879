/*
 * Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser. It reads an SVGA file (from the
 * assets or a file) on a background thread and checks its container: a zip holding movie.spec or
 * movie.binary (SVGA 1.x/2.x zip), or a zlib stream (SVGA 2.x). A readable file of either kind
 * parses to an entity (without frames); a missing, empty or other file is an error. The outcome is
 * reported on the main thread.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        default void onError() {
        }

        default void onError(Exception e) {
            onError();
        }
    }

    private static final ExecutorService PARSING = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "svga-parser");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.context = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        PARSING.execute(() -> {
            if (context == null) {
                report(new IOException("no context to read assets with"), callback);
                return;
            }
            try (InputStream in = context.getAssets().open(name)) {
                report(parse(readAll(in)), callback);
            } catch (Exception e) {
                report(e, callback);
            }
        });
    }

    public void decodeFromFile(File file, ParseCompletion callback) {
        PARSING.execute(() -> {
            try (InputStream in = new FileInputStream(file)) {
                report(parse(readAll(in)), callback);
            } catch (Exception e) {
                report(e, callback);
            }
        });
    }

    private void report(SVGAVideoEntity entity, ParseCompletion callback) {
        mainHandler.post(() -> callback.onComplete(entity));
    }

    private void report(Exception error, ParseCompletion callback) {
        mainHandler.post(() -> callback.onError(error));
    }

    /**
     * This stub only checks the container. A zip needs an entry named movie.spec or movie.binary,
     * and any other input must inflate as zlib to at least one byte. The inflated bytes are then
     * dropped, so the entity has no frames, unlike SVGAPlayer, which decodes the movie into
     * sprites and images.
     */
    private static SVGAVideoEntity parse(byte[] bytes) throws IOException, DataFormatException {
        if (bytes.length >= 4 && bytes[0] == 'P' && bytes[1] == 'K' && bytes[2] == 3 && bytes[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                    String name = new File(entry.getName()).getName();
                    if (name.equals("movie.spec") || name.equals("movie.binary")) {
                        return new SVGAVideoEntity();
                    }
                }
            }
            throw new IOException("SVGA zip without movie.spec or movie.binary");
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(bytes);
            byte[] chunk = new byte[4096];
            int total = 0;
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new IOException("not an SVGA file");
                }
                total += n;
            }
            if (total == 0) {
                throw new IOException("empty SVGA file");
            }
            return new SVGAVideoEntity();
        } finally {
            inflater.end();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
