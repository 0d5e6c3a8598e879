package com.faceunity.beautycontrolview.factory;

import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.wrapper.faceunity;

import java.util.HashMap;
import java.util.Map;

/**
 * The beauty item and its parameters: every change is kept and, once the item is loaded, set on
 * it.
 */
public class FaceBeautyDataFactory {
    private final Map<String, Object> mParams = new HashMap<>();
    private int mItem;

    /** Loads the beauty bundle; the item stays 0 while the engine is not started. */
    public void initFaceBeauty() {
        mItem = faceunity.fuCreateItemFromPackage(FURenderer.loadBundle("face_beautification.bundle"));
    }

    /** Sets every kept parameter on the loaded item. */
    public synchronized void bindCurrentRenderer() {
        for (Map.Entry<String, Object> param : mParams.entrySet()) {
            apply(param.getKey(), param.getValue());
        }
    }

    public synchronized void updateParamIntensity(String key, float value) {
        mParams.put(key, value);
        apply(key, value);
    }

    public synchronized void onChangeFilter(String filterName) {
        mParams.put("filter_name", filterName);
        apply("filter_name", filterName);
    }

    public void updateFilterIntensity(float level) {
        updateParamIntensity("filter_level", level);
    }

    /** true drops every kept change, so the bundle's own defaults apply again. */
    public synchronized void setDefaultData(boolean defaultData) {
        if (defaultData) {
            mParams.clear();
            if (mItem > 0) {
                faceunity.fuDestroyItem(mItem);
                initFaceBeauty();
            }
        }
    }

    public synchronized void destroy() {
        if (mItem > 0) {
            faceunity.fuDestroyItem(mItem);
            mItem = 0;
        }
    }

    private void apply(String key, Object value) {
        if (mItem <= 0) {
            return;
        }
        if (value instanceof Number) {
            faceunity.fuItemSetParam(mItem, key, ((Number) value).doubleValue());
        } else {
            faceunity.fuItemSetParam(mItem, key, String.valueOf(value));
        }
    }
}
