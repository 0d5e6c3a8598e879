// Stand-in for the IM SDK's log uploader (io.rong.common.rlog.RLogReporter): only its callback type.
package io.rong.common.rlog;

public class RLogReporter {
    public interface UploadCallback {
        void onSuccess();

        void onFail();
    }
}
