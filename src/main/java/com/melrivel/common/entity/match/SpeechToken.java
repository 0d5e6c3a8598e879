/*
 * Holds an expiredTime and a Credentials object with a temporary secret id, secret key and token.
 * Unlike MatchRoomCache, nothing here compares the expiry with the clock.
 */
package com.melrivel.common.entity.match;

public class SpeechToken {

    private long expiredTime;

    private Credentials credentials;

    public long getExpiredTime() {
        return expiredTime;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public static class Credentials {

        private String tmpSecretId;

        private String tmpSecretKey;

        private String token;

        public String getTmpSecretId() {
            return tmpSecretId;
        }

        public String getTmpSecretKey() {
            return tmpSecretKey;
        }

        public String getToken() {
            return token;
        }
    }
}
