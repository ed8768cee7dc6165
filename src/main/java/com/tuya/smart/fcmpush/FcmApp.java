/*
 * Handles push actions by reading the "action" string from the bundle. "register" and "unregister"
 * call the matching FcmPushManager methods, and any other value does nothing.
 */
package com.tuya.smart.fcmpush;

import android.content.Context;
import android.os.Bundle;

import unnamed.BaseModuleApp;
import unnamed.FcmPushManager;

public class FcmApp extends BaseModuleApp {

    @Override
    public void onPushAction(Context context, String s, Bundle bundle, int i) {
        String action = bundle.getString("action");
        switch (action) {
            case "register":
                FcmPushManager.getInstance().register();
                break;
            case "unregister":
                FcmPushManager.getInstance().unregister();
                break;
        }
    }

}
