package com.cyroza.rotaryengine.engine;

import com.cyroza.rotaryengine.config.ConfUpdater;
import com.cyroza.rotaryengine.core.AvlContext;
import com.cyroza.rotaryengine.core.SdkContext;
import com.cyroza.rotaryengine.init.AbstractSdkInitializer;
import com.cyroza.rotaryengine.init.EngineSdkContext;
import com.cyroza.rotaryengine.init.SdkConfVersionCheck;
import com.cyroza.rotaryengine.init.assets.AssetUnpacker;
import com.cyroza.rotaryengine.util.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The engine's init: unpack its data pack, load sdk.conf (the defaults stand while there is none),
 * then ask the server for a newer config in the background.
 */
public final class EngineInitializer extends AbstractSdkInitializer {
    private static final EngineInitializer INSTANCE = new EngineInitializer();

    private EngineInitializer() {
    }

    public static EngineInitializer getInstance() {
        return INSTANCE;
    }

    @Override
    protected SdkContext createContext(AvlContext avlCtx) {
        return new EngineSdkContext(avlCtx);
    }

    /**
     * Whether the previous init ran to its end.
     */
    @Override
    protected boolean preCheck(SdkContext sdk) {
        return sdk.getPreferences().getBoolean("AVLA_LAST_INIT_STATE", true);
    }

    /**
     * After a clean previous init the stored sdk.conf can be read at once.
     */
    @Override
    protected void onInitSuccess(SdkContext sdk) {
        sdk.getConfig().check();
    }

    /**
     * A missing data pack is logged by the unpacker and leaves the engine on its defaults.
     */
    @Override
    protected boolean doInitSdk(SdkContext sdk) {
        List checks = new ArrayList();
        checks.add(new SdkConfVersionCheck());
        int flags = AssetUnpacker.unpackAssets(sdk, "avlsdk.zip", checks);
        sdk.getConfig().check();
        // a newer sdk.conf came out of the pack: read it again (-1 is a failed unpack)
        if (flags > 0 && (flags & 4) != 0) {
            sdk.getConfig().refresh(4);
        }
        File dataDir = new File(sdk.getDataDir());
        if (!dataDir.isDirectory() && !dataDir.mkdirs()) {
            Logger2.error("can't create " + dataDir);
            return false;
        }
        return true;
    }

    @Override
    protected boolean doInitModule(SdkContext sdk) {
        ConfUpdater updater = ConfUpdater.create(sdk);
        if (updater == null) {
            return false;
        }
        updater.update();
        return true;
    }
}
