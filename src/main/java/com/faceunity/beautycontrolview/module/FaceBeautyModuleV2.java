/*
 * Bridges face-beauty settings to the rendering engine while keeping a cached model of them. Each
 * setter first stores its value in the FaceBeautyModel, then pushes it to the engine under a named
 * parameter if a beauty factory exists. Before create completes, values live only in the model.
 * create builds the factory on a ThreadHelper worker and installs it in a static field shared by
 * all instances. The class lock and a generation counter guard that install, so a later create or
 * destroy supersedes an earlier one still in flight.
 */
package com.faceunity.beautycontrolview.module;

import android.content.Context;

import com.faceunity.beautycontrolview.factory.FaceBeautyDataFactory;
import com.faceunity.beautycontrolview.utils.LogUtils;
import com.faceunity.beautycontrolview.utils.ThreadHelper;
import com.faceunity.wrapper.faceunity;
import com.garsatix.uikit.beauty.model.FaceBeautyModel;

public class FaceBeautyModuleV2 extends AbstractEffectModule implements IFaceBeautyModule{
    private static final String TAG = "FaceBeautyModule";

    /**
     * Last on/off flag sent as the is_beauty_on item parameter; starts at 1.
     */
    private int mIsBeautyOn = 1;

    private FaceBeautyModel mFaceBeautyModel;

    /**
     * Static, so one factory is shared across instances; it is replaced and destroyed only while
     * holding the FaceBeautyModuleV2 class lock.
     */
    private static FaceBeautyDataFactory beautyDataFactory;

    /**
     * Bumped by each create and each destroy; a worker's factory is kept only if the count still
     * equals the value taken when its create began.
     */
    private int mCreateGeneration;

    public FaceBeautyModuleV2() {
        // Loads previously cached values into the model so the setters start from saved state.
        mFaceBeautyModel = new FaceBeautyModel();
        mFaceBeautyModel.readCacheData();
    }

    public FaceBeautyModel getFaceBeautyModel() {
        return mFaceBeautyModel;
    }


