/*
 * Sends one or more log files in a single multipart HTTP request and deletes them once the server
 * answers 200. The two upload overloads each create a new client with 5-second connect and read
 * timeouts and pass to doUpload, which builds headers and body, runs the request and maps a
 * non-200 status to an SdkException carrying an error code.
 */
package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.error.SdkException;
import com.cyroza.rotaryengine.config.report.ErrorCodes;
import com.cyroza.rotaryengine.config.report.LogFileBody;
import com.cyroza.rotaryengine.core.SdkModule;
import com.cyroza.rotaryengine.http.client.HttpRequestExecutor;
import com.cyroza.rotaryengine.http.client.RequestExecutor;
import com.cyroza.rotaryengine.http.config.ConnectionConfig;
import com.cyroza.rotaryengine.http.config.DefaultConnectionConfig;
import com.cyroza.rotaryengine.http.request.HttpRequest;
import com.cyroza.rotaryengine.http.response.HttpResponse;
import com.cyroza.rotaryengine.http.util.HttpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class LogUploader {

    private static RequestExecutor createHttpClient() {
        ConnectionConfig config = new DefaultConnectionConfig();
        config.setInt("CONNECT_TIMEOUT", 5000);
        config.setInt("READ_TIMEOUT", 5000);
        return new HttpRequestExecutor(config);
    }

    private static void doUpload(RequestExecutor httpClient, String url, List files, SdkModule sdkModule, byte[] header)
            throws IOException, SdkException {
        int fileNum = files.size();
        // All files and the encoded header travel together in one body part named "avlLogFile".
        LogFileBody logFileBody = new LogFileBody(files, header);
        HttpRequest request = new HttpRequest(url);
        HashMap headers = new HashMap();
        // "Close" is sent only when the module's sdk.http.connection value has flag 8 set; with no
        // module it is always "Keep-Alive".
        boolean closeConnection = sdkModule != null && HttpUtils.checkFlag(sdkModule.getConfig().getValue("sdk.http.connection"), 8);
        headers.put("Connection", closeConnection ? "Close" : "Keep-Alive");
        headers.put("Charset", "UTF-8");
        headers.put("X-Log-Version", "1.1");
        headers.put("Content-Type", "multipart/form-data;boundary=******");
        request.setHeaders(headers);
        HashMap body = new HashMap();
        body.put("avlLogFile", logFileBody);
        request.setParams(body);
        HttpResponse response = httpClient.execute(request);
        // A null response returns without throwing or deleting any file.
        if (response == null) {
            return;
        }

        int code;
        String message;
        // Code and message are read before closing, and the finally block closes the response even
        // if reading them throws.
        try {
            code = response.getCode();
            message = response.getMessage();
        } finally {
            response.close();
        }

        // Any status other than 200 throws an SdkException whose message text is the code built
        // from "3" and "0300"; LogSender copies that text into its record.
        if (code != 200) {
            String codeStr = ErrorCodes.build("3", "0300");
            SdkException e = new SdkException("response code is " + code + message);
            e.setMessageText(codeStr);
            throw e;
        } else {
            // Files are deleted only after a 200 answer, so rejected files stay on disk for the
            // next attempt.
            for (File file : (List<File>) files) {
                if (file.exists()) {
                    file.getPath();
                    file.delete();
                }
            }

        }
    }

    static void upload(String url, File file, SdkModule sdkModule, byte[] header) throws IOException, SdkException {
        List files = new ArrayList();
        files.add(file);
        RequestExecutor httpClient = createHttpClient();
        doUpload(httpClient, url, files, sdkModule, header);
    }

    static void upload(String url, List files, SdkModule sdkModule, byte[] header) throws IOException, SdkException {
        RequestExecutor httpClient = createHttpClient();
        doUpload(httpClient, url, files, sdkModule, header);
    }
}
