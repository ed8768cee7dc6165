package com.tuya.smart.deviceconfig.wired.activity;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.R;

import unnamed.BaseToolbarActivity;

/**
 * Config screen of wired pairing; its pairing steps are not part of this code base.
 */
public class DeviceWcConfigActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate joins this screen to the config flow, so ConfigFlowManager.exit also
        // finishes it.
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(R.string.config_mode_wired);
        setDisplayHomeAsUpEnabled();
    }
}
