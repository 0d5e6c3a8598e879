/*
 * Sends an HttpRequest as a multipart POST. The connection is set up from ConnectionConfig, each
 * header is copied onto it, and the boundary is taken from a header value containing boundary=.
 * Only LogFileBody params are written, each through its writeTo, followed by the closing boundary.
 * An IOException at any step gives null, and on that path the connection is dropped.
 */
package com.cyroza.rotaryengine.http.engine;

import com.cyroza.rotaryengine.config.report.LogFileBody;
import com.cyroza.rotaryengine.http.config.ConnectionConfig;
import com.cyroza.rotaryengine.http.request.HttpRequest;
import com.cyroza.rotaryengine.http.response.HttpResponse;
import com.cyroza.rotaryengine.util.FileUtils2;
import com.cyroza.rotaryengine.util.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

/**
 * Sends a request as a multipart POST over HttpURLConnection.
 */
public final class HttpEngine {
    private final ConnectionConfig config;

    public HttpEngine(ConnectionConfig config) {
        this.config = config;
    }

    /**
     * The response, or null when the request could not be sent.
     */
    public HttpResponse execute(HttpRequest request) {
        HttpURLConnection conn = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            config.configure(conn);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            String boundary = "";
            for (Iterator it = request.getHeaders().entrySet().iterator(); it.hasNext(); ) {
                Map.Entry header = (Map.Entry) it.next();
                String value = String.valueOf(header.getValue());
                conn.setRequestProperty(String.valueOf(header.getKey()), value);
                int at = value.indexOf("boundary=");
                if (at >= 0) {
                    // Takes everything after boundary= to the end of the value:
                    // "multipart/form-data; boundary=abc" gives "abc". If several headers match,
                    // the last one iterated wins.
                    boundary = value.substring(at + "boundary=".length());
                }
            }
            out = conn.getOutputStream();
            for (Iterator it = request.getParams().entrySet().iterator(); it.hasNext(); ) {
                Map.Entry part = (Map.Entry) it.next();
                // Params of any other type are not sent.
                if (part.getValue() instanceof LogFileBody) {
                    ((LogFileBody) part.getValue()).writeTo(out, String.valueOf(part.getKey()), boundary);
                }
            }
            out.write(("--" + boundary + "--\r\n").getBytes());
            out.flush();
            // getResponseCode finishes the exchange and waits for the server's reply. On success
            // the connection stays open for the caller to release through HttpResponse.close.
            return new HttpResponse(conn, conn.getResponseCode(), conn.getResponseMessage());
        } catch (IOException e) {
            Logger2.warn("HttpEngine", "request failed", e);
            if (conn != null) {
                conn.disconnect();
            }
            return null;
        } finally {
            // Closing the output stream does not disconnect; only the failure path calls
            // disconnect.
            FileUtils2.closeQuietly(out);
        }
    }
}
