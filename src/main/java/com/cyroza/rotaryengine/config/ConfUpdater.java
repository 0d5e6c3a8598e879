/*
 * Fetches server-side SDK configuration over HTTPS on a background executor. update() checks the
 * store mode, the Android context, the feature flag, network availability and the static enabled
 * flag, then queues a ConfUpdateTask. That task calls fetchConf(), which goes to the network only
 * when SdkConfig.needsUpdate reports that the period has elapsed. doPost() opens and configures
 * the connection. doRequest() writes the JSON built by SdkConfig, reads the reply, decrypts it
 * when the request asked for encrypted content, and hands it to SdkConfig.parse. The executor and
 * root module are fixed at construction and shared with the task.
 */
package com.cyroza.rotaryengine.config;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyroza.rotaryengine.common.lang.ValueUtils;
import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.util.IoUtils;
import com.cyroza.rotaryengine.util.NetworkUtils;
import com.cyroza.rotaryengine.util.SdkLog;
import com.cyroza.rotaryengine.util.crypto.cipher.StringDecryptor;

/**
 * SDK 配置更新管理器
 */
public final class ConfUpdater {
    /**
     * Shared by all instances; update() queues work only while this is true.
     */
    private static volatile AtomicBoolean enabled = new AtomicBoolean(true);
    final SdkModule context;
    private final Executor executor;

    private ConfUpdater(SdkModule sdkModule) {
        // Keeps the root module rather than the one passed in, so configuration is read,
        // rate-limited and saved at root level.
        this.context = sdkModule.getRootModule();
        this.executor = LogSender.getExecutor();
    }

    public static ConfUpdater create(SdkModule sdkModule) {
        // Returns null when LogSender has no executor, so callers must null-check before calling
        // update().
        return LogSender.getExecutor() == null ? null : new ConfUpdater(sdkModule);
    }

    /**
     * Writes and closes the POST body before asking for the response code; any reply other than
     * 200 yields null without the body being read.
     */
    private SdkConfig doRequest(HttpsURLConnection httpsURLConnection) throws IOException, JSONException {
        JSONObject params = SdkConfig.buildPostParams(this.context);
        SdkConfig result = null;
        BufferedReader bufferedReader = null;
        DataOutputStream dataOutputStream = null;
        try {
            dataOutputStream = new DataOutputStream(httpsURLConnection.getOutputStream());
            dataOutputStream.writeBytes(params.toString());
            dataOutputStream.flush();
        } finally {
            IoUtils.closeQuietly(dataOutputStream);
        }
        int responseCode = httpsURLConnection.getResponseCode();
        Integer.valueOf(responseCode);
        if (responseCode == 200) {
            String body;
            try {
                // Lines are joined without separators, so any newlines in the body are dropped
                // before decryption and parsing.
                bufferedReader = new BufferedReader(new InputStreamReader(httpsURLConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    sb.append(readLine);
                }
                body = sb.toString();
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
            // 加密返回的内容需先解密
            if (SdkConfig.isContentTypeValid(params)) {
                StringDecryptor decryptor = SdkConfig.createDecryptor(params);
                if (decryptor != null) {
                    body = decryptor.decrypt(body);
                    TextUtils.isEmpty(body);
                }
            }
            result = SdkConfig.parse(this.context, body);
        }
        return result;
    }

    final SdkConfig fetchConf() {
        SdkConfig result = null;
        // With no recorded last-update time, needsUpdate returns true, so the first call fetches.
        if (SdkConfig.needsUpdate(this.context)) {
            try {
                result = doPost();
            } catch (IOException e) {
                SdkLog.warn("doPost meets IO exception", e);
            } catch (JSONException e) {
            }
            // Runs after an IO or JSON failure too, so a failed attempt still waits a full period
            // before the next fetch.
            SdkConfig.markUpdated(this.context);
        }
        return result;
    }

    private SdkConfig doPost() throws IOException, JSONException {
        String url = SdkConfig.getUpdateUrl(this.context);
        HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(url).openConnection();
        httpsURLConnection.setRequestMethod("POST");
        // Sends "Connection: Close" when config key sdk.http.connection equals 1, otherwise
        // "Keep-Alive".
        httpsURLConnection.setRequestProperty("Connection", (this.context == null ? false : ValueUtils.equalsInt(this.context.getConfigStore().get("sdk.http.connection"), 1)) ? "Close" : "Keep-Alive");
        httpsURLConnection.setRequestProperty("Content-Type", "application/json");
        // Five-second connect and read timeouts bound how long the executor thread can block on
        // one fetch.
        httpsURLConnection.setConnectTimeout(5000);
        httpsURLConnection.setReadTimeout(5000);
        httpsURLConnection.setDoInput(true);
        httpsURLConnection.setDoOutput(true);
        try {
            return doRequest(httpsURLConnection);
        } finally {
            try {
                // Errors while closing are swallowed so that disconnect() still runs, including on
                // paths where the input stream was never opened.
                httpsURLConnection.getInputStream().close();
            } catch (IOException e) {
            }
            httpsURLConnection.disconnect();
        }
    }

    public final void update() {
        // Each guard returns silently; work is queued only for config-store mode 1 with a context,
        // enabled features and an available network.
        if (this.context.getConfigStore().getMode() != 1) {
            return;
        }
        if (this.context.getContext() == null) {
            return;
        }
        if (!this.context.getSettings().getFeatures().isEnabled()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(this.context.getContext())) {
            return;
        }
        if (enabled.get()) {
            this.executor.execute(new ConfUpdateTask(this, (byte) 0));
        }
    }
}
