/*
 * Tests how the push app handles the "action" string in a push bundle: "register" turns FCM
 * auto-init on, any other action leaves it unchanged, and "unregister" turns it off and replaces
 * the token. A bundle without an "action" key throws NullPointerException.
 */
package com.tuya.smart.fcmpush;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FcmAppTest {
    private final FcmApp app = new FcmApp();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The FirebaseMessaging singleton that the app acts on; the test reads its state back from it.
     */
    private final FirebaseMessaging fcm = FirebaseMessaging.getInstance();

    private void push(String action) {
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        app.onPushAction(context, "push", bundle, 0);
    }

    @Test
    public void registerTurnsPushOnAndUnregisterOff() {
        push("register");
        assertTrue(fcm.isAutoInitEnabled());
        // The token is kept so the last assertion can show that unregistering replaces it.
        String token = fcm.getToken();
        push("other");
        assertTrue(fcm.isAutoInitEnabled());
        push("unregister");
        assertFalse(fcm.isAutoInitEnabled());
        assertNotEquals(token, fcm.getToken());
    }

    @Test(expected = NullPointerException.class)
    public void bundleWithoutActionThrows() {
        // The bundle has no "action" entry, which the app does not handle.
        app.onPushAction(context, "push", new Bundle(), 0);
    }
}
