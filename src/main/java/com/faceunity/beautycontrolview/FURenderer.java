package com.faceunity.beautycontrolview;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.util.Log;

import com.faceunity.beautycontrolview.core.emun.CameraFacingEnum;
import com.faceunity.beautycontrolview.entity.Filter;
import com.faceunity.beautycontrolview.entity.Sticker;
import com.faceunity.wrapper.faceunity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Puts the beauty effect and stickers on camera frames through the beauty engine. The engine starts
 * only with a licence: without one (the licence in authpack is not rebuilt here) beauty is
 * unavailable, which setup and each new renderer log, and frames pass through unchanged. The user's
 * beauty settings are still taken and saved.
 */
public class FURenderer implements OnFaceUnityControlListener {
    private static final String TAG = "FURenderer";
    private static final String PREFS = "fu_beauty";
    private static Context sContext;
    private static volatile boolean sLibraryInit;
    private static final AtomicInteger sLiveRenderers = new AtomicInteger();

    private final Context mContext;
    private final int mPlatform;
    private final boolean mCreateEGLContext;
    private final boolean mInputLog;
    private final int mInputTextureType;
    private final int mInputImageOrientation;
    private final OnTrackStatusChangedListener mOnTrackStatusChangedListener;
    private CameraFacingEnum mCameraFacing;
    private OnSystemErrorListener mOnSystemErrorListener;
    private OnStickerListener mOnStickerListener;
    private boolean mNotNeedFU;
    private boolean mSurfaceCreated;
    private int mBeautyItem;
    private int mStickerItem;
    private int mFrameId;
    private int mTracking = -1;

    private float mBlurLevel;
    private float mSkinDetect;
    private float mColorLevel;
    private float mRedLevel;
    private String mFilterName;
    private float mFilterLevel;

    public interface OnSystemErrorListener {
        void onSystemError(int code, String message);
    }

    public interface OnStickerListener {
        void onCreateStickerSuccess();

        void onLoadStickerSuccess();
    }

    public interface OnTrackStatusChangedListener {
        void onTrackStatusChanged(int type, int status);
    }

    /**
     * Starts the beauty engine with its data (assets/v3.bundle) and licence, once per process.
     */
    public static synchronized void setup(Context context, boolean isFirstSetup) {
        sContext = context.getApplicationContext();
        if (sLibraryInit) {
            return;
        }
        int result = faceunity.fuSetup(loadBundle("v3.bundle"), null);
        sLibraryInit = result != 0 && faceunity.fuIsLibraryInit() == 1;
        if (!sLibraryInit) {
            Log.w(TAG, "beauty unavailable: the engine refused its licence");
        }
    }

    public static synchronized void destroy() {
        if (sLibraryInit) {
            faceunity.fuDestroyLibData();
            sLibraryInit = false;
        }
    }

    /** Logs, for caller, how many renderers are live and whether beauty is on. */
    public static void checkFuRender(Class<?> caller) {
        Log.i(TAG, caller.getSimpleName() + ": " + sLiveRenderers.get() + " renderer(s), beauty "
                + (sLibraryInit ? "on" : "unavailable (no licence)"));
    }

    /** An engine bundle from the app's assets, or null. */
    public static byte[] loadBundle(String name) {
        if (sContext == null) {
            return null;
        }
        try {
            return readAll(sContext.getAssets().open(name));
        } catch (IOException e) {
            return null;
        }
    }

