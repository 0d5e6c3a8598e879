/*
 * Base for prop factories: subclasses apply a selected sticker, reporting whether that succeeded,
 * and clear the current prop.
 */
package com.faceunity.beautycontrolview.factory.base;

import com.faceunity.beautycontrolview.entity.StickerBean;

public abstract class AbstractPropDataFactory {
    /**
     * 道具被选中回调
     */
    public abstract boolean onItemSelected(StickerBean bean);

    public abstract void clearPropItem();

}
