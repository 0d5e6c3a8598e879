package com.garsatix.manager.net.certificate;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The OkHttp client for plain downloads outside the API (share pictures, room skins): one shared
 * client, the system's certificate checks.
 */
public class NetCertificateManager {

    private static NetCertificateManager instance;
    private OkHttpClient client;

    public static synchronized NetCertificateManager getInstance() {
        if (instance == null) {
            instance = new NetCertificateManager();
        }
        return instance;
    }

    public synchronized OkHttpClient getCertificateOkHttp() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
