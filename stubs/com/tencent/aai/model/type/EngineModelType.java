/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.model.type.EngineModelType: the
 * recognition engine (sample rate and language).
 */
package com.tencent.aai.model.type;

public enum EngineModelType {
    EngineModelType16K("16k_zh");

    private final String type;

    EngineModelType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
