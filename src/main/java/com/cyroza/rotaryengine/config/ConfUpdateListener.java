package com.cyroza.rotaryengine.config;

import com.cyroza.rotaryengine.config.model.BasePayload;

public interface ConfUpdateListener {
    void onConfLoaded(BasePayload payload);
}
