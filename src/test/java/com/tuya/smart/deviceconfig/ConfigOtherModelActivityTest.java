/*
 * Tests the connection-mode picker screen. Each test stores a JSON config with a linkModes array
 * in ConfigStorage under a fixed key, then builds the picker activity. The first test checks the
 * title, the up button and the rows the picker lists. It then checks what a row tap does: the
 * stored config, the result code, which screens finish and which activity starts next. The second
 * test checks that a code with no screen to open leaves the picker open and starts nothing.
 */
package com.tuya.smart.deviceconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.tuya.smart.deviceconfig.ap.activity.DeviceApConfigActivity;
import com.tuya.smart.deviceconfig.base.activity.ConfigOtherModelActivity;
import com.tuya.smart.deviceconfig.bluetooth.activity.DeviceBluetoothConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ConfigStorage;

@RunWith(RobolectricTestRunner.class)
public class ConfigOtherModelActivityTest {
    /**
     * Three link-mode codes; the first test expects three rows titled AP, Bluetooth and EZ, in
     * that order.
     */
    private static final String CONFIG = "{\"linkModes\":[2,7,1]}";

    private ConfigOtherModelActivity openPicker(String config) {
        // The key is set before setup() so the picker already sees the config when it builds its
        // list.
        ConfigStorage.set("wrapper_device_type_config_json", config);
        return Robolectric.buildActivity(ConfigOtherModelActivity.class).setup().get();
    }

    private static RecyclerView rows(Activity picker) {
        return (RecyclerView) picker.findViewById(R.id.rv_config_model);
    }

    @Test
    public void showsModesAndRoutesPickEndingTheFlow() {
        // An earlier screen of the flow is built first so the test can check that a pick finishes
        // it as well as the picker.
        Activity earlierScreen = Robolectric.buildActivity(DeviceApConfigActivity.class).setup().get();
        ConfigOtherModelActivity picker = openPicker(CONFIG);

        assertEquals(picker.getString(R.string.ipc_connect_methods_list), picker.getTitle());
        assertTrue((picker.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        RecyclerView list = rows(picker);
        assertEquals(3, list.getChildCount());
        int[] names = {R.string.config_mode_ap, R.string.config_mode_bluetooth, R.string.config_mode_ez};
        for (int i = 0; i < names.length; i++) {
            assertEquals(picker.getString(names[i]), ((TextView) list.getChildAt(i)).getText().toString());
        }

        // Clearing the stored config before the click lets the assertion below show that the click
        // writes the same JSON back under the key.
        ConfigStorage.set("wrapper_device_type_config_json", null);
        // Row 1 is the Bluetooth row.
        list.getChildAt(1).performClick();

        assertEquals(CONFIG, ConfigStorage.getString("wrapper_device_type_config_json"));
        ShadowActivity shadow = shadowOf(picker);
        // The result code the picker sets on a pick is 1001.
        assertEquals(1001, shadow.getResultCode());
        assertTrue(picker.isFinishing());
        assertTrue(earlierScreen.isFinishing());
        Intent next = shadow.getNextStartedActivity();
        assertEquals(DeviceBluetoothConfigActivity.class.getName(), next.getComponent().getClassName());
        // Building the started activity from the intent checks that it opens and takes the
        // Bluetooth mode name as its title.
        Activity bluetooth = Robolectric.buildActivity(DeviceBluetoothConfigActivity.class, next).setup().get();
        assertEquals(picker.getString(R.string.config_mode_bluetooth), bluetooth.getTitle());
    }

    @Test
    public void codeWithoutScreenOpensNothing() {
        // Code 3 gives one row, but tapping it starts no activity and the picker stays open.
        ConfigOtherModelActivity picker = openPicker("{\"linkModes\":[3]}");
        rows(picker).getChildAt(0).performClick();

        assertNull(shadowOf(picker).getNextStartedActivity());
        assertFalse(picker.isFinishing());
    }
}
