/*
 * Selects a sticker given as a StickerBean, or clears the current one.
 */
package com.faceunity.beautycontrolview.module;

import com.faceunity.beautycontrolview.entity.StickerBean;

public interface IStickerModule {
    void selectSticker(StickerBean sticker);

    void clearSticker();
}
