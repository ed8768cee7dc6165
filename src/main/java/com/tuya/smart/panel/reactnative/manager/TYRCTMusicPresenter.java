/*
 * Does the music module's work on the calling thread: loadMusicList queries the media store for
 * music files sorted by title and hands the list to the callback as a JSON string, and startVoice
 * builds one AudioRecord lazily and reuses it on later calls. Each method invokes its callback
 * once when it returns normally.
 */
package com.tuya.smart.panel.reactnative.manager;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.provider.MediaStore;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Callback;

/**
 * The music module's work: the device's music list and listening on the microphone.
 */
public class TYRCTMusicPresenter {
    /**
     * 16 kHz mono 16-bit PCM; the same values feed both the recorder and its minimum buffer size
     * so the two agree.
     */
    private static final int SAMPLE_RATE = 16000;
    private final Context mContext;
    private AudioRecord mRecord;

    TYRCTMusicPresenter(Context context) {
        mContext = context;
    }

    /**
     * Calls back with the media store's music files as a JSON array of {title, path, duration}.
     */
    public void loadMusicList(Callback callback) {
        JSONArray list = new JSONArray();
        // Only rows flagged as music are kept; the projection's order must match the column
        // indexes 0, 1 and 2 read below.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION},
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // query can return null; the callback then still fires, with an empty array "[]".
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    JSONObject music = new JSONObject();
                    music.put("title", cursor.getString(0));
                    music.put("path", cursor.getString(1));
                    music.put("duration", cursor.getLong(2));
                    list.add(music);
                }
            } finally {
                // The finally block closes the cursor even if reading a row throws.
                cursor.close();
            }
        }
        callback.invoke(list.toJSONString());
    }

    /**
     * Starts listening on the microphone, then calls back with whether it is recording.
     */
    public synchronized void startVoice(Callback callback) {
        // The recorder is created only once; a later call reuses it and calls startRecording on it
        // again.
        if (mRecord == null) {
            mRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        }
        mRecord.startRecording();
        // Reports the recorder's actual state rather than assuming startRecording took effect.
        callback.invoke(mRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING);
    }
}
