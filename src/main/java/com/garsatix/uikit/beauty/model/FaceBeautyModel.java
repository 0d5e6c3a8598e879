/*
 * Keeps the beauty levels in a map from name to float, plus a filter name, and stores them in two
 * preference entries: the map as a Gson JSON object and the filter as plain text. Setters change
 * memory only; nothing is written until saveDataToCache, and readCacheData replaces whatever
 * memory holds with the saved copy. Each setmXxx setter puts its value under a fixed key equal to
 * its name without "setm", so a level that was never set is missing from the map rather than zero.
 */
package com.garsatix.uikit.beauty.model;

import com.android.baselibrary.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's beauty settings (filter, smoothing, whitening, face shape...), kept on the device:
 * readCacheData loads the saved ones, saveDataToCache saves the current ones, setDefaultData(true)
 * goes back to none set.
 */
public class FaceBeautyModel {

    private static final String KEY_VALUES = "FACE_BEAUTY_VALUES";
    private static final String KEY_FILTER = "FACE_BEAUTY_FILTER";

    /**
     * Keys follow the setter names; for example, setmBlurLevel(3.0f) stores "BlurLevel" with the
     * value 3.0. readCacheData swaps in a new map object.
     */
    private Map<String, Float> mValues = new HashMap<>();
    private String mFilterName;

    public void readCacheData() {
        // With nothing saved, the default "{}" gives an empty map. Stored text that is not a JSON
        // object of numbers makes Gson throw, and nothing in this method catches it.
        Map<String, Float> saved = new Gson().fromJson((String) SPUtils.get(KEY_VALUES, "{}"),
                new TypeToken<Map<String, Float>>() {
                }.getType());
        mValues = saved == null ? new HashMap<String, Float>() : saved;
        mFilterName = (String) SPUtils.get(KEY_FILTER, "");
    }

    public void saveDataToCache() {
        SPUtils.put(KEY_VALUES, new Gson().toJson(mValues));
        // A null filter name is saved as an empty string.
        SPUtils.put(KEY_FILTER, mFilterName == null ? "" : mFilterName);
    }

    /**
     * Passing false changes nothing. Passing true clears memory only, so the saved copy stays
     * until saveDataToCache is called.
     */
    public void setDefaultData(boolean defaultData) {
        if (defaultData) {
            mValues.clear();
            mFilterName = "";
        }
    }

    /**
     * Null is accepted here; saveDataToCache turns it into an empty string.
     */
    public void setmFilterName(String filterName) {
        mFilterName = filterName;
    }

    /**
     * Each setter overwrites the earlier value for its key and accepts any float; no range is
     * checked here.
     */
    public void setmSkinDetect(float value) {
        mValues.put("SkinDetect", value);
    }

    public void setmFilterLevel(float value) {
        mValues.put("FilterLevel", value);
    }

    public void setmBlurLevel(float value) {
        mValues.put("BlurLevel", value);
    }

    public void setmColorLevel(float value) {
        mValues.put("ColorLevel", value);
    }

    public void setmRedLevel(float value) {
        mValues.put("RedLevel", value);
    }

    public void setmEyeBright(float value) {
        mValues.put("EyeBright", value);
    }

    public void setmToothWhiten(float value) {
        mValues.put("ToothWhiten", value);
    }

    public void setmEyeEnlarging(float value) {
        mValues.put("EyeEnlarging", value);
    }

    public void setmCheekThinning(float value) {
        mValues.put("CheekThinning", value);
    }

    public void setmCheekNarrow(float value) {
        mValues.put("CheekNarrow", value);
    }

    public void setmCheekSmall(float value) {
        mValues.put("CheekSmall", value);
    }

    public void setmCheekV(float value) {
        mValues.put("CheekV", value);
    }

    public void setmIntensityChin(float value) {
        mValues.put("IntensityChin", value);
    }

    public void setmIntensityForehead(float value) {
        mValues.put("IntensityForehead", value);
    }

    public void setmIntensityNose(float value) {
        mValues.put("IntensityNose", value);
    }

    public void setmIntensityMouth(float value) {
        mValues.put("IntensityMouth", value);
    }

    public void setmRemovePouchStrength(float value) {
        mValues.put("RemovePouchStrength", value);
    }

    public void setmRemoveNasolabialFoldsStrength(float value) {
        mValues.put("RemoveNasolabialFoldsStrength", value);
    }

    public void setmIntensitySmile(float value) {
        mValues.put("IntensitySmile", value);
    }

    public void setmIntensityCanthus(float value) {
        mValues.put("IntensityCanthus", value);
    }

    public void setmIntensityPhiltrum(float value) {
        mValues.put("IntensityPhiltrum", value);
    }

    public void setmIntensityLongNose(float value) {
        mValues.put("IntensityLongNose", value);
    }

    public void setmIntensityEyeSpace(float value) {
        mValues.put("IntensityEyeSpace", value);
    }

    public void setmIntensityEyeRotate(float value) {
        mValues.put("IntensityEyeRotate", value);
    }
}
