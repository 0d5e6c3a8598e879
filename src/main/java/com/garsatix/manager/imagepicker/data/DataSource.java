package com.garsatix.manager.imagepicker.data;

/**
 * Where the pictures and videos to pick from come from.
 */
public interface DataSource {
    void provideMediaItems(OnImagesLoadedListener loadedListener);
}
