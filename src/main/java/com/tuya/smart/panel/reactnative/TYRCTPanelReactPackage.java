/*
 * Builds the panel's native module list on top of TYRCTPublicReactPackage. The base modules come
 * first, then the panel manager, an optional mesh module, the scene manager and the MQTT manager,
 * in that order.
 */
package com.tuya.smart.panel.reactnative;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.tuya.smart.mesh.IBlueMeshMoreManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTMqttManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTPanelManager;
import com.tuya.smart.panel.reactnative.manager.TYRCTScenePanelManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlueMeshManagerProvider;

public class TYRCTPanelReactPackage extends TYRCTPublicReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>(super.createNativeModules(reactContext));
        modules.add(new TYRCTPanelManager(reactContext));
        // The mesh module is added only when a mesh manager is available and returns a module;
        // otherwise the list skips it.
        IBlueMeshMoreManager manager = BlueMeshManagerProvider.getManager();
        if (manager != null) {
            Object meshModule = manager.createReactModule(reactContext);
            if (meshModule != null) {
                // The created object must be a NativeModule, or this cast throws
                // ClassCastException.
                modules.add((NativeModule) meshModule);
            }
        }
        modules.add(new TYRCTScenePanelManager(reactContext));
        modules.add(new TYRCTMqttManager(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return super.createViewManagers(reactContext);
    }
}
