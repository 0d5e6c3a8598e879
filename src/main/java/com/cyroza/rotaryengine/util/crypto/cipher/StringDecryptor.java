package com.cyroza.rotaryengine.util.crypto.cipher;

import android.util.Base64;

import com.cyroza.rotaryengine.util.TextEncoding;

import javax.crypto.Cipher;

public final class StringDecryptor {
    private final CipherProvider provider;

    StringDecryptor(CipherProvider provider) {
        this.provider = provider;
    }

    public byte[] decrypt(byte[] data) {
        return provider.run(Cipher.DECRYPT_MODE, data);
    }

    /**
     * Base64 text in, plain text out; null when it does not decrypt.
     */
    public String decrypt(String base64) {
        try {
            return new String(decrypt(Base64.decode(base64, Base64.DEFAULT)), TextEncoding.CHARSET);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
