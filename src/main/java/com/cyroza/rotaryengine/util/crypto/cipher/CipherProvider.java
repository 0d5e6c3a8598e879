package com.cyroza.rotaryengine.util.crypto.cipher;

import android.os.Bundle;

import com.cyroza.rotaryengine.util.TextEncoding;
import com.cyroza.rotaryengine.util.crypto.HashUtils;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES ciphers of the engine. Type 1 is AES/CBC (key "k", iv "iv"), type 3 AES/ECB (key "k"). With
 * no params both are keyed from the device uid, which binds stored config to the device.
 */
public final class CipherProvider {
    private final String transformation;
    private final SecretKeySpec key;
    private final IvParameterSpec iv;

    private CipherProvider(String transformation, byte[] key, byte[] iv) {
        this.transformation = transformation;
        this.key = new SecretKeySpec(key, "AES");
        this.iv = iv == null ? null : new IvParameterSpec(iv);
    }

    /**
     * Null for an unknown type or a key or iv that is not 16 bytes.
     */
    public static CipherProvider create(int type, Bundle params) {
        byte[] key;
        byte[] iv = null;
        if (params != null) {
            key = params.getByteArray("k");
            iv = params.getByteArray("iv");
        } else {
            String uid = UidProvider.getUid();
            key = HashUtils.md5(type + uid);
            if (type == 1) {
                iv = HashUtils.shortDigestHex(uid).getBytes(TextEncoding.CHARSET);
            }
        }
        if (key == null || key.length != 16) {
            return null;
        }
        if (type == 1) {
            return iv == null || iv.length != 16 ? null : new CipherProvider("AES/CBC/PKCS5Padding", key, iv);
        }
        if (type == 3) {
            return new CipherProvider("AES/ECB/PKCS5Padding", key, null);
        }
        return null;
    }

    public static CipherProvider getInstance(int type, Bundle params) {
        return create(type, params);
    }

    byte[] run(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            if (iv == null) {
                cipher.init(mode, key);
            } else {
                cipher.init(mode, key, iv);
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public Encryptor getEncryptor() {
        return new Encryptor();
    }

    public StringDecryptor getDecryptor() {
        return new StringDecryptor(this);
    }

    public final class Encryptor {
        public byte[] encrypt(byte[] data) {
            return run(Cipher.ENCRYPT_MODE, data);
        }
    }
}
