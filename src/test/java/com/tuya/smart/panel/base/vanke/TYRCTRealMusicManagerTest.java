/*
 * Tests the React Native music module's permission flow. Setup inserts one music file into the
 * media store and resumes a host activity that records permission requests instead of showing
 * them. It then takes the module from its package. With RECORD_AUDIO and READ_EXTERNAL_STORAGE
 * both granted, the music-list call returns a JSON list; with RECORD_AUDIO granted, the voice call
 * returns true. When a needed permission is missing, the module asks the host with request code
 * 267 or 268, registering itself as the listener. It then either shows a record_failure dialog or
 * resumes the original call.
 */
package com.tuya.smart.panel.base.vanke;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.panel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TYRCTRealMusicManagerTest {
    /**
     * Two granted entries, one for each of the two permissions the music list asks for; DENIED has
     * a single entry, which the module treats as a denial.
     */
    private static final int[] GRANTED = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
    private static final int[] DENIED = {PackageManager.PERMISSION_DENIED};
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final List<Object> results = new ArrayList<>();
    private final Callback callback = args -> results.add(args[0]);
    private TYRCTRealMusicManager module;
    private PanelActivity panel;

    /** The host's activity: records the permission request. */
    public static class PanelActivity extends Activity implements PermissionAwareActivity {
        String[] requested;
        int requestCode;
        PermissionListener listener;

        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            this.requested = permissions;
            this.requestCode = requestCode;
            this.listener = listener;
        }
    }

    @Before
    public void startHost() {
        ContentValues music = new ContentValues();
        music.put(MediaStore.Audio.Media.TITLE, "A");
        music.put(MediaStore.Audio.Media.DISPLAY_NAME, "a.mp3");
        music.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mpeg");
        music.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        music.put(MediaStore.Audio.Media.DURATION, 180000L);
        music.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        // One row with title A, the Music/ relative path and a duration of 180000 ms;
        // assertMusicList checks these fields back.
        context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, music);
        panel = Robolectric.buildActivity(PanelActivity.class).setup().get();
        // The module reaches the host through the context's current activity, so the panel must be
        // resumed before any permission request.
        context.onHostResume(panel);
        // get(0) relies on the music module being the first module the package creates.
        module = (TYRCTRealMusicManager) new TYRCTMusicManagerPackage().createNativeModules(context).get(0);
    }

    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The media store's one music file, as the callback got it. */
    private void assertMusicList(Object json) {
        // Only the first entry is checked; the path is matched by substring because the media
        // store builds the full path.
        JSONObject music = JSON.parseArray((String) json).getJSONObject(0);
        assertEquals("A", music.getString("title"));
        assertEquals(180000L, (long) music.getLong("duration"));
        assertTrue(music.getString("path").contains("/Music/a"));
    }

    private void assertDenialDialog() {
        assertEquals(panel.getString(R.string.record_failure),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void musicListWithPermissions() {
        // With a null callback and no permissions, nothing is requested: panel.requested stays
        // null.
        module.checkMusicRecordListPermission(null);
        assertNull(panel.requested);
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE);
        module.checkMusicRecordListPermission(callback);
        assertMusicList(results.get(0));
    }

    @Test
    public void startVoiceWithPermission() {
        grant(Manifest.permission.RECORD_AUDIO);
        module.checkPermissionAndStartVoice(callback);
        assertEquals(Arrays.asList(true), results);
    }

    @Test
    public void permissionResultsResumeOrShowDenial() {
        grant(Manifest.permission.RECORD_AUDIO);
        module.checkMusicRecordListPermission(callback);
        // With only RECORD_AUDIO granted, the module still requests both permissions together,
        // under code 267, and is itself the listener.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE}, panel.requested);
        assertEquals(267, panel.requestCode);
        assertSame(module, panel.listener);
        // A denied result shows the record_failure dialog and adds no result; the granted result
        // after the storage grant completes the original call, so results.get(0) is the list.
        panel.listener.onRequestPermissionsResult(267, panel.requested, DENIED);
        assertDenialDialog();
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        panel.listener.onRequestPermissionsResult(267, panel.requested, GRANTED);
        assertMusicList(results.get(0));

        // Revoking RECORD_AUDIO and clearing old dialogs makes sure the voice path's own request
        // and dialog are the ones checked.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowAlertDialog.reset();
        module.checkPermissionAndStartVoice(callback);
        // The voice path requests its permission under code 268.
        assertEquals(268, panel.requestCode);
        panel.listener.onRequestPermissionsResult(268, panel.requested, DENIED);
        assertDenialDialog();
        panel.listener.onRequestPermissionsResult(268, panel.requested, GRANTED);
        // The granted result resumes the voice start, which adds true as the second result.
        assertEquals(true, results.get(1));
    }
}
