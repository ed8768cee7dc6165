/*
 * Gates the inherited music manager's music-list and voice features behind runtime permissions
 * before calling its music presenter. Each entry point runs the presenter at once when permitted.
 * Otherwise it stores its callback in an inherited field and asks a PermissionAwareActivity for
 * permissions under request code 267 (music list) or 268 (voice). onRequestPermissionsResult uses
 * that code to resume the stored callback or to show a record-failure dialog.
 */
package com.tuya.smart.panel.base.vanke;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.reactnative.manager.TYRCTMusicManager;
import com.tuya.smart.utils.DialogUtil;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

import unnamed.AppServiceLocator;
import unnamed.TextFormatter;

public class TYRCTRealMusicManager extends TYRCTMusicManager implements PermissionListener {


    /**
     * Rebuilt against the current activity on each check and read again in the 268 result, where a
     * null value counts as a denial.
     */
    private CheckPermissionUtils mPermissionUtils;

     TYRCTRealMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void checkMusicRecordListPermission(final Callback musicCallback) {
        // A null callback makes the whole call do nothing, which also ends the 267 retry when no
        // callback was stored.
        if (musicCallback != null) {
            mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
            boolean hasPermit = true;
            // Below API 23 permissions are granted at install time, so hasPermit stays true and
            // the list loads directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasPermit = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
                if (hasPermit) {
                    hasPermit = mPermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }

            if (hasPermit) {
                getMusicPresenter().loadMusicList(musicCallback);
                // Clears any callback left by an earlier pending request, so a later 267 result
                // re-enters with null and does nothing.
                mMusicListCallback = null;
                return;
            }

            mMusicListCallback = musicCallback;
            // If the activity cannot request permissions, nothing further happens and the callback
            // stays stored without being called.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, 267, this);
            }
        }
    }

    @Override
    public void checkPermissionAndStartVoice(final Callback success) {
        mPermissionUtils = new CheckPermissionUtils(getCurrentActivity());
        boolean hasPermit = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermit = mPermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO);
        }
        if (hasPermit) {
            getMusicPresenter().startVoice(success);
        } else {
            // Unlike the music list, the callback is stored only when a request can actually be
            // made.
            if (getCurrentActivity() instanceof PermissionAwareActivity) {
                mStartVoiceSuccess = success;
                ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{
                        Manifest.permission.RECORD_AUDIO
                }, 268, this);
            }
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 268) {
            // A null mPermissionUtils counts as a denial and leads to the failure dialog.
            if (mPermissionUtils != null && mPermissionUtils.isAllGranted(permissions, grantResults)) {
                if (mStartVoiceSuccess != null) {
                    getMusicPresenter().startVoice(mStartVoiceSuccess);
                }
            } else {
                // The failure text is the record_failure string passed through TextFormatter with
                // the configured locale.
                String dialogText = TextFormatter.format(AppServiceLocator.getApplication().getResources().getString(R.string.record_failure),
                        AppServiceLocator.getConfig().getLocale());
                DialogUtil.showSimpleDialog(getCurrentActivity(),
                        dialogText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });

            }
        } else if (requestCode == 267) {
            boolean hasPermit = true;
            // Grants are ANDed together. An empty result array leaves hasPermit true, and the
            // re-check below then decides from the real permission state.
            for (int i = 0; i < grantResults.length; i++) {
                hasPermit = hasPermit && (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            }
            if (hasPermit) {
                // Re-entering the check instead of loading directly verifies both permissions
                // again and clears mMusicListCallback on success.
                checkMusicRecordListPermission(mMusicListCallback);
            } else {
                String dialogText = TextFormatter.format(AppServiceLocator.getApplication().getResources().getString(R.string.record_failure),
                        AppServiceLocator.getConfig().getLocale());
                DialogUtil.showSimpleDialog(getCurrentActivity(),
                        dialogText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
            }
        }
        // Returning true tells React Native this listener can be dropped after one result; each
        // new request passes this again.
        return true;
    }
}
