/*
 * Declares the setters a face-beauty implementation takes. They cover face count, an on switch
 * given as an int, skin detection, and a filter name and filter level that each come with a mode.
 * Then come blur, colour and red levels, eye-bright and tooth levels, and intensities for cheek,
 * chin, forehead, nose, mouth, pouch, folds, smile, canthus, philtrum, eye space and eye rotation.
 * setDefaultData and saveToCache close the set, and none of these carries a contract here beyond
 * its signature.
 */
package com.faceunity.beautycontrolview.module;

/**
 * The beauty settings a module applies; levels are 0..1 unless noted.
 */
public interface IFaceBeautyModule {
    void setMaxFaces(int maxFaces);

    void setIsBeautyOn(int isBeautyOn);

    void setSkinDetect(float skinDetect);

    /** mode 1 also keeps the choice as the saved one. */
    void setFilterName(String filterName, int mode);

    void setFilterLevel(float filterLevel, int mode);

    void setBlurLevel(float blurLevel);

    void setColorLevel(float colorLevel);

    void setRedLevel(float redLevel);

    void setEyeBright(float eyeBright);

    void setToothWhiten(float toothWhiten);

    void setEyeEnlarging(float eyeEnlarging);

    void setCheekThinning(float cheekThinning);

    void setCheekNarrow(float cheekNarrow);

    void setCheekSmall(float cheekSmall);

    void setCheekV(float cheekV);

    void setIntensityChin(float intensityChin);

    void setIntensityForehead(float intensityForehead);

    void setIntensityNose(float intensityNose);

    void setIntensityMouth(float intensityMouth);

    void setRemovePouchStrength(float removePouchStrength);

    void setRemoveNasolabialFoldsStrength(float removeNasolabialFoldsStrength);

    void setIntensitySmile(float intensitySmile);

    void setIntensityCanthus(float intensityCanthus);

    void setIntensityPhiltrum(float intensityPhiltrum);

    void setIntensityLongNose(float intensityLongNose);

    void setIntensityEyeSpace(float intensityEyeSpace);

    void setIntensityEyeRotate(float intensityEyeRotate);

    void setDefaultData(boolean defaultData);

    void saveToCache();
}
