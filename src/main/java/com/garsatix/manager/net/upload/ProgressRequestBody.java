/*
 * Wraps another request body and reports upload progress while it is written. Type, length and
 * content come unchanged from the wrapped body. writeTo puts a counting sink between the body and
 * the network sink, and that sink tells the listener after each chunk passes through.
 */
package com.garsatix.manager.net.upload;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * A request body that tells its listener how much of it has been written, in percent.
 */
public class ProgressRequestBody extends RequestBody {

    private final RequestBody body;
    private final UploadNetProgressListener listener;

    public ProgressRequestBody(RequestBody body, UploadNetProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // The percentage is the bytes written so far times 100, divided by this total. For a total
        // of 2000 bytes, 500 written gives 25. An unknown length (zero or less) gives no reports.
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            // Starts at zero on each writeTo call, so a body written twice counts again from 0.
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (listener != null && total > 0) {
                    listener.onProgress((int) (written * 100 / total));
                }
            }
        });
        body.writeTo(counting);
        // The buffer can still hold the last bytes, so this flush pushes them through write(),
        // which reports the final percentage.
        counting.flush();
    }
}
