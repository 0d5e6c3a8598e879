/*
 * OkHttp interceptor that passes each request on unchanged and returns the downstream response as
 * it is.
 */
package com.android.baselibrary.service.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class NoneInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
