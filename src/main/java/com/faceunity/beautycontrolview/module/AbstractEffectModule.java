/*
 * Base for effects that own one engine item handle, a queue of render-thread changes and a
 * rotation mode; subclasses supply create.
 */
package com.faceunity.beautycontrolview.module;

import android.content.Context;

import com.faceunity.wrapper.faceunity;

/**
 * An effect with one engine item: its handle, its render-thread queue and its rotation.
 */
public abstract class AbstractEffectModule {
    protected RenderEventQueue mRenderEventQueue;
    protected int mItemHandle;
    protected int mRotationMode;

    public abstract void create(Context context, ModuleCallback moduleCallback);

    public void setRotationMode(int rotationMode) {
        mRotationMode = rotationMode;
        // With no queue set, the mode is only stored and is not sent to the item.
        if (mRenderEventQueue != null) {
            mRenderEventQueue.addItemSetParamEvent(mItemHandle, "rotMode", rotationMode);
        }
    }

    public void destroy() {
        if (mItemHandle > 0) {
            faceunity.fuDestroyItem(mItemHandle);
            mItemHandle = 0;
        }
        // Once the queue is dropped, later setRotationMode calls only store the value; a handle of
        // 0 or below is never destroyed.
        mRenderEventQueue = null;
    }
}
