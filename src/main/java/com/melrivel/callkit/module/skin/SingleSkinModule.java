/*
 * Adds a beauty-control view to the call's root view and, for video calls, builds a FURenderer
 * that rewrites each captured preview frame in place. CallWorkService delivers frames through a
 * listener registered with the renderer. Teardown and the renderer's error callback both clear
 * mFURenderer, and every path that uses or clears it locks on the module instance, so a frame is
 * not drawn through a renderer being destroyed. On a renderer system error the module tears down
 * the library, sets it up again and rebuilds the renderer by calling itself.
 */
package com.melrivel.callkit.module.skin;

import android.content.Context;
import android.view.ViewGroup;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.OnFaceUnityControlListener;
import com.faceunity.beautycontrolview.core.emun.CameraFacingEnum;
import com.garsatix.uikit.beauty.moreset.LiveBeautySetDialog;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.bussiness.listener.IVideoFrameListener;
import com.melrivel.calllib.config.CallEnums;

import java.util.Arrays;

public class SingleSkinModule extends SingleBaseModule {

    private SingleSkinView mSingleSkinView;
    private FURenderer mFURenderer;
    /**
     * Stored so that a renderer built later gets the same setting as one that already exists.
     */
    private boolean isNotNeedFU = false;
    /**
     * Set once the error callback has run for the current renderer, so repeated errors trigger one
     * rebuild; it is reset before each build.
     */
    private boolean isInitFu = false;

