/*
 * Keeps the status code and message of a sent request together with its open connection.
 */
package com.cyroza.rotaryengine.http.response;

import java.net.HttpURLConnection;

public final class HttpResponse {
    private final HttpURLConnection connection;
    private final int code;
    private final String message;

    public HttpResponse(HttpURLConnection connection, int code, String message) {
        this.connection = connection;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * HttpEngine leaves the connection open on success, so this is what releases it.
     */
    public void close() {
        connection.disconnect();
    }
}
