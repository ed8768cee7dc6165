/*
 * Tests the JS exception module. A fatal or soft report from a panel activity is posted to the
 * stat.js.crash API and then finishes the panel. The post carries the message, a flattened stack,
 * and panel info built from the intent extras and the home SDK's device or group data. A fake API
 * captures the posted params so the test can check them. The last test checks that the package
 * returns no module while the rn-debug flag is "true".
 */
package com.tuya.smart.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.ReactQueueConfigurationImpl;
import com.facebook.react.bridge.queue.ReactQueueConfigurationSpec;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.react.jshandler.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ConfigStorage;

@RunWith(RobolectricTestRunner.class)
public class ExceptionsManagerModuleTest {
    private final ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
    private final AtomicReference<Map<String, Object>> report = new AtomicReference<>();
    private Activity panel;

    @Before
    public void startHost() {
        // The module needs the React queue threads to run its work; any exception on those threads
        // is rethrown so that it fails the test.
        context.initializeMessageQueueThreads(ReactQueueConfigurationImpl.create(
                ReactQueueConfigurationSpec.createDefault(), e -> {
                    throw new RuntimeException(e);
                }));
    }

    private static DeviceBean device(String devId, String rnVersion, String productId) {
        DeviceBean device = new DeviceBean();
        device.setDevId(devId);
        device.setAppRnVersion(rnVersion);
        device.setProductId(productId);
        return device;
    }

    /**
     * Reports "boom" from a panel opened with intent, doing the React Native host's part.
     */
    private Map<String, Object> reportFrom(Intent intent, boolean soft) {
        // The fake API keeps the params it receives, so the returned map is exactly what the
        // module sent.
        Business.registerApi("stat.js.crash", params -> {
            report.set(params);
            return BusinessResponse.success("true");
        });
        // The uiid and uiPath extras become uiId and uiVersion in panelInfo, as ui1 and v3.
        panel = Robolectric.buildActivity(Activity.class, intent.putExtra("uiid", "ui1").putExtra("uiPath", "v3")).setup().get();
        context.onHostResume(panel);
        ExceptionsManagerModule module = (ExceptionsManagerModule) new JSExceptionPackage().createNativeModules(context).get(0);
        JavaOnlyArray stack = JavaOnlyArray.of(
                JavaOnlyMap.of("methodName", "f", "file", "a/b/12.js", "lineNumber", 10, "column", 5),
                JavaOnlyMap.of("methodName", "g"));
        if (soft) {
            module.reportSoftException("boom", stack, 1);
        } else {
            module.reportFatalException("boom", stack, 1);
        }
        // Both soft and fatal reports finish the panel once the main looper runs the posted work.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        return report.get();
    }

    @Test
    public void fatalReportGoesToStatServiceAndClosesPanel() {
        // The SDK's data for dev1 supplies the rnVersion and pId in panelInfo.
        TuyaHomeSdk.getDataInstance().putDevice(device("dev1", "5.1", "pid1"));
        Map<String, Object> params = reportFrom(new Intent().putExtra("devId", "dev1").putExtra("is_split", true), false);

        assertEquals("boom", params.get("message"));
        assertEquals(Arrays.asList("f@12.js:10:5", "g@"), params.get("stack"));
        // The is_split extra set to true gives mode=1; without it, mode is "0".
        assertEquals("{devId=dev1, mode=1, pId=pid1, rnVersion=5.1, uiId=ui1, uiVersion=v3}",
                new TreeMap<>((Map<?, ?>) params.get("panelInfo")).toString());
        assertEquals(panel.getString(R.string.ty_device_crash_tips),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void panelInfoOfGroupOrWithoutDevice() {
        // With group 9 in the intent, the group's first member (dev2, 6.0, pid2) supplies
        // rnVersion and pId instead of dev1.
        TuyaHomeSdk.getDataInstance().putDevice(device("dev1", "5.1", "pid1"));
        GroupBean group = new GroupBean();
        List<DeviceBean> members = Arrays.asList(device("dev2", "6.0", "pid2"), device("dev3", "7.0", "pid3"));
        group.setDeviceBeans(members);
        TuyaHomeSdk.getDataInstance().putGroup(9L, group);
        Map<?, ?> info = (Map<?, ?>) reportFrom(new Intent().putExtra("devId", "dev1").putExtra("extra_group_id", 9L), true)
                .get("panelInfo");
        assertEquals("6.0", info.get("rnVersion"));
        assertEquals("pid2", info.get("pId"));
        assertEquals("0", info.get("mode"));

        // An intent with neither a device nor a group yields only mode, uiId and uiVersion.
        info = (Map<?, ?>) reportFrom(new Intent(), false).get("panelInfo");
        assertEquals("{mode=0, uiId=ui1, uiVersion=v3}", new TreeMap<>(info).toString());
    }

    @Test
    public void packageLeavesBuiltInModuleWhenRnDebugIsOn() {
        // With debug on, the package returns an empty list; with "false" it returns the
        // ExceptionsManager module.
        ConfigStorage.set("tyrct_is_rn_debug", "true");
        assertEquals(Collections.emptyList(), new JSExceptionPackage().createNativeModules(context));
        ConfigStorage.set("tyrct_is_rn_debug", "false");
        List<NativeModule> modules = new JSExceptionPackage().createNativeModules(context);
        assertEquals("ExceptionsManager", modules.get(0).getName());
    }
}
