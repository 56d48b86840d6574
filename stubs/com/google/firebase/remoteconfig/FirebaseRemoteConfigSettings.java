/*
 * The Builder lacks the real fetch-timeout setter.
 */
package com.google.firebase.remoteconfig;

/**
 * Stand-in for the remote config client's settings (not served). The stand-in client fetches on
 * every call, so the fetch interval it is given changes nothing.
 */
public class FirebaseRemoteConfigSettings {

    private FirebaseRemoteConfigSettings() {
    }

    public static class Builder {
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
