/*
 * Registers a native module with no JS methods of its own; JS looks it up by the exact string
 * getName returns.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panel's MQTT React Native module.
 */
public class TYRCTMqttManager extends ReactContextBaseJavaModule {
    public TYRCTMqttManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTMqttManager";
    }
}