    @Override
    public void create(final Context mContext, final ModuleCallback moduleCallback) {
        final int generation;
        synchronized (FaceBeautyModuleV2.class) {
            // Reserve this call's generation before going async; two calls in a row take 1 and 2,
            // and only the worker holding 2 installs its factory.
            generation = ++mCreateGeneration;
        }
        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                FaceBeautyDataFactory factory = new FaceBeautyDataFactory();
                // Initialisation runs outside the lock; the generation check afterwards decides
                // whether the result is still wanted.
                factory.initFaceBeauty();
                synchronized (FaceBeautyModuleV2.class) {
                    // A newer create or a destroy happened meanwhile, so this factory is discarded
                    // and the callback is skipped.
                    if (generation != mCreateGeneration) {
                        factory.destroy();
                        return;
                    }
                    // Release the factory from an earlier create before replacing it, so only one
                    // stays alive.
                    if (beautyDataFactory != null) {
                        beautyDataFactory.destroy();
                    }
                    beautyDataFactory = factory;
                    beautyDataFactory.bindCurrentRenderer();
                }
                // The callback always receives -1, runs on the worker thread and runs outside the
                // lock.
                if(moduleCallback != null){
                    moduleCallback.onCreateFinish(-1);
                }
            }
        });

    }

    @Override
    public void setMaxFaces(final int maxFaces) {
        // Non-positive counts, or a call before the queue exists, are dropped; otherwise the
        // engine call is deferred to the render queue.
        if (maxFaces > 0 && mRenderEventQueue != null) {
            mRenderEventQueue.add(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug(TAG, "setMaxFaces maxFaces: %d", maxFaces);
                    faceunity.fuSetMaxFaces(maxFaces);
                }
            });
        }
    }

    @Override
    public void setIsBeautyOn(int isBeautyOn) {
        // Stored even when no queue exists yet; the queued event targets mItemHandle as it is at
        // call time.
        mIsBeautyOn = isBeautyOn;
        if (mRenderEventQueue != null) {
            mRenderEventQueue.addItemSetParamEvent(mItemHandle, "is_beauty_on", mIsBeautyOn);
        }
    }

    @Override
    public void setSkinDetect(float mSkinDetect) {
        // Same pattern as each float setter below: save to the model first so the value survives a
        // missing factory, then apply it by parameter key.
        mFaceBeautyModel.setmSkinDetect(mSkinDetect);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("skin_detect",mSkinDetect);
        }
    }


    @Override
    public void setFilterName(String mFilterName,int mode) {
        // Only mode 1 persists the filter name to the model; any other mode changes the engine's
        // filter without touching saved state.
        if(1 == mode) {
            mFaceBeautyModel.setmFilterName(mFilterName);
        }
        if (beautyDataFactory!=null) {
            beautyDataFactory.onChangeFilter(mFilterName);
        }

    }

    @Override
    public void setFilterLevel(float mFilterLevel,int mode) {
        // As with the name, only mode 1 saves the level, while the engine receives it in every
        // mode.
        if(1 == mode) {
            mFaceBeautyModel.setmFilterLevel(mFilterLevel);
        }
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateFilterIntensity(mFilterLevel);
        }
    }



    @Override
    public void setBlurLevel(float mBlurLevel) {
        mFaceBeautyModel.setmBlurLevel(mBlurLevel);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("blur_level",mBlurLevel);
        }
    }


    @Override
    public void setColorLevel(float mColorLevel) {
        mFaceBeautyModel.setmColorLevel(mColorLevel);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("color_level",mColorLevel);
        }
    }
    @Override
    public void setRedLevel(float mRedLevel) {
        mFaceBeautyModel.setmRedLevel(mRedLevel);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("red_level",mRedLevel);
        }
    }

    @Override
    public void setEyeBright(float mEyeBright) {
        mFaceBeautyModel.setmEyeBright(mEyeBright);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("eye_bright",mEyeBright);
        }
    }
    @Override
    public void setToothWhiten(float mToothWhiten) {
        mFaceBeautyModel.setmToothWhiten(mToothWhiten);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("tooth_whiten",mToothWhiten);
        }
    }


    @Override
    public void setEyeEnlarging(float mEyeEnlarging) {
        mFaceBeautyModel.setmEyeEnlarging(mEyeEnlarging);
        if (beautyDataFactory!=null) {
            // The key string, not the method name, selects the engine parameter, so editing a key
            // changes which effect this setter drives.
            beautyDataFactory.updateParamIntensity("eye_enlarging_v2",mEyeEnlarging);
        }
    }
    @Override
    public void setCheekThinning(float mCheekThinning) {
        mFaceBeautyModel.setmCheekThinning(mCheekThinning);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("cheek_thinning",mCheekThinning);
        }
    }
    @Override
    public void setCheekNarrow(float mCheekNarrow) {
        mFaceBeautyModel.setmCheekNarrow(mCheekNarrow);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("cheek_narrow_v2",mCheekNarrow);
        }
    }


    @Override
    public void setCheekSmall(float mCheekSmall) {
        mFaceBeautyModel.setmCheekSmall(mCheekSmall);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("cheek_small_v2",mCheekSmall);
        }
    }

    @Override
    public void setCheekV(float mCheekV) {
        mFaceBeautyModel.setmCheekV(mCheekV);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("cheek_v",mCheekV);
        }
    }


    @Override
    public void setIntensityChin(float mIntensityChin) {
        mFaceBeautyModel.setmIntensityChin(mIntensityChin);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_chin",mIntensityChin);
        }
    }
    @Override
    public void setIntensityForehead(float mIntensityForehead) {
        mFaceBeautyModel.setmIntensityForehead(mIntensityForehead);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_forehead_v2",mIntensityForehead);
        }
    }
    @Override
    public void setIntensityNose(float mIntensityNose) {
        mFaceBeautyModel.setmIntensityNose(mIntensityNose);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_nose_v2",mIntensityNose);
        }
    }
    @Override
    public void setIntensityMouth(float mIntensityMouth) {
        mFaceBeautyModel.setmIntensityMouth(mIntensityMouth);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_mouth_v2",mIntensityMouth);
        }
    }
    @Override
    public void setRemovePouchStrength(float  mRemovePouchStrength) {
        mFaceBeautyModel.setmRemovePouchStrength( mRemovePouchStrength);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("remove_pouch_strength",mRemovePouchStrength);
        }
    }
    @Override
    public void setRemoveNasolabialFoldsStrength(float  mRemoveNasolabialFoldsStrength) {
        mFaceBeautyModel.setmRemoveNasolabialFoldsStrength( mRemoveNasolabialFoldsStrength);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("remove_nasolabial_folds_strength",mRemoveNasolabialFoldsStrength);
        }
    }



    @Override
    public void setIntensitySmile(float mIntensitySmile) {
        mFaceBeautyModel.setmIntensitySmile(mIntensitySmile);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_smile",mIntensitySmile);
        }
    }


    @Override
    public void setIntensityCanthus(float mIntensityCanthus) {
        mFaceBeautyModel.setmIntensityCanthus(mIntensityCanthus);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_canthus",mIntensityCanthus);
        }
    }
    @Override
    public void setIntensityPhiltrum(float mIntensityPhiltrum) {
        mFaceBeautyModel.setmIntensityPhiltrum(mIntensityPhiltrum);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_philtrum",mIntensityPhiltrum);
        }
    }
    @Override
    public void setIntensityLongNose(float mIntensityLongNose) {
        mFaceBeautyModel.setmIntensityLongNose(mIntensityLongNose);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_long_nose",mIntensityLongNose);
        }
    }


    @Override
    public void setIntensityEyeSpace(float intensityEyeSpace) {
        mFaceBeautyModel.setmIntensityEyeSpace(intensityEyeSpace);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_eye_space",intensityEyeSpace);
        }
    }


    @Override
    public void setIntensityEyeRotate(float intensityEyeRotate) {
        mFaceBeautyModel.setmIntensityEyeRotate(intensityEyeRotate);
        if (beautyDataFactory!=null) {
            beautyDataFactory.updateParamIntensity("intensity_eye_rotate",intensityEyeRotate);
        }
    }


    @Override
    public void setDefaultData(boolean defaultData) {
        // Applied to both the model and the live factory, mirroring the setters.
        mFaceBeautyModel.setDefaultData(defaultData);
        if (beautyDataFactory!=null) {
            beautyDataFactory.setDefaultData(defaultData);
        }
    }


    @Override
    public void saveToCache() {
        // Persists only the model; nothing is read back from the factory.
        mFaceBeautyModel.saveDataToCache();
    }

    @Override
    public void destroy() {
        // Base teardown runs first, then the shared factory is released.
        super.destroy();
        synchronized (FaceBeautyModuleV2.class) {
            // Advancing the generation makes any create still initialising discard its factory
            // instead of installing it after this destroy.
            mCreateGeneration++;
            if (beautyDataFactory != null){
                beautyDataFactory.destroy();
                // Cleared so later setters skip the engine until the next create installs a
                // factory; since the field is static, this affects every instance.
                beautyDataFactory = null;
            }
        }
    }

}
