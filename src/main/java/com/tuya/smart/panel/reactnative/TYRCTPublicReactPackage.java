/*
 * Registers one native module, the view-shot manager, built anew for each React context, and no
 * view managers.
 */
package com.tuya.smart.panel.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTViewShotManager;

import java.util.Collections;
import java.util.List;

/**
 * The panel's public modules; no view managers.
 */
public class TYRCTPublicReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // singletonList gives an immutable one-element list.
        return Collections.<NativeModule>singletonList(new TYRCTViewShotManager(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
