/*
 * Registers the music native module with React Native. The package gives the bridge a single
 * TYRCTRealMusicManager built on the given context and adds no view managers.
 */
package com.tuya.smart.panel.base.vanke;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

public class TYRCTMusicManagerPackage implements ReactPackage{

        @Override
        public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
            // The singleton list cannot be changed, so callers cannot add more modules to it.
            return Collections.<NativeModule>singletonList(
                    new TYRCTRealMusicManager(reactContext)
            );
        }

        @Override
        public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
            return Collections.emptyList();
        }
}
