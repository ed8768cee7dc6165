/*
 * Registers a native module with no JS methods of its own, found by JS under getName's string.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panel's React Native module.
 */
public class TYRCTPanelManager extends ReactContextBaseJavaModule {
    public TYRCTPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPanelManager";
    }
}
