/*
 * Extracts the SDK's data archive from the app's assets into the data directory when the SDK
 * version changed or sdk.conf is missing. Before unpacking, each ConfProcessor gets the version
 * map read from the archive's sdk_conf/version.conf and may add entry names to skip. Any processor
 * returning true sets bit 4 in the result. unpackAssets returns 0 when nothing needed unpacking,
 * -1 when extraction failed, and otherwise those flags.
 */
package com.cyroza.rotaryengine.init.assets;

import android.content.Context;
import android.content.res.AssetManager;

import com.cyroza.rotaryengine.core.SdkContext;
import com.cyroza.rotaryengine.core.SdkPreferences;
import com.cyroza.rotaryengine.vxx.storage.ConfProcessor;
import com.cyroza.rotaryengine.vxx.storage.ResultHolder;
import com.cyroza.rotaryengine.util.FileUtils2;
import com.cyroza.rotaryengine.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AssetUnpacker {

    /**
     * The stored data version is read under the same derived key that AbstractSdkInitializer.init
     * writes after a successful start-up. So once init has finished, the same version skips
     * unpacking for as long as sdk.conf exists.
     */
    public static int unpackAssets(SdkContext sdk, String assetFile, List skipList) {
        File sdkConfFile = new File(sdk.getConfDir(), "sdk.conf");
        SdkPreferences prefs = sdk.getPreferences();
        String sdkName = sdk.getSdkName();
        String dataVesionKey;
        if (!"avlsdk".equalsIgnoreCase(sdkName)) {
            int indx = sdkName.indexOf(95);
            dataVesionKey = "AVLA_DATA_VERSION" + sdkName.substring(indx).toUpperCase(Locale.getDefault());
        } else {
            dataVesionKey = "AVLA_DATA_VERSION";
        }

        String newVer = sdk.getAppInfo().getSdkVersion();
        String oldVer = prefs.getString(dataVesionKey, "");
        if (!sdkConfFile.exists() || !newVer.equals(oldVer)) {
            AtomicInteger flags = new AtomicInteger();
            List excludedFiles = collectExcludedFiles(sdk, assetFile, flags, skipList);
            // version.conf is only metadata for the processors and is never written to disk.
            excludedFiles.add("sdk_conf/version.conf");
            Context context = sdk.getContext();
            if (unzipAssets(context, assetFile, sdk.getDataDir(), excludedFiles)) {
                // Gives 4 when at least one processor returned true, else 0.
                return flags.get();
            } else {
                Logger2.logException("AssetsHelper", "caught exception", new Exception("unzip sdk data " + assetFile + " failed!"));
                return -1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Runs every processor in order with one shared ResultHolder and version map; processors
     * append skipped entry names to the returned list. With a null or empty skip list, the archive
     * is not read and the list starts empty.
     */
    private static List collectExcludedFiles(SdkContext sdk, String assetFile, AtomicInteger flags, List skipList) {
        List fileList = new ArrayList();
        if (skipList != null && !skipList.isEmpty()) {
            Map versionConf = readVersionConf(sdk, assetFile);
            ResultHolder holder = new ResultHolder();

            for (Iterator iterator = skipList.iterator(); iterator.hasNext(); ) {
                ConfProcessor checker = (ConfProcessor) iterator.next();
                if (checker.process(sdk, versionConf, holder, fileList)) {
                    AtomicInteger updatedFlags = flags;
                    // Bits are OR-ed, so several true results still give 4.
                    flags.set(updatedFlags.get() | 4);
                }
            }

        }
        return fileList;
    }

    /**
     * Returns the key-to-string map from the archive's version.conf JSON object, for example
     * {"sdk.conf":"2.1"} gives sdk.conf mapped to 2.1. It returns an empty map when there is no
     * Context, the entry is missing, reading fails, or the JSON does not parse at all.
     */
    private static Map readVersionConf(SdkContext sdk, String assetFile) {
        Context context = sdk.getContext();
        if (context == null) {
            return Collections.emptyMap();
        } else {
            AssetManager assetManager = context.getAssets();
            int bufferSize = 1048576;
            byte[] buffer = new byte[bufferSize];
            InputStream input = null;
            ZipInputStream zipStream = null;
            ByteArrayOutputStream output = null;
            String jsonData = null;
            boolean found = false;

            try {
                input = assetManager.open(assetFile);
                zipStream = new ZipInputStream(input);

                // Scanning stops at the matching entry so the reads below return that entry's
                // bytes.
                for (ZipEntry entry = zipStream.getNextEntry(); entry != null; entry = zipStream.getNextEntry()) {
                    if (entry.getName().equals("sdk_conf/version.conf")) {
                        found = true;
                        break;
                    }
                }

                if (found) {
                    output = new ByteArrayOutputStream();

                    int bytesRead;
                    // read returns -1 at the entry's end, which ends the loop; the 1 MiB buffer is
                    // reused for each chunk.
                    while ((bytesRead = zipStream.read(buffer)) > 0) {
                        output.write(buffer, 0, bytesRead);
                    }

                    output.flush();
                    // Decoded with the platform's default charset.
                    jsonData = output.toString();
                }
            } catch (IOException ex) {
                Logger2.logException("AssetsHelper", "caught exception", ex);
            } finally {
                FileUtils2.closeQuietly(zipStream);
                FileUtils2.closeQuietly(input);
                FileUtils2.closeQuietly(output);
            }

            Map result = Collections.emptyMap();
            if (jsonData == null) {
                return result;
            } else {
                try {
                    JSONObject json = new JSONObject(jsonData);
                    Iterator keys = json.keys();
                    result = new HashMap();

                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        // If a later key fails, the keys already put are kept in the returned map.
                        String value = json.getString(key);
                        result.put(key, value);
                    }
                } catch (JSONException ex) {
                    Logger2.logException("AssetsHelper", "caught exception", ex);
                }

                return result;
            }
        }
    }

    /**
     * Writes each archive entry under outputDir, skipping names found in excludedList by exact
     * entry name. Returns true only when every entry was handled; on any exception it returns
     * false, but files already written stay on disk.
     */
    private static boolean unzipAssets(Context ctx, String assetZipName, String outputDir, List excludedList) {
        boolean succ = false;
        InputStream assetInput = null;
        ZipInputStream zipInput = null;
        try {
            File outDirFile = new File(outputDir);
            if (!outDirFile.exists()) {
                outDirFile.mkdirs();
            }

            AssetManager assets = ctx.getAssets();
            assetInput = assets.open(assetZipName);
            zipInput = new ZipInputStream(assetInput);
            ZipEntry ze = zipInput.getNextEntry();
            int size = 1048576;
            byte[] buffer = new byte[size];
            // Canonical form is needed so the prefix test below sees resolved .. segments and
            // links.
            String outPath = new File(outputDir).getCanonicalPath();
            while (ze != null) {
                String fdName = ze.getName();
                File newFile = new File(outPath, fdName);
                String newFileName = newFile.getCanonicalPath();
                // entries resolving outside the output directory are skipped
                if (newFileName.startsWith(outPath)) {
                    if (ze.isDirectory()) {
                        newFile.mkdirs();
                    } else if (!excludedList.contains(fdName)) {
                        // Parent folders are created because entries can come before, or without,
                        // their directory entries.
                        new File(newFile.getParent()).mkdirs();
                        FileOutputStream fos = new FileOutputStream(newFile);
                        try {
                            int len;
                            while ((len = zipInput.read(buffer)) > 0) {
                                fos.write(buffer, 0, len);
                            }
                            // Closed here so write errors surface as exceptions; the close in
                            // finally covers the failing path.
                            fos.close();
                        } finally {
                            FileUtils2.closeQuietly(fos);
                        }
                    }
                }
                ze = zipInput.getNextEntry();
            }

            succ = true;
        } catch (Exception e) {
            Logger2.logException("AssetsHelper", "caught exception", e);
        } finally {
            FileUtils2.closeQuietly(zipInput);
            FileUtils2.closeQuietly(assetInput);
        }

        return succ;
    }
}
