package com.tuya.smart.deviceconfig.ez.activity;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.R;

import unnamed.BaseToolbarActivity;

/**
 * Config screen of quick (EZ) pairing; its pairing steps are not part of this code base.
 */
public class DeviceEzConfigActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate joins this screen to the config flow, so ConfigFlowManager.exit also
        // finishes it.
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(R.string.config_mode_ez);
        setDisplayHomeAsUpEnabled();
    }
}
