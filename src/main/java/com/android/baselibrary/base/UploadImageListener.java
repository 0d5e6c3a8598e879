/*
 * Callback for image uploads: the uploaded image URL on success, and no details on failure.
 */
package com.android.baselibrary.base;

/**
 * 自定义一个所有界面都能用的图片上传
 */

public interface UploadImageListener {
    void uploadImageSuccess(String imgUrl);
    void uploadImageFailed();
}