    /** An engine bundle from a file, or null. */
    public static byte[] loadFile(String path) {
        try {
            return readAll(new FileInputStream(new File(path)));
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private FURenderer(Builder builder) {
        mContext = builder.context;
        mPlatform = builder.platform;
        mCameraFacing = builder.cameraFacing;
        mCreateEGLContext = builder.createEGLContext;
        mInputLog = builder.inputLog;
        mInputTextureType = builder.inputTextureType;
        mInputImageOrientation = builder.inputImageOrientation;
        mOnTrackStatusChangedListener = builder.onTrackStatusChangedListener;
        SharedPreferences prefs = prefs();
        mBlurLevel = prefs.getFloat("blur_level", 4.0f);
        mSkinDetect = prefs.getFloat("skin_detect", 1.0f);
        mColorLevel = prefs.getFloat("color_level", 0.3f);
        mRedLevel = prefs.getFloat("red_level", 0.3f);
        mFilterName = prefs.getString("filter_name", "origin");
        mFilterLevel = prefs.getFloat("filter_level", 1.0f);
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The frames' render surface is ready: loads the beauty item, when the engine runs.
     */
    public void onSurfaceCreated(boolean eglContextCreated) {
        if (!mSurfaceCreated) {
            mSurfaceCreated = true;
            sLiveRenderers.incrementAndGet();
        }
        if (!sLibraryInit) {
            Log.w(TAG, "beauty unavailable (no licence): camera frames pass through unchanged");
            return;
        }
        if (mBeautyItem <= 0) {
            mBeautyItem = faceunity.fuCreateItemFromPackage(loadBundle("face_beautification.bundle"));
            applyBeauty();
        }
    }

    public void onSurfaceDestroyed() {
        stopSticker();
        if (mBeautyItem > 0) {
            faceunity.fuDestroyItem(mBeautyItem);
            mBeautyItem = 0;
        }
        if (mSurfaceCreated) {
            mSurfaceCreated = false;
            sLiveRenderers.decrementAndGet();
        }
    }

    public void loadItems() {
        onSurfaceCreated(mCreateEGLContext);
    }

    public void destroyItems() {
        onSurfaceDestroyed();
    }

    /** Draws the effects onto an I420 frame in place. */
    public void onDrawFrameDualInput(byte[] y, byte[] u, byte[] v, int yStride, int uStride, int vStride,
                                     int width, int height) {
        if (!sLibraryInit || mNotNeedFU || (mBeautyItem <= 0 && mStickerItem <= 0)) {
            return;
        }
        faceunity.fuRenderI420(y, u, v, yStride, uStride, vStride, width, height, mFrameId++,
                new int[]{mBeautyItem, mStickerItem});
        int tracking = faceunity.fuIsTracking();
        if (tracking != mTracking) {
            mTracking = tracking;
            if (mOnTrackStatusChangedListener != null) {
                mOnTrackStatusChangedListener.onTrackStatusChanged(0, tracking);
            }
        }
        int error = faceunity.fuGetSystemError();
        if (error != 0 && mOnSystemErrorListener != null) {
            mOnSystemErrorListener.onSystemError(error, faceunity.fuGetSystemErrorString(error));
        }
    }

    public void onDrawFrame(byte[] y, byte[] u, byte[] v, int yStride, int uStride, int vStride,
                            int width, int height, int rotation) {
        onDrawFrameDualInput(y, u, v, yStride, uStride, vStride, width, height);
    }

    public void onDrawFrame(byte[] y, byte[] u, byte[] v, int vStride, int width, int height,
                            int yStride, int uStride) {
        onDrawFrameDualInput(y, u, v, yStride, uStride, vStride, width, height);
    }

    public void setCameraFacing(CameraFacingEnum facing, boolean force) {
        if (facing != mCameraFacing || force) {
            mCameraFacing = facing;
            if (sLibraryInit) {
                faceunity.fuOnCameraChange();
            }
        }
    }

    /** 1 front camera, anything else the back one. */
    public void changeCameraType(int cameraType) {
        setCameraFacing(cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? CameraFacingEnum.CAMERA_FRONT : CameraFacingEnum.CAMERA_BACK, false);
    }

    public void setNotNeedFU(boolean notNeedFU) {
        mNotNeedFU = notNeedFU;
    }

    public boolean isNotNeedFU() {
        return mNotNeedFU;
    }

    public void setOnSystemErrorListener(OnSystemErrorListener listener) {
        mOnSystemErrorListener = listener;
    }

    public void setOnStickerListener(OnStickerListener listener) {
        mOnStickerListener = listener;
    }

    /** Shows a sticker bundle over the face, replacing the one before. */
    public void setSticker(Sticker sticker) {
        if (!sLibraryInit) {
            Log.w(TAG, "sticker not shown, beauty unavailable: " + sticker.getPath());
            return;
        }
        int item = faceunity.fuCreateItemFromPackage(loadFile(sticker.getPath()));
        if (item <= 0) {
            return;
        }
        if (mOnStickerListener != null) {
            mOnStickerListener.onCreateStickerSuccess();
        }
        stopSticker();
        mStickerItem = item;
        if (mOnStickerListener != null) {
            mOnStickerListener.onLoadStickerSuccess();
        }
    }

    public void stopSticker() {
        if (mStickerItem > 0) {
            faceunity.fuDestroyItem(mStickerItem);
            mStickerItem = 0;
        }
    }

    /** Keeps the current beauty settings for the next renderer. */
    public void onSave() {
        prefs().edit()
                .putFloat("blur_level", mBlurLevel)
                .putFloat("skin_detect", mSkinDetect)
                .putFloat("color_level", mColorLevel)
                .putFloat("red_level", mRedLevel)
                .putString("filter_name", mFilterName)
                .putFloat("filter_level", mFilterLevel)
                .apply();
    }

    private void applyBeauty() {
        setParam("blur_level", mBlurLevel);
        setParam("skin_detect", mSkinDetect);
        setParam("color_level", mColorLevel);
        setParam("red_level", mRedLevel);
        setParam("filter_level", mFilterLevel);
        if (mBeautyItem > 0) {
            faceunity.fuItemSetParam(mBeautyItem, "filter_name", mFilterName);
        }
    }

    private void setParam(String name, float value) {
        if (mBeautyItem > 0) {
            faceunity.fuItemSetParam(mBeautyItem, name, value);
        }
    }

    @Override
    public void onFilterSelected(Filter filter) {
        mFilterName = filter.filterName();
        if (mBeautyItem > 0) {
            faceunity.fuItemSetParam(mBeautyItem, "filter_name", mFilterName);
        }
    }

    @Override
    public void onFilterLevelSelected(float level) {
        mFilterLevel = level;
        setParam("filter_level", level);
    }

    @Override
    public void onALLBlurLevelSelected(float isAll) {
        mSkinDetect = isAll;
        setParam("skin_detect", isAll);
    }

    @Override
    public void onBlurLevelSelected(int level) {
        mBlurLevel = level;
        setParam("blur_level", level);
    }

    @Override
    public void onColorLevelSelected(float level) {
        mColorLevel = level;
        setParam("color_level", level);
    }

    @Override
    public void onRedLevelSelected(float level) {
        mRedLevel = level;
        setParam("red_level", level);
    }

    public static class Builder {
        private final Context context;
        private int platform;
        private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
        private boolean createEGLContext;
        private boolean inputLog;
        private int inputTextureType;
        private int inputImageOrientation = 270;
        private OnTrackStatusChangedListener onTrackStatusChangedListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** The video SDK the frames come from. */
        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setCameraType(CameraFacingEnum cameraFacing) {
            this.cameraFacing = cameraFacing;
            return this;
        }

        /** A Camera.CameraInfo facing value. */
        public Builder setCameraType(int cameraId) {
            this.cameraFacing = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? CameraFacingEnum.CAMERA_FRONT : CameraFacingEnum.CAMERA_BACK;
            return this;
        }

        public Builder setCreateEglContext(boolean createEGLContext) {
            this.createEGLContext = createEGLContext;
            return this;
        }

        public Builder createEGLContext(boolean createEGLContext) {
            return setCreateEglContext(createEGLContext);
        }

        public Builder setInputLog(boolean inputLog) {
            this.inputLog = inputLog;
            return this;
        }

        public Builder setInputTextureType(int inputTextureType) {
            this.inputTextureType = inputTextureType;
            return this;
        }

        public Builder inputImageOrientation(int orientation) {
            this.inputImageOrientation = orientation;
            return this;
        }

        public Builder setOnTrackStatusChangedListener(OnTrackStatusChangedListener listener) {
            this.onTrackStatusChangedListener = listener;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
