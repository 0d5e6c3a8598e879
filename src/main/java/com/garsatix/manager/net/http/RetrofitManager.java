/*
 * Builds and caches a single Retrofit whose calls go through one of two OkHttp clients, chosen per
 * request by URL path. setRetrofit stores the converter and the base URL it was built against.
 * getRetrofit builds lazily and rebuilds whenever BuildConfigUtil.BASE_URL no longer matches the
 * stored address. Both clients share the interceptor chain from newClient, whose header
 * interceptor reads versionName on every request, so setVersionName takes effect without a
 * rebuild. A private adapter factory lets service interfaces declare Flowable return types
 * alongside the rx1 adapter.
 */
package com.garsatix.manager.net.http;

import android.util.Log;

import com.android.baselibrary.BuildConfigUtil;
import com.android.baselibrary.service.http.DynamicTimeOutUrl;
import com.android.baselibrary.service.http.NoneInterceptor;

import io.reactivex.Flowable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * The one Retrofit that NetService, MatchService and the other facades create their APIs from:
 * base URL BuildConfigUtil.BASE_URL, a "version" header on every call, 15 s timeouts (the moment
 * uploads in DynamicTimeOutUrl get 120 s), rx1 Observable and rx2 Flowable return types.
 */
public class RetrofitManager {

    private static RetrofitManager instance;

    /**
     * Defaults to the build's version name and is read by the header interceptor at request time,
     * not when a client is built.
     */
    private String versionName = BuildConfigUtil.VERSION_NAME;
    private Retrofit retrofit;
    private String baseUrl;
    private Converter.Factory converterFactory;

    public static RetrofitManager getInstance() {
        synchronized (RetrofitManager.class) {
            if (instance == null) {
                instance = new RetrofitManager();
            }
        }
        return instance;
    }

    /**
     * Returns this so it can be chained with setRetrofit; no rebuild is needed because the
     * interceptor reads the field on each request.
     */
    public RetrofitManager setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    /**
     * Builds the Retrofit with the given response converter.
     */
    public RetrofitManager setRetrofit(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        // Recorded so that getRetrofit can compare it with the current BuildConfigUtil.BASE_URL
        // and rebuild when they differ.
        this.baseUrl = BuildConfigUtil.BASE_URL;
        // Each call makes two fresh clients, so a rebuild never reuses the clients or connection
        // pools of an earlier Retrofit.
        final OkHttpClient client = newClient(15);
        final OkHttpClient uploadClient = newClient(120);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callFactory(new okhttp3.Call.Factory() {
                    @Override
                    public okhttp3.Call newCall(Request request) {
                        // The match uses only the encoded path, so query strings never affect it:
                        // a path ending in either upload constant goes to the 120 s client, and
                        // every other path goes to the 15 s one.
                        String path = request.url().encodedPath();
                        if (path.endsWith(DynamicTimeOutUrl.USER_ADD_DYNAMIC) || path.endsWith(DynamicTimeOutUrl.GIRL_ADD_DYNAMIC)) {
                            return uploadClient.newCall(request);
                        }
                        return client.newCall(request);
                    }
                })
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new FlowableCallAdapterFactory())
                .build();
        return this;
    }

    /**
     * Before setRetrofit (a process that never ran MyApplication.initPrivacySDK) the plain Gson
     * converter is used. BuildConfigUtil.BASE_URL may be reassigned; the next call builds a Retrofit
     * for the new address.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            // On first use this builds with plain Gson and stores that factory, so later rebuilds
            // keep it.
            setRetrofit(GsonConverterFactory.create());
        } else if (!BuildConfigUtil.BASE_URL.equals(baseUrl)) {
            // The converter stays the same and only the address changes: a changed BASE_URL yields
            // a new Retrofit and new clients on the next call.
            setRetrofit(converterFactory);
        }
        return retrofit;
    }

    private OkHttpClient newClient(int timeoutSeconds) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OkHttpClient", message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Application interceptors run in the order they are added, so the logger sees the request
        // after the version header and NoneInterceptor have run. At BASIC level it logs only the
        // request and response lines.
        return new OkHttpClient.Builder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // String.valueOf turns a null versionName into the text "null", so header
                        // never receives null. header also replaces any version header already on
                        // the request.
                        Request request = chain.request().newBuilder().header("version", String.valueOf(versionName)).build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new NoneInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();
    }

    /**
     * Flowable&lt;T&gt;: one request per subscription, the body on success, an IOException for an
     * HTTP error status.
     */
    private static class FlowableCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Returning null tells Retrofit to try the next factory. A raw Flowable without a type
            // argument is passed over as well.
            if (getRawType(returnType) != Flowable.class || !(returnType instanceof ParameterizedType)) {
                return null;
            }
            // This is the upper bound of the single type argument: Flowable<? extends User> gives
            // User, which the converter then decodes.
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Flowable<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public <R> Flowable<?> adapt(final Call<R> call) {
                    return Flowable.fromCallable(new Callable<R>() {
                        @Override
                        public R call() throws Exception {
                            // A Retrofit call can run only once, so each subscription executes a
                            // clone and two subscribers make two requests. execute blocks the
                            // subscribing thread.
                            retrofit2.Response<R> response = call.clone().execute();
                            // A non-2xx status such as 404 becomes an IOException with the message
                            // "HTTP 404", delivered as onError. The error body is not read.
                            if (!response.isSuccess()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            return response.body();
                        }
                    });
                }
            };
        }
    }
}
