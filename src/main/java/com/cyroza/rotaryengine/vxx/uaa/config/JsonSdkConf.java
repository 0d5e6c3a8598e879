/*
 * Keeps the decrypted sdk.conf contents in a map guarded by a read-write lock, loading lazily and
 * writing changes back encrypted through ConfEncryptor. Loading can recover from sdk.conf.backup,
 * and the use_sdk_backup_file preference records when the main file could be neither restored nor
 * removed, so the next load reads the backup. Updates merge keys into the map, notify, serialize
 * it to JSON and rewrite the file while a backup copy exists.
 */
package com.cyroza.rotaryengine.vxx.uaa.config;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.rotaryengine.sdk.SdkPrefs;
import com.cyroza.rotaryengine.sdk.settings.AbstractConfSource;
import com.cyroza.rotaryengine.vxx.storage.ConfEncryptor;
import com.cyroza.rotaryengine.util.ConfDecryptor;
import com.cyroza.rotaryengine.util.FileHelper;
import com.cyroza.rotaryengine.util.Logger2;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonSdkConf extends AbstractConfSource {
    private final String path;
    private final HashMap cache;
    private final ReadWriteLock lock;
    /**
     * Only ever moves from false to true after a successful decrypt; a later failed reload does
     * not reset it, so ensureLoaded does not retry.
     */
    private final AtomicBoolean loaded;
    private final String backupPath;
    private final SdkPrefs prefs;

    public JsonSdkConf(String sdkLibPath, Context context) {
        path = ConfPaths.buildConfPath(sdkLibPath);
        cache = new HashMap();
        lock = new ReentrantReadWriteLock();
        backupPath = path + ".backup";
        prefs = new SdkPrefs(context);
        loaded = new AtomicBoolean(false);
    }

    @Override
    public final Object getValue(String str) {
        HashMap hashMap;
        Lock readLock = lock.readLock();
        readLock.lock();
        try {
            hashMap = cache;
            return hashMap.get(str);
        } finally {
            readLock.unlock();
        }

    }

    /**
     * noBak true, as used by refresh, skips backup recovery and decrypts sdk.conf directly.
     */
    private boolean load(boolean noBak) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String decryptPath = path;
        File confFile = new File(path);
        // Recover from the backup when the conf file is missing or flagged as unusable
        if (!noBak && (!confFile.exists() || prefs.getBoolean("use_sdk_backup_file", false))) {
            File bakFile = new File(backupPath);
            if (!bakFile.exists()) {
                Logger2.warn("both conf and conf.backup missing");
                return false;
            } else if (FileHelper.copy(new File(backupPath), new File(path))) {
                prefs.putBoolean("use_sdk_backup_file", false);
                new File(backupPath).delete();
            } else {
                // If copying fails, this load reads the backup itself; when the stale sdk.conf
                // cannot be deleted either, the flag stays set so later loads keep preferring the
                // backup.
                decryptPath = backupPath;
                File sdkConf = new File(path);
                if (sdkConf.exists() && !sdkConf.delete()) {
                    prefs.putBoolean("use_sdk_backup_file", true);
                }
            }
        }
        Map decryptConf;
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            // Clearing before decrypting means a failed decrypt leaves the cache empty, and
            // getValue then returns null for every key.
            cache.clear();
            new ConfDecryptor();
            decryptConf = ConfDecryptor.decrypt(decryptPath);
            if (decryptConf == null) {
                return false;
            } else {
                cache.putAll(decryptConf);
                cache.toString();
                loaded.compareAndSet(false, true);
                return true;
            }
        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Returns an empty array on JSONException, which update treats as failure; putOpt leaves out
     * entries whose value is null.
     */
    private byte[] serialize() {
        byte[] confStr;
        Lock readLock = lock.readLock();
        readLock.lock();
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator it = cache.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                jsonObject.putOpt((String) entry.getKey(), entry.getValue());
            }
            jsonObject.toString(4);
            confStr = jsonObject.toString().getBytes();
            return confStr;
        } catch (JSONException e) {
            return new byte[0];
        } finally {
            readLock.unlock();
        }

    }

    @Override
    public final boolean ensureLoaded() {
        if (loaded.get()) {
            return true;
        }
        return load(false);
    }

    @Override
    public final boolean refresh(int type) {
        // Only a type with the bit of value 4 set rereads the file, without backup recovery: type
        // 5 reloads, while type 3 returns true without work.
        if ((type & 4) == 0) {
            return true;
        }
        return load(true);
    }

    @Override
    public final boolean update(int block, Map map) {
        if (isBlocked(block)) {
            return false;
        }
        // Loading first lets the merged map and the rewritten file keep existing keys alongside
        // the new ones.
        if (!loaded.get()) {
            load(false);
        }
        boolean isSuccess;
        // A null or empty map succeeds without notifying or rewriting the file.
        if (map == null || map.isEmpty()) {
            return true;
        }
        Lock writeLock = lock.writeLock();
        writeLock.lock();
        try {
            Set entrySet = map.keySet();
            Iterator it = entrySet.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Empty keys are skipped and existing keys overwritten; a null value is stored
                // here but dropped when serialized.
                if (!TextUtils.isEmpty(key)) {
                    cache.put(key, map.get(key));
                }
            }
        } finally {
            writeLock.unlock();
        }
        isSuccess = false;
        // The cache already holds the new values at this point and keeps them even if the write
        // below fails.
        notifyChanged();
        byte[] confStr = serialize();
        if (confStr.length == 0) {
            Logger2.error("build conf content failed, updateSdkConf failed!");
            return false;
        } else {
            File orgFile = new File(path);
            File bakFile = new File(backupPath);
            // Keep a backup copy while rewriting and restore it if the write fails
            if (FileHelper.copy(orgFile, bakFile)) {
                if (ConfEncryptor.writeEncrypted(confStr, orgFile)) {
                    prefs.putBoolean("use_sdk_backup_file", false);
                    isSuccess = true;
                } else {
                    // After a failed write the backup is copied back and deleted; if that copy
                    // fails the broken sdk.conf is removed, and if removal also fails the flag
                    // makes the next load use the backup.
                    if (FileHelper.copy(bakFile, orgFile)) {
                        prefs.putBoolean("use_sdk_backup_file", false);
                        bakFile.delete();
                    } else if (!orgFile.delete()) {
                        prefs.putBoolean("use_sdk_backup_file", true);
                    }
                }
            } else {
                Logger2.error("can't create backup file, updateSdkConf fail");
            }
            return isSuccess;
        }
    }
}
