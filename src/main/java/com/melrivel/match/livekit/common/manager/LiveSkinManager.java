/*
 * Owns one beauty renderer for live video and connects it to the call service's preview frames.
 * setSkinCare builds the renderer only while none exists, passes sticker events on to the caller's
 * listener, and registers a frame listener that draws each captured YUV frame through the
 * renderer. onReleaseSkin tears the renderer down and unregisters that listener. A system error
 * from the renderer triggers one rebuild, guarded by isInitFu. snapshotVideo arms a one-shot
 * capture: the next rendered frame for the chosen uid goes to the callback, and then the snapshot
 * state is cleared.
 */
package com.melrivel.match.livekit.common.manager;

import android.content.Context;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.core.emun.CameraFacingEnum;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.match.livekit.common.iview.ILiveSkinManager;
import com.melrivel.match.livelog.LiveLog;

/**
 * 美颜管理类
 */
public class LiveSkinManager {
    /**
     * Must be set before setSkinCare, because the renderer builder is created from this context.
     */
    private Context mContext;
    private FURenderer mFURenderer;
    private ILiveSkinManager iLiveSkinManager;
    /**
     * isSnapShot and snapUid are written by snapshotVideo and snapshotFinish and read in
     * onRenderVideoFrame; -1 means no uid is targeted.
     */
    private boolean isSnapShot = false;
    private int snapUid = -1;
    private boolean isInitFu = false;//美颜出错后是否已重新初始化

    public void setContext(Context context) {
        this.mContext = context;
    }

    public FURenderer getFURenderer() {
        return this.mFURenderer;
    }

    /**
     * 设置美颜
     */
    public void setSkinCare(final FURenderer.OnStickerListener listener) {
        // While a renderer exists, repeat calls do nothing, so onReleaseSkin must run first for a
        // rebuild.
        if (mFURenderer == null) {
            FURenderer.checkFuRender(getClass());
            LiveLog.W(getClass(), "设置美颜");
            // A renderer built by a caller starts with its one error-recovery attempt unused;
            // one rebuilt after a system error does not.
            isInitFu = false;
            mFURenderer = new FURenderer.Builder(mContext).setPlatform(CallWorkService.getInstance().mediaPlatForm()).setOnTrackStatusChangedListener(new FURenderer.OnTrackStatusChangedListener() {
                @Override
                public void onTrackStatusChanged(int type, int status) {
                    AsyncBaseLogs.makeLog(getClass(),"prepareDrawFrame onTrackStatusChanged--->" + type + "===" + status);
                }
            }).setCameraType(CameraFacingEnum.CAMERA_FRONT).setCreateEglContext(true).setInputLog(true).build();
            mFURenderer.setOnStickerListener(new FURenderer.OnStickerListener() {
                @Override
                public void onCreateStickerSuccess() {
                    if (listener != null) {
                        listener.onCreateStickerSuccess();
                    }
                }

                @Override
                public void onLoadStickerSuccess() {
                    if (listener != null) {
                        listener.onLoadStickerSuccess();
                    }
                }
            });
            mFURenderer.setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                @Override
                public void onSystemError(int i, String s) {
                    if (!isInitFu) {
                        LiveLog.W(getClass(), "美颜设置失败：" + i + "===" + s);
                        isInitFu = true;
                        // onReleaseSkin sets mFURenderer to null, so the nested setSkinCare call
                        // passes its null check and builds a new renderer.
                        onReleaseSkin();
                        FURenderer.destroy();
                        FURenderer.setup(BaseApplication.getInstance(), false);
                        setSkinCare(listener);
                        // The nested setSkinCare resets isInitFu to false, so it is set to true
                        // again here; a later error from the rebuilt renderer is then ignored
                        // rather than starting another rebuild.
                        isInitFu = true;
                    }
                }
            });
            // The new renderer is handed to the call service with the listener, and the boolean it
            // returns is later passed to onSurfaceCreated.
            final boolean eglContext = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] bytesY, byte[] bytesU, byte[] bytesV, int width, int height, int stridey, int strideu, int stridev, int rotation) {
                    // onReleaseSkin can set the field to null while frames are still being
                    // delivered, so the null check skips those frames.
                    if (mFURenderer != null) {
                        // The camera facing is set back to front before every frame is drawn.
                        mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT, false);
                        mFURenderer.onDrawFrameDualInput(bytesY, bytesU, bytesV, stridey, strideu, stridev, width, height);
                    }
                }

                @Override
                public void onRenderVideoFrame(int uid, int texture, int width, int height, int stridey, int strideu, int stridev, int rotation, int platForm, long indexTime, byte[] image) {
                    // Frames are acted on only while a snapshot is armed and only for the
                    // requested uid; frames from other uids pass through untouched.
                    if (isSnapShot) {
                        if (uid == snapUid) {
                            if (iLiveSkinManager != null) {
                                // Only the packed image buffer is forwarded; the three plane
                                // arguments are passed as null.
                                snapshotFinish(uid, null, null, null, width, height, stridey, strideu, stridev, rotation, platForm, image);
                            }
                        }
                    }
                }
            }, mFURenderer);
            // On platform 0 the surface is created right after registration, using the flag
            // returned by the call service.
            if (CallWorkService.getInstance().mediaPlatForm() == 0) {
                if (mFURenderer != null) {
                    mFURenderer.onSurfaceCreated(eglContext);
                }
            }
        }
    }

    /**
     * 释放美颜
     */
    public void onReleaseSkin() {
        if (mFURenderer != null) {
            mFURenderer.onSurfaceDestroyed();
            mFURenderer = null;
        }
        // Unregistering happens even when no renderer existed.
        CallWorkService.getInstance().unregisterPreViewVideoFrameObserver();
        FURenderer.checkFuRender(getClass());

    }


    /**
     * 视频截图
     */
    public void snapshotVideo(final int snapUid, final ILiveSkinManager iLiveSkinManager) {
        AsyncBaseLogs.makeELog("开始截图");
        // A second call before a frame arrives replaces the target uid and the callback, so only
        // the latest request is answered.
        this.snapUid = snapUid;
        this.iLiveSkinManager = iLiveSkinManager;
        isSnapShot = true;
        // The call service's snapshot flag stays true until snapshotFinish clears it.
        CallWorkService.getInstance().isSnapshot(true);
    }

    /**
     * 截图完成，回调结果并重置截图状态
     *
     * @param rotation 旋转角度
     */
    private void snapshotFinish(int uid, byte[] bytesY, byte[] bytesU, byte[] bytesV, int width, int height, int stridey, int strideu, int stridev, int rotation, int platForm, byte[] image) {
        // The reset below runs even when the callback is null, so the capture is always disarmed
        // after one matching frame.
        if (iLiveSkinManager != null) {
            iLiveSkinManager.onSnapshotVideo(uid, bytesY, bytesU, bytesV, width, height, stridey, strideu, stridev, rotation, platForm, image);
        }
        this.snapUid = -1;
        this.iLiveSkinManager = null;
        isSnapShot = false;
        CallWorkService.getInstance().isSnapshot(false);
    }


}
