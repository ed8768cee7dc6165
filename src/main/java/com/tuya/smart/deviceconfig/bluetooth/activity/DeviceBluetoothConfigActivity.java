package com.tuya.smart.deviceconfig.bluetooth.activity;

import android.os.Bundle;

import com.tuya.smart.deviceconfig.R;

import unnamed.BaseToolbarActivity;

/**
 * Config screen of Bluetooth pairing; its pairing steps are not part of this code base.
 */
public class DeviceBluetoothConfigActivity extends BaseToolbarActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate joins this screen to the config flow, so ConfigFlowManager.exit also
        // finishes it.
        super.onCreate(savedInstanceState);
        initToolbar();
        setTitle(R.string.config_mode_bluetooth);
        setDisplayHomeAsUpEnabled();
    }
}
