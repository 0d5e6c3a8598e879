package com.cyroza.rotaryengine.util;

import android.util.Base64;

import com.cyroza.rotaryengine.util.crypto.CryptoUtils;
import com.cyroza.rotaryengine.util.crypto.cipher.CipherProvider;
import com.cyroza.rotaryengine.util.crypto.cipher.UidProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads sdk.conf as ConfEncryptor writes it: the masked uid in hex, then Base64 of the type-3
 * encryption of the hex of the content, then the type-1 encryption of the content itself.
 */
public final class ConfDecryptor {
    /**
     * The entries, or null when the file is missing, belongs to another device or does not check
     * out.
     */
    public static Map decrypt(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            byte[] all = readAll(file);
            String uid = UidProvider.getUid();
            String encUid = "";
            if (uid != null && uid.length() != 0) {
                encUid = new BigInteger("0933910847463829232312312").xor(new BigInteger(uid.getBytes())).toString(16);
            }
            byte[] prefix = encUid.getBytes();
            if (all.length < prefix.length || !Arrays.equals(prefix, Arrays.copyOf(all, prefix.length))) {
                return null;
            }
            int rest = all.length - prefix.length;
            // The raw part is n bytes (a multiple of 16); the Base64 part then has a known length.
            for (int n = 16; n < rest; n += 16) {
                int b64Len = 4 * ((2 * n + 16 + 2) / 3);
                if (b64Len + n != rest) {
                    continue;
                }
                byte[] raw = Arrays.copyOfRange(all, all.length - n, all.length);
                String middle = new String(all, prefix.length, b64Len);
                CipherProvider outer = CipherProvider.getInstance(3, null);
                CipherProvider inner = CipherProvider.getInstance(1, null);
                if (outer == null || inner == null) {
                    return null;
                }
                byte[] hex = outer.getDecryptor().decrypt(Base64.decode(middle, Base64.NO_WRAP));
                if (!Arrays.equals(hex, CryptoUtils.encode(raw).getBytes())) {
                    return null;
                }
                String json = new String(inner.getDecryptor().decrypt(raw), TextEncoding.CHARSET);
                return JsonUtils.toMap(new JSONObject(json));
            }
            return null;
        } catch (IOException | JSONException | RuntimeException e) {
            Logger2.warn("ConfDecryptor", "can't read " + path, e);
            return null;
        }
    }

    private static byte[] readAll(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
                off += n;
            }
        } finally {
            FileUtils2.closeQuietly(in);
        }
        return data;
    }
}
