/*
 * Template for one-time SDK start-up. init takes a lock and, on the first successful pass, builds
 * an SdkContext through createContext, runs preCheck and onInitSuccess, then doInitSdk and
 * doInitModule, and records success in preferences and SdkStatus. Subclasses supply those five
 * steps. A failure in any step stops the chain, is logged and makes init return -1. The
 * initialized flag is static, so one success covers every subclass and later calls return 0 at
 * once.
 */
package com.cyroza.rotaryengine.init;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.rotaryengine.core.AvlContext;
import com.cyroza.rotaryengine.core.SdkContext;
import com.cyroza.rotaryengine.core.SdkPreferences;
import com.cyroza.rotaryengine.core.SdkStatus;
import com.cyroza.rotaryengine.core.VersionInfo;
import com.cyroza.rotaryengine.util.Logger2;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class AbstractSdkInitializer {
    /**
     * Set only after every step succeeds; read and written only while the lock from obtainLock is
     * held.
     */
    private static boolean initialized;
    private static WeakReference moduleLockRef;
    private static Lock sharedLock;

    /**
     * Returns the lock that serializes init. It tries up to three times to get a ReentrantLock
     * through the weak reference, creating a new one whenever the old one was collected. If all
     * three tries fail, it falls back to a strongly held lock kept in sharedLock, which is then
     * returned on every later call.
     */
    private static synchronized Lock obtainLock() {
        if (sharedLock != null) {
            return sharedLock;
        }

        Lock candidateLock = null;
        for (int i = 0; i < 3; i++) {
            if (moduleLockRef == null || moduleLockRef.get() == null) {
                moduleLockRef = new WeakReference(new ReentrantLock());
            }

            candidateLock = (Lock) moduleLockRef.get();
            if (candidateLock != null) {
                break;
            }
        }

        // a strongly held lock is used once the weak one keeps getting collected
        if (candidateLock == null) {
            sharedLock = new ReentrantLock();
            candidateLock = sharedLock;
        }

        return candidateLock;
    }

    /**
     * Returns 0 when the SDK was already initialized (init code 1) or initializes now (init code
     * 0), and -1 when any step fails; the lock is released in finally on every path.
     */
    public final int init(Context applicationContext) {

        int result = -1;
        Lock lock = obtainLock();
        lock.lock();

        try {
            if (initialized) {
                SdkStatus.setInitCode(1);
                result = 0;
            } else {
                String version = VersionInfo.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    logVersion(version);
                }

                Log.println(3, "AVLSDK", String.format("sdk version:%s", version));
                String msg = null;
                SdkContext sdk = null;

                try {
                    // The application context is preferred so no shorter-lived context is kept;
                    // the given one is used when it has none.
                    Context context = applicationContext.getApplicationContext();
                    if (context == null) {
                        context = applicationContext;
                    }

                    AvlContext.init(context);
                    AvlContext avlCtx = AvlContext.getInstance();
                    if (avlCtx == null) {
                        throw new InitException("avlAVLContext = null");
                    }

                    SdkContext created = createContext(avlCtx);
                    // A false preCheck only skips onInitSuccess; start-up still goes on to
                    // doInitSdk.
                    if (this.preCheck(created)) {
                        this.onInitSuccess(created);
                    }

                    // The last-init state is written as false here and turned true only at the
                    // very end, so it stays false if any later step fails.
                    created.getPreferences().putBoolean("AVLA_LAST_INIT_STATE", false, true);
                    sdk = created;
                } catch (InitException ex) {
                    msg = ex.getMessage();
                    Logger2.error(msg);
                }

                if (sdk == null) {
                    Logger2.error("preInit failed!");
                } else {
                    boolean preInit = false;

                    try {
                        if (doInitSdk(sdk)) {
                            preInit = true;
                        } else {
                            // A false return becomes the default InitException, so both kinds of
                            // failure are logged the same way.
                            throw new InitException();
                        }
                    } catch (InitException ex) {
                        msg = ex.getMessage();
                        Logger2.error(msg);
                    }

                    if (!preInit) {
                        Logger2.error("doInitSdk failed!");
                    } else {
                        boolean init = doInitModule(sdk);

                        if (!init) {
                            Logger2.error("doInitModule failed!");
                        } else {
                            initialized = true;
                            SdkPreferences prefs = sdk.getPreferences();
                            String sdkName = sdk.getSdkName();
                            String dataVesionKey;
                            // indexOf(95) finds the first underscore. Example: an SDK named
                            // avlsdk_scan gives the key AVLA_DATA_VERSION_SCAN, the same key
                            // AssetUnpacker reads to decide whether to unpack again.
                            if (!"avlsdk".equalsIgnoreCase(sdkName)) {
                                int indx = sdkName.indexOf(95);
                                dataVesionKey = "AVLA_DATA_VERSION" + sdkName.substring(indx).toUpperCase(Locale.getDefault());
                            } else {
                                dataVesionKey = "AVLA_DATA_VERSION";
                            }

                            prefs.putString(dataVesionKey, sdk.getAppInfo().getSdkVersion());
                            prefs.putBoolean("AVLA_LAST_INIT_STATE", true, true);
                            SdkStatus.setInitCode(0);
                            result = 0;
                        }
                    }
                }
            }
        } finally {
            lock.unlock();
        }

        return result;
    }

    protected abstract SdkContext createContext(AvlContext avlCtx);

    public void logVersion(String version) {
        Logger2.log("AVLSDK-" + version);
    }

    protected abstract boolean preCheck(SdkContext sdk);

    protected abstract void onInitSuccess(SdkContext sdk);

    protected abstract boolean doInitSdk(SdkContext sdk);

    protected abstract boolean doInitModule(SdkContext sdk);
}
