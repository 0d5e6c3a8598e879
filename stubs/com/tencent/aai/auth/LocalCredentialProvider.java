/*
 * Stand-in for the Tencent speech (AAI) SDK's com.tencent.aai.auth.LocalCredentialProvider: signs
 * requests with a locally held secret key (no request leaves the device here).
 */
package com.tencent.aai.auth;

public class LocalCredentialProvider {
    public LocalCredentialProvider(String secretKey) {
    }
}
