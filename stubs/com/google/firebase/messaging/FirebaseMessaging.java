/*
 * Stand-in for Firebase Cloud Messaging's client (not served here): the push state of this device,
 * held in memory.
 */
package com.google.firebase.messaging;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging sInstance = new FirebaseMessaging();
    private boolean autoInitEnabled;
    private String token;

    public static FirebaseMessaging getInstance() {
        return sInstance;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    /**
     * @return this device's push token, made when it has none
     */
    public synchronized String getToken() {
        if (token == null) {
            // Firebase returns a Task filled from its servers; this returns a local UUID at once.
            token = UUID.randomUUID().toString();
        }
        return token;
    }

    public synchronized void deleteToken() {
        token = null;
    }
}
