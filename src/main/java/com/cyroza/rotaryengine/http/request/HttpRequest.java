/*
 * A POST's URL with a header map and a body-part map. Both maps start empty and can be filled in
 * place or replaced.
 */
package com.cyroza.rotaryengine.http.request;

import java.util.HashMap;
import java.util.Map;

/**
 * A POST to url with headers and named body parts.
 */
public final class HttpRequest {
    private final String url;
    private Map headers = new HashMap();
    private Map params = new HashMap();

    public HttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public Map getHeaders() {
        return headers;
    }

    /**
     * The given map is stored as is, so the caller's later changes to it show up in the request.
     */
    public void setHeaders(Map headers) {
        this.headers = headers;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }
}
