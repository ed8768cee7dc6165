/*
 * Supplies the replacement ExceptionsManagerModule to React Native, except when DebugFlags.ENABLED
 * is set and the local tyrct_is_rn_debug setting is on.
 */
package com.tuya.smart.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.DebugFlags;
import unnamed.LocalSettings;

public class JSExceptionPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {

        // Returning no module here leaves React Native's own ExceptionsManager in place for
        // debugging.
        if (DebugFlags.ENABLED && LocalSettings.getBoolean("tyrct_is_rn_debug", false)) {
            return Collections.emptyList();
        }

        return Arrays.<NativeModule>asList(new ExceptionsManagerModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
