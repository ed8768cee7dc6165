package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Turns FCM push on and off for this device.
 */
public class FcmPushManager {
    private static final FcmPushManager INSTANCE = new FcmPushManager();

    public static FcmPushManager getInstance() {
        return INSTANCE;
    }

    /**
     * Enables push messaging and fetches this device's token.
     */
    public void register() {
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The returned Task is not awaited; the token arrives later.
        FirebaseMessaging.getInstance().getToken();
    }

    /**
     * Deletes this device's token and disables push messaging.
     */
    public void unregister() {
        // deleteToken runs asynchronously; auto-init is turned off right after, without waiting.
        FirebaseMessaging.getInstance().deleteToken();
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
    }
}
