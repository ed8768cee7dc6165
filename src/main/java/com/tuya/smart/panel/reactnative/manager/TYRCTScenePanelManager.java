/*
 * Registers the scene panel's native module, with no JS methods of its own, found by JS under
 * getName's string.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The scene panel's React Native module.
 */
public class TYRCTScenePanelManager extends ReactContextBaseJavaModule {
    public TYRCTScenePanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTScenePanelManager";
    }
}
