package com.cyroza.rotaryengine.http.client;

import com.cyroza.rotaryengine.http.request.HttpRequest;
import com.cyroza.rotaryengine.http.response.HttpResponse;

/**
 *  Api declaration for Request executer.
 */
public interface RequestExecutor {

    /**
     * Runs one request and returns its response.
     */
    HttpResponse execute(HttpRequest request);
}
