package com.tuya.smart.reactnativecomponent.viewshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures views of the current activity into image files in getCacheDir(). Options: "format",
 * png (the default) or jpg, and "quality", from 0 to 1.
 */
public abstract class AbsTYRCTViewShotModule extends ReactContextBaseJavaModule {

    public AbsTYRCTViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JS looks the module up by this name, which every subclass shares.
        return "RNViewShot";
    }

    /**
     * @return the directory the image files go to
     */
    public abstract String getCacheDir();

    /**
     * Captures the view whose id is tag; the promise gets the image file's URI.
     */
    public void captureRef(final int tag, final ReadableMap options, final Promise promise) {
        // Views must be looked up and drawn on the UI thread, so the whole capture runs there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                // No current activity and no view with that id both end in the E_NO_VIEW
                // rejection.
                capture(activity == null ? null : activity.findViewById(tag), options, promise);
            }
        });
    }

    /**
     * Captures the current activity's whole window; the promise gets the image file's URI.
     */
    public void captureScreen(final ReadableMap options, final Promise promise) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = getCurrentActivity();
                capture(activity == null ? null : activity.getWindow().getDecorView(), options, promise);
            }
        });
    }

    /**
     * Deletes a captured file.
     */
    public void releaseCapture(String uri) {
        // Only the URI's path is used, so a file URI from capture maps back to its file.
        new File(Uri.parse(uri).getPath()).delete();
    }

    private void capture(View view, ReadableMap options, Promise promise) {
        if (view == null) {
            promise.reject("E_NO_VIEW", "no view to capture");
            return;
        }
        boolean jpg = options.hasKey("format") && "jpg".equals(options.getString("format"));
        // Scaled to 0..100 for Bitmap.compress and truncated, e.g. 0.855 gives 85; PNG ignores it.
        int quality = options.hasKey("quality") ? (int) (options.getDouble("quality") * 100) : 100;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try {
            // createTempFile adds a unique part to "viewshot", so captures never overwrite each
            // other; a missing directory rejects with E_CAPTURE.
            File file = File.createTempFile("viewshot", jpg ? ".jpg" : ".png", new File(getCacheDir()));
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, quality, out);
            } finally {
                // Closed even when compress throws, so the file handle is not left open.
                out.close();
            }
            promise.resolve(Uri.fromFile(file).toString());
        } catch (IOException e) {
            promise.reject("E_CAPTURE", e);
        }
    }
}
