/*
 * Encrypts configuration bytes and rewrites a file as three concatenated parts: a masked device
 * uid, a Base64 string of the encoded content encrypted a second time, and the first-stage
 * encrypted bytes. JsonSdkConf.update calls it after backing the file up, and restores that backup
 * when it returns false.
 */
package com.cyroza.rotaryengine.vxx.storage;

import android.util.Base64;

import com.cyroza.rotaryengine.util.FileUtils2;
import com.cyroza.rotaryengine.util.Logger2;
import com.cyroza.rotaryengine.util.crypto.CryptoUtils;
import com.cyroza.rotaryengine.util.crypto.cipher.CipherProvider;
import com.cyroza.rotaryengine.util.crypto.cipher.UidProvider;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;

public final class ConfEncryptor {
    public static boolean writeEncrypted(byte[] confStr, File orgFile) {
        RandomAccessFile writer = null;
        boolean isSuccess = false;
        try {
            // File.delete returns false for a missing file, so the target must already exist;
            // otherwise nothing is written and false is returned.
            if (!orgFile.delete() || !orgFile.createNewFile()) {
                return false;
            }
            CipherProvider instance = CipherProvider.getInstance(1, null);
            byte[] rawA = instance == null ? null : instance.getEncryptor().encrypt(confStr);
            String encoded = CryptoUtils.encode(rawA);
            byte[] strA = encoded.getBytes();
            CipherProvider instance2 = CipherProvider.getInstance(3, null);
            // Flag 2 is Base64.NO_WRAP, so this part contains no line breaks.
            String encConfStr2 = Base64.encodeToString(instance2 == null ? null : instance2.getEncryptor().encrypt(strA), 2);
            String uid = UidProvider.getUid();
            String encUid = "";
            if (!(uid == null || uid.length() == 0)) {
                // The uid's bytes are read as a signed big integer, XORed with a fixed constant
                // and written as hex; a null or empty uid leaves this part empty.
                encUid = new BigInteger("0933910847463829232312312").xor(new BigInteger(uid.getBytes())).toString(16);
            }
            writer = new RandomAccessFile(orgFile, "rw");
            // Written in order: masked uid, Base64 of the re-encrypted encoded content, encrypted content
            writer.write(encUid.getBytes());
            writer.write(encConfStr2.getBytes());
            writer.write(rawA);
            return true;
        } catch (Exception e) {
            if (!orgFile.delete()) {
                Logger2.log("ConfEncryptor", "fail to delete file: %s", orgFile.getAbsoluteFile());
            }
        } finally {
            FileUtils2.closeQuietly(writer);
        }
        return isSuccess;
    }
}
