/*
 * Tests the panel React package: which native modules it lists, depending on what the mesh module
 * provider returns, and that it has no view managers. It also checks that the view-shot module
 * writes a PNG of the window to the cache directory and deletes it on release. A Proxy-backed
 * Promise records each settle call as the method name plus its first argument in settled.
 */
package com.tuya.smart.panel.reactnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.tuya.smart.panel.reactnative.manager.TYRCTViewShotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import unnamed.BlueMeshManagerProvider;

@RunWith(RobolectricTestRunner.class)
public class TYRCTPanelReactPackageTest {
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final List<String> settled = new ArrayList<>();
    /** Records "resolve URI" or "reject CODE". */
    private final Promise promise = (Promise) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Promise.class},
            (proxy, method, args) -> settled.add(method.getName() + " " + args[0]));

    private List<String> moduleNames() {
        List<String> names = new ArrayList<>();
        // Each call builds a new package, so a change to BlueMeshManagerProvider shows up in the
        // next list.
        for (NativeModule module : new TYRCTPanelReactPackage().createNativeModules(context)) {
            names.add(module.getName());
        }
        return names;
    }

    private TYRCTViewShotManager viewShotOfResumedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The view shot works on the context's current activity, so an activity is resumed first.
        context.onHostResume(activity);
        // get(0) is RNViewShot, which the module list below shows comes first.
        return (TYRCTViewShotManager) new TYRCTPanelReactPackage().createNativeModules(context).get(0);
    }

    @Test
    public void givesPublicAndPanelModules() {
        // With the provider registered as null, the list holds the four modules and no mesh
        // module.
        BlueMeshManagerProvider.register(null);
        assertEquals("[RNViewShot, TYRCTPanelManager, TYRCTScenePanelManager, TYRCTMqttManager]", moduleNames().toString());
        assertTrue(new TYRCTPanelReactPackage().createViewManagers(context).isEmpty());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void captureScreenWritesWindowImageAndReleaseRemovesIt() throws Exception {
        TYRCTViewShotManager viewShot = viewShotOfResumedActivity();
        viewShot.captureScreen(new JavaOnlyMap(), promise);
        // The capture is posted to the main looper; idling runs it and settles the promise.
        shadowOf(Looper.getMainLooper()).idle();

        // The resolved value is a URI whose path is a file directly in the app's cache directory.
        String uri = settled.get(0).substring("resolve ".length());
        File file = new File(Uri.parse(uri).getPath());
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), file.getParentFile());
        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap image = BitmapFactory.decodeByteArray(png, 0, png.length);
        View window = context.getCurrentActivity().getWindow().getDecorView();
        // Checks the width is non-zero, so the size comparison below can't pass on an empty
        // window.
        assertTrue(window.getWidth() > 0);
        assertEquals(window.getWidth(), image.getWidth());
        assertEquals(window.getHeight(), image.getHeight());
        // releaseCapture takes the same URI and deletes its file.
        viewShot.releaseCapture(uri);
        assertFalse(file.exists());
    }

    @Test
    public void meshModuleFollowsPanelAndMissingViewRejects() {
        final NativeModule mesh = new ReactContextBaseJavaModule(context) {
            @Override
            public String getName() {
                return "Mesh";
            }
        };
        // A provider that returns a module puts that module third in the list.
        BlueMeshManagerProvider.register(reactContext -> mesh);
        assertEquals("Mesh", moduleNames().get(2));
        // A provider that returns null adds nothing, so the list stays at four modules.
        BlueMeshManagerProvider.register(reactContext -> null);
        assertEquals(4, moduleNames().size());

        // Tag 4242 matches no view; once the posted work runs, the promise is rejected with
        // E_NO_VIEW.
        viewShotOfResumedActivity().captureRef(4242, new JavaOnlyMap(), promise);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[reject E_NO_VIEW]", settled.toString());
    }
}
