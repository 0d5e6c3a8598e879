/*
 * Manages one sticker prop for rendering. create prepares a render queue and a PropDataFactory and
 * re-applies any sticker chosen earlier. Selection and clearing run on a ThreadHelper worker, and
 * selection reports its result through the module callback.
 */
package com.faceunity.beautycontrolview.module;

import android.content.Context;

import com.faceunity.beautycontrolview.entity.StickerBean;
import com.faceunity.beautycontrolview.factory.PropDataFactory;
import com.faceunity.beautycontrolview.utils.LogUtils;
import com.faceunity.beautycontrolview.utils.ThreadHelper;

public class StickerModuleV2 extends AbstractEffectModule implements IStickerModule{
    private static final String TAG = "StickerModule";
    /**
     * Last sticker handed to the worker; kept across create so it can be selected again.
     */
    private StickerBean mSticker;
    private Context mContext;
    private ModuleCallback mModuleCallback;
    private PropDataFactory factory;
    public void create(final Context context, final ModuleCallback moduleCallback) {
        mRenderEventQueue = new RenderEventQueue();
        mContext = context;
        mModuleCallback = moduleCallback;
        factory = new PropDataFactory();
        if (mSticker != null) {
            // Passes a copy built from the remembered sticker rather than the instance itself.
            selectSticker(new StickerBean(mSticker));
        }
    }
    @Override
    public void setRotationMode(int rotationMode) {
        super.setRotationMode(rotationMode);
    }


    public void selectSticker(final StickerBean sticker) {
        // Needs create first, since the worker calls the factory set there; a null sticker is
        // ignored and no callback fires.
        if (sticker == null) {
            return;
        }

        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug(TAG, "selectSticker %s", sticker.toString());
                mSticker = sticker ;
                boolean isSuccess = factory.onItemSelected(mSticker);
                if (!isSuccess){
                    LogUtils.warn(TAG,"create item failed");
                }
                if (mModuleCallback != null){
                    // Reports 1 on success and 0 on failure, from the worker thread.
                    mModuleCallback.onCreateFinish(isSuccess ? 1 : 0);
                }
            }
        });
    }

    public void setItemParam(String name, Object value) {
        // Before create the queue is null and the parameter is dropped.
        if (mRenderEventQueue != null) {
            mRenderEventQueue.addItemSetParamEvent(mItemHandle, name, value);
        }
    }
    /**
     * 清除当前道具
     */
    public void clearSticker(){
        // Runs on the same thread as selectSticker, after a select queued earlier. mSticker is kept,
        // so the next create selects it again.
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (factory!=null)
                    factory.clearPropItem();
            }
        });

    }
}
