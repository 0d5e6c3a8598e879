package com.cyroza.rotaryengine.http.config;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Applies the stored connection settings and request headers to a connection.
 */
public final class DefaultConnectionConfig extends MapConnectionConfig {

    /**
     * Every entry is set as a request property by configure.
     */
    private final HashMap headers = new HashMap();

    @Override
    public final void configure(HttpURLConnection conn) {
        // When unset, the connect timeout is 5000 ms and the read timeout 3000 ms.
        int connTimeout = super.getInt("CONNECT_TIMEOUT", 5000);
        conn.setConnectTimeout(connTimeout);

        int readTimeout = super.getInt("READ_TIMEOUT", 3000);
        conn.setReadTimeout(readTimeout);

        // This setting is static, so it changes redirect handling for every HttpURLConnection in
        // the process, not only conn.
        HttpURLConnection.setFollowRedirects(
                super.getBoolean("FOLLOW_REDIRECTS", HttpURLConnection.getFollowRedirects()));
        conn.setUseCaches(super.getBoolean("USE_CACHES", conn.getDefaultUseCaches()));
        conn.setInstanceFollowRedirects(
                super.getBoolean("INSTANCE_FOLLOW_REDIRECTS", conn.getInstanceFollowRedirects()));

        // A value of -1 means unset. Only a stored value turns on chunked or fixed-length
        // streaming.
        int chunkLen = super.getInt("CHUNKED_STREAMING_MODE", -1);
        if (chunkLen != -1) {
            conn.setChunkedStreamingMode(chunkLen);
        }

        int fixedLen = super.getInt("FIXED_LENGTH_STREAMING_MODE", -1);
        if (fixedLen != -1) {
            conn.setFixedLengthStreamingMode(fixedLen);
        }

        conn.setAllowUserInteraction(super.getBoolean("ALLOW_USER_INTERACTION",
                HttpURLConnection.getDefaultAllowUserInteraction()));

        // A value of -1 leaves If-Modified-Since unset.
        long ifModifiedSince = super.getLong("IF_MODIFIED_SINCE", -1L);
        if (ifModifiedSince != -1L) {
            conn.setIfModifiedSince(ifModifiedSince);
        }

        if (!this.headers.isEmpty()) {
            Set<Map.Entry<String, String>> headers = this.headers.entrySet();
            for (Map.Entry<String, String> header : headers) {
                String headerName = header.getKey();
                String headerValue = header.getValue();
                // setRequestProperty replaces any earlier value for the same header name.
                conn.setRequestProperty(headerName, headerValue);
            }
        }
    }
}
