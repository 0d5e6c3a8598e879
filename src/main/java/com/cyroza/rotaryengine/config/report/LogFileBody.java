/*
 * Streams log files into a multipart body. Each file that exists becomes one part: a part header
 * naming the file, then the shared header bytes, then the raw file bytes, then CRLF. The closing
 * boundary is not written here; HttpEngine adds it after all parts.
 */
package com.cyroza.rotaryengine.config.report;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Log files as multipart parts, each one the header followed by the file's content.
 */
public final class LogFileBody {
    private final List files;
    private final byte[] header;

    public LogFileBody(List files, byte[] header) {
        this.files = files;
        this.header = header;
    }

    public void writeTo(OutputStream out, String name, String boundary) throws IOException {
        byte[] buffer = new byte[8192];
        for (Object item : files) {
            File file = (File) item;
            // Missing entries and directories are skipped, so a file removed after listing does
            // not fail the whole body.
            if (!file.isFile()) {
                continue;
            }
            // The boundary must match the one in the request's Content-Type header.
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes());
            if (header != null) {
                out.write(header);
            }
            InputStream in = new FileInputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes());
        }
    }
}