    public SingleSkinModule(Context context, ViewGroup rootView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, rootView, mediaType, isSender);
    }

    public void setNotNeedFU(boolean notNeedFU) {
        isNotNeedFU = notNeedFU;
        if (mFURenderer != null) {
            mFURenderer.setNotNeedFU(notNeedFU);
        }
    }
    public FURenderer getFURenderer() {
        return mFURenderer;
    }

    public void setSkinCareWithView(boolean isIngoreCheck) {
        // The view is created only when the caller passes true; the renderer below is built for
        // any video call, with or without a view.
        if (isIngoreCheck && mSingleSkinView == null && context() != null) {
            mSingleSkinView = new SingleSkinView(context());
            rootView().addView(mSingleSkinView);//添加到业务view父视图
        }
        if (mediaType() == CallEnums.CallMediaType.VIDEO && mFURenderer == null) {//如果是视频而且faceunity对象为空，去获取
            AsyncBaseLogs.makeLog(getClass(), "设置美颜");
            isInitFu = false;
            // Builds for the front camera with its own EGL context and the platform value reported
            // by CallWorkService.
            mFURenderer = new FURenderer.Builder(context())
                    .setPlatform(CallWorkService.getInstance().mediaPlatForm())
                    .setCameraType(CameraFacingEnum.CAMERA_FRONT)
                    .setCreateEglContext(true)
                    .setInputLog(true)
                    .build();
            mFURenderer.setNotNeedFU(isNotNeedFU);
            if (mSingleSkinView != null) {//奔溃判断
                mSingleSkinView.setOnFaceUnityControlListener(mFURenderer);
            }

            mFURenderer.setOnSystemErrorListener(new FURenderer.OnSystemErrorListener() {
                @Override
                public void onSystemError(int i, String s) {
                    if (!isInitFu) {
                        AsyncBaseLogs.makeLog(getClass(), "美颜设置失败：" + i + "===" + s);
                        isInitFu = true;
                        if (mSingleSkinView != null) {
                            mSingleSkinView.setOnFaceUnityControlListener(null);
                        }
                        // Clearing the renderer under the lock keeps the frame callback from using
                        // it while FURenderer.destroy tears down the library.
                        synchronized (SingleSkinModule.this) {
                            if (mFURenderer != null) {
                                mFURenderer.onSurfaceDestroyed();
                                mFURenderer = null;
                            }
                        }
                        FURenderer.destroy();
                        FURenderer.setup(BaseApplication.getInstance(), false);
                        // Since mFURenderer is now null, this call with the same view flag runs
                        // the video branch again and creates a new renderer and frame listener.
                        setSkinCareWithView(isIngoreCheck);
                    }
                }
            });
            boolean isRegistered = CallWorkService.getInstance().registerPreViewVideoFrameListener(new IVideoFrameListener() {
                @Override
                public void onCaptureVideoFrame(byte[] byYSrc, byte[] byUSrc, byte[] byVSrc, int iWidth, int iHeight, int yStride, int uStride, int vStride, int iRotate) {
                    synchronized (SingleSkinModule.this) {
                    if (mFURenderer != null) {
                        if (mFURenderer.isNotNeedFU()) {
                            // With effects off the frame is overwritten: Y at 0 and U and V at 128
                            // is black in YUV, so the preview frame shows a black picture.
                            Arrays.fill(byYSrc, (byte) 0);
                            Arrays.fill(byUSrc, (byte) 128);
                            Arrays.fill(byVSrc, (byte) 128);
                        } else {
                            // Otherwise the planes are processed in place using each plane's
                            // stride, with front facing set again on every frame.
                            mFURenderer.setCameraFacing(CameraFacingEnum.CAMERA_FRONT,false);
                            mFURenderer.onDrawFrameDualInput(byYSrc, byUSrc, byVSrc, yStride, uStride, vStride, iWidth, iHeight);
                        }
                    }
                    }
                }

                @Override
                public void onRenderVideoFrame(int roomStreamHash,int index,int iWidth, int iHeight, int playStartTime, int playLastTime, int videoLastLen, int hasDroppedFramesCountBefore, int stride, long size, byte[] renderDatas) {

                }

            },mFURenderer);
            // Only for platform value 0 is the renderer's surface created here, passing whether
            // the frame listener was registered.
            if (CallWorkService.getInstance().mediaPlatForm() == 0){
                mFURenderer.onSurfaceCreated(isRegistered);
            }
        }
    }

    public void setOnlySkinView() {
        if (mSingleSkinView == null && context() != null) {
            mSingleSkinView = new SingleSkinView(context());
            rootView().addView(mSingleSkinView);//添加到业务view父视图
        }
    }

    public void setSkinViewLisenter(OnFaceUnityControlListener controlListener) {
        if (mSingleSkinView != null) {
            mSingleSkinView.setOnFaceUnityControlListener(controlListener);
        }
    }


    public void openSkinOrLvjing(int type) {//美颜type == 1，滤镜type == 2
        if (mSingleSkinView != null) {
            if (type == 1) {
                openBeautyDialog();//设置美颜
            } else {
                mSingleSkinView.openLvjing();//设置滤镜
            }
        }
    }

    private void openBeautyDialog() {
        if (mFURenderer != null) {
            LiveBeautySetDialog dialog = new LiveBeautySetDialog.Builder(context())
                    .setBeautyControlListener(mFURenderer)
                    .create();
            dialog.show();
        }
    }

    public void changeCamera(boolean isOpen) {
        if (mFURenderer != null) {
            if (isOpen) {
                // True maps to camera type 1 and false to type 0.
                mFURenderer.changeCameraType(1);
            } else {
                mFURenderer.changeCameraType(0);
            }
        }
    }

    /**
     * Drops the renderer but leaves the view's listener, so setSkinCareWithView can build a new
     * one later.
     */
    public void tempRecycle() {
        synchronized (this) {
            if (mFURenderer != null) {
                mFURenderer.onSurfaceDestroyed();
                mFURenderer = null;
            }
        }
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // Detaches the view from the renderer before it is destroyed, so the controls cannot reach
        // a destroyed instance.
        if (mSingleSkinView != null) {
            mSingleSkinView.setOnFaceUnityControlListener(null);
        }
        synchronized (this) {
            if (mFURenderer != null) {
                mFURenderer.onSurfaceDestroyed();
                mFURenderer = null;
            }
        }
    }

}
