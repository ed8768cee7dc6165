/*
 * Exposes view capture to JavaScript. AbsTYRCTViewShotModule does the capture work, and this class
 * supplies only the cache directory path that the base class asks for.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.reactnativecomponent.viewshot.AbsTYRCTViewShotModule;

import unnamed.CacheDirProvider;

public class TYRCTViewShotManager extends AbsTYRCTViewShotModule{
    public TYRCTViewShotManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getCacheDir() {
        return CacheDirProvider.getInstance().getCacheDir(true);
    }

    @ReactMethod
    @Override
    public void releaseCapture(String uri) {
        super.releaseCapture(uri);
    }

    @ReactMethod
    @Override
    public void captureRef(int tag, ReadableMap options, Promise promise) {
        super.captureRef(tag, options, promise);
    }

    @ReactMethod
    @Override
    public void captureScreen(ReadableMap options, Promise promise) {
        super.captureScreen(options, promise);
    }
}
