package com.cyroza.rotaryengine.config.codec;

import com.cyroza.rotaryengine.util.FileUtils2;
import com.cyroza.rotaryengine.util.TextEncoding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.zip.Deflater;

/**
 * The log file format: a file starts with "AVLG" and a flag byte (1 for stored logs, 0 for an
 * upload header), then blocks, each a 4-byte big-endian length and that many deflated bytes.
 */
public final class Compressor {
    private static final byte[] MAGIC = {'A', 'V', 'L', 'G'};

    /** One block holding the text. */
    public static byte[] encode(String text) {
        byte[] input = text.getBytes(TextEncoding.CHARSET);
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            int n = deflater.deflate(buffer);
            out.write(buffer, 0, n);
        }
        deflater.end();
        byte[] body = out.toByteArray();
        byte[] block = new byte[4 + body.length];
        block[0] = (byte) (body.length >>> 24);
        block[1] = (byte) (body.length >>> 16);
        block[2] = (byte) (body.length >>> 8);
        block[3] = (byte) body.length;
        System.arraycopy(body, 0, block, 4, body.length);
        return block;
    }

    /** Puts the file start before blocks. */
    public static byte[] wrap(byte[] blocks, boolean stored) {
        byte[] out = new byte[MAGIC.length + 1 + blocks.length];
        System.arraycopy(MAGIC, 0, out, 0, MAGIC.length);
        out[MAGIC.length] = (byte) (stored ? 1 : 0);
        System.arraycopy(blocks, 0, out, MAGIC.length + 1, blocks.length);
        return out;
    }

    /** Whether a stored log file does not start as wrap(..., true) makes it. */
    public static boolean isInvalid(File file) {
        byte[] start = new byte[MAGIC.length + 1];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            if (in.read(start) != start.length) {
                return true;
            }
        } catch (IOException e) {
            return true;
        } finally {
            FileUtils2.closeQuietly(in);
        }
        return !Arrays.equals(Arrays.copyOf(start, MAGIC.length), MAGIC) || start[MAGIC.length] != 1;
    }
}
