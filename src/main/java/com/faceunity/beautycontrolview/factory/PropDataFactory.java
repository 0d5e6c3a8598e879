/*
 * Keeps at most one prop item handle, where 0 means none is loaded.
 */
package com.faceunity.beautycontrolview.factory;

import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.faceunity.beautycontrolview.factory.base.AbstractPropDataFactory;
import com.faceunity.wrapper.faceunity;

/**
 * Loads the selected sticker's bundle as the one prop item, replacing the one before.
 */
public class PropDataFactory extends AbstractPropDataFactory {
    private int mItem;

    @Override
    public boolean onItemSelected(StickerBean bean) {
        // The new bundle is loaded before the old item is destroyed, so a load that yields a
        // handle of 0 or below returns false and leaves the current prop item in place.
        int item = faceunity.fuCreateItemFromPackage(FURenderer.loadFile(bean.getPath()));
        if (item <= 0) {
            return false;
        }
        clearPropItem();
        mItem = item;
        return true;
    }

    @Override
    public void clearPropItem() {
        // When the handle is 0 nothing is loaded, so a second call in a row destroys nothing.
        if (mItem > 0) {
            faceunity.fuDestroyItem(mItem);
            mItem = 0;
        }
    }
}
