package com.tuya.smart.mesh;

import com.facebook.react.bridge.ReactApplicationContext;

/**
 * What a mesh module offers the panel.
 */
public interface IBlueMeshMoreManager {
    /**
     * @return the mesh module's React Native module, or null
     */
    Object createReactModule(ReactApplicationContext reactContext);
}
