/*
 * Lets the user pick a different way of adding a device, from the link modes stored as a
 * DeviceTypeBean. The bean is read from ConfigStorage and its link modes fill the list. A click
 * maps the value passed by the adapter to one of five config activities. It then saves the bean
 * again, sets result 1001, leaves the current config flow and starts the chosen screen.
 */
package com.tuya.smart.deviceconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.base.adapter.ConfigOtherModelAdapter;
import com.tuya.smart.deviceconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;
import com.tuya.smart.deviceconfig.camera.activity.DeviceCameraConfigActivity;
import com.tuya.smart.deviceconfig.ez.activity.DeviceEzConfigActivity;
import com.tuya.smart.deviceconfig.wired.activity.DeviceWcConfigActivity;

import unnamed.ActivityUtils;
import unnamed.BaseToolbarActivity;
import unnamed.ConfigFlowManager;
import unnamed.ConfigStorage;

/**
 * Device Other model config
 */
public class ConfigOtherModelActivity extends BaseToolbarActivity {
    private RecyclerView recyclerView;
    private ConfigOtherModelAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_other_model);
        initToolbar();
        setupModelList();

    }

    /**
     * The bean is parsed once and captured by the click listener, so every click writes back the
     * same object that was read here.
     */
    private void setupModelList() {
        // 读取设备配网方式配置
        final DeviceTypeBean deviceTypeBean =
                JSONObject.parseObject(ConfigStorage.getString("wrapper_device_type_config_json"), DeviceTypeBean.class);

        recyclerView = findViewById(R.id.rv_config_model);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The listener gets an int from the adapter and uses it directly as the switch key, so the
        // adapter must pass values matching these cases.
        adapter = new ConfigOtherModelAdapter(this, new ConfigOtherModelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent;
                // Only 1, 2, 4, 7 and 8 pick a screen. For example, 7 opens the Bluetooth config
                // activity and 8 the wired one.
                switch (position) {
                    case 2:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceApConfigActivity.class);
                        break;
                    case 1:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceEzConfigActivity.class);
                        break;
                    case 4:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceCameraConfigActivity.class);
                        break;
                    case 8:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceWcConfigActivity.class);
                        break;
                    case 7:
                        intent = new Intent(ConfigOtherModelActivity.this, DeviceBluetoothConfigActivity.class);
                        break;
                    // Any other value leaves intent null, so the click changes no state and starts
                    // nothing.
                    default:
                        intent = null;
                        break;
                }
                if (intent != null) {
                    // The storage write, result code and flow exit all happen before the new
                    // activity starts, and only when a target was chosen.
                    ConfigStorage.set("wrapper_device_type_config_json", JSONObject.toJSONString(deviceTypeBean));
                    setResult(1001);
                    exitConfigFlow();
                    ActivityUtils.startActivity(ConfigOtherModelActivity.this, intent, 0, true);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setData(deviceTypeBean.getLinkModes());

    }

    private void exitConfigFlow() {
        ConfigFlowManager.exit(2);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void onPause() {
        super.onPause();

    }


    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getResources().getString(R.string.ipc_connect_methods_list));
        setDisplayHomeAsUpEnabled();

    }

    /**
     * Returns a fixed page name rather than one taken from the class.
     */
    @Override
    public String getPageName() {
        return "ConfigOtherModelActivity";
    }

}
