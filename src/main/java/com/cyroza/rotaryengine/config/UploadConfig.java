package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.sdk.settings.SdkConfig;

/**
 * Where logs go and how many files a request carries, from the config ("sdk.log.url",
 * "sdk.log.batch"); no address means logs are not sent.
 */
final class UploadConfig {
    private final SdkConfig config;

    UploadConfig(SdkConfig config) {
        this.config = config;
    }

    String getUploadUrl() {
        Object url = config.getValue("sdk.log.url");
        return url == null ? null : url.toString();
    }

    /** 0 or less: all files in one request. */
    int getBatchSize() {
        Object size = config.getValue("sdk.log.batch");
        try {
            return size == null ? 0 : Integer.parseInt(size.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
