package com.garsatix.manager.net.upload;

/**
 * Upload progress of a multipart request, in percent of the body written.
 */
public interface UploadNetProgressListener {
    void onProgress(int progress);
}
