/*
 * Posts a JSON query for a channel's twenty most recent messages, newest first, to the signalling
 * service's REST history endpoint. The request is signed with the caller's RTM token and account
 * in request headers. It runs asynchronously on one shared OkHttp client, and every outcome is
 * posted to the main looper before the callback runs, so callbacks may touch views directly.
 */
package com.melrivel.calllib.adapter.netapi;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signalling service's REST interface, for what its client SDK does not do: the last messages
 * of a room's channel (a viewer who just came in reads them). Signed in with the RTM token and
 * account; the answer comes on the main thread.
 */
public class CallRestfulApi {

    private static final String HISTORY_URL = "https://api.agora.io/dev/v2/project/YOUR_AGORA_APP_ID/rtm/message/history/query";
    /**
     * Shared by all requests so connections and worker threads are reused; a request gets no
     * answer from the server for at most five seconds per phase before it fails.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getHoistory(String channelName, String rtmToken, String account, final CallRestfulCallBack callBack) {
        JsonObject filter = new JsonObject();
        filter.addProperty("destination", channelName);
        JsonObject body = new JsonObject();
        body.add("filter", filter);
        body.addProperty("limit", 20);
        body.addProperty("order", "desc");
        // The body sent is {"filter":{"destination":channelName},"limit":20,"order":"desc"}.
        Request request = new Request.Builder()
                .url(HISTORY_URL)
                .header("x-agora-token", rtmToken)
                .header("x-agora-uid", account)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString()))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network errors, timeouts and cancellations all end here and reach the caller as
                // onFail with no detail.
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                // The body is read here on OkHttp's worker thread because reading may block; a
                // missing body becomes an empty string.
                final String text = response.body() == null ? "" : response.body().string();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx status reports onFail even when a body came back; the text is
                        // then dropped.
                        if (ok) {
                            callBack.onSuccess(text);
                        } else {
                            callBack.onFail();
                        }
                    }
                });
            }
        });
    }
}
