/*
 * Callback pair for a media load: the folder sets when any item was found, otherwise
 * onNothingImage.
 */
package com.garsatix.manager.imagepicker.data;

import com.garsatix.manager.imagepicker.bean.ImageSet;

import java.util.List;

public interface OnImagesLoadedListener {
    void onImagesLoaded(List<ImageSet> imageSetList);

    void onNothingImage();
}
