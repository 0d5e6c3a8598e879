package com.cyroza.rotaryengine.http.client;

import com.cyroza.rotaryengine.http.config.ConnectionConfig;
import com.cyroza.rotaryengine.http.config.DefaultConnectionConfig;
import com.cyroza.rotaryengine.http.engine.HttpEngine;
import com.cyroza.rotaryengine.http.request.HttpRequest;
import com.cyroza.rotaryengine.http.response.HttpResponse;

/**
 *  Related to the Http Request executor class implementation.
 */
public final class HttpRequestExecutor implements RequestExecutor {
    /**
     * Each executor owns one engine, built once from the config given to the constructor.
     */
    private HttpEngine engine;

    /**
     * A fresh DefaultConnectionConfig holds no settings, so configure falls back to its built-in
     * defaults.
     */
    public HttpRequestExecutor() {
        this(new DefaultConnectionConfig());
    }

    public HttpRequestExecutor(ConnectionConfig config) {
        engine = new HttpEngine(config);
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        return this.engine.execute(request);
    }
}
