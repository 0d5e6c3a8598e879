package com.cyroza.rotaryengine.http.config;

import java.net.HttpURLConnection;

/**
 * To keep all the configuration related to connection of network.
 */
public interface ConnectionConfig {

    long getLong(String name, long defaultValue);

    void setInt(String name, int value);

    /**
     * Applies the stored settings to a connection, so it must run before the connection is opened.
     */
    void configure(HttpURLConnection connection);
}
