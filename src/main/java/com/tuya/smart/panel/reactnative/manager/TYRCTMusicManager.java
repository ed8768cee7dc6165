package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * The music module's JS methods. It implements TurboModule so that React Native reads the
 * methods of a subclass off this class.
 */
public class TYRCTMusicManager extends ReactContextBaseJavaModule implements TurboModule {
    /**
     * Protected so a subclass can keep these; a React Native Callback may be invoked only once.
     */
    protected Callback mMusicListCallback;
    protected Callback mStartVoiceSuccess;
    private TYRCTMusicPresenter mMusicPresenter;

    public TYRCTMusicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTMusicManager";
    }

    /**
     * Calls back with the device's music list.
     */
    @ReactMethod
    public void checkMusicRecordListPermission(Callback musicCallback) {
        getMusicPresenter().loadMusicList(musicCallback);
    }

    /**
     * Starts listening on the microphone and calls back once it has started.
     */
    @ReactMethod
    public void checkPermissionAndStartVoice(Callback success) {
        getMusicPresenter().startVoice(success);
    }

    /**
     * Synchronized so two calls cannot each build a presenter; the first call creates it with the
     * application context.
     */
    protected synchronized TYRCTMusicPresenter getMusicPresenter() {
        if (mMusicPresenter == null) {
            mMusicPresenter = new TYRCTMusicPresenter(getReactApplicationContext());
        }
        return mMusicPresenter;
    }
}
