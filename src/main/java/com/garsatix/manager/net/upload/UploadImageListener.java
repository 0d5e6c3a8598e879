/*
 * Callbacks reporting an image upload's result: the URL on success, a status on failure.
 */
package com.garsatix.manager.net.upload;

public interface UploadImageListener {
    //上传成功
    void uploadImageSuccess(String imgUrl);

    //上传失败
    void uploadImageFailed(int status);

    //上传失败,带错误信息
    void uploadImageFailed(int status,String errDesc);
}
