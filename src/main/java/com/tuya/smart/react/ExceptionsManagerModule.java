/*
 * Replaces React Native's ExceptionsManager so that JavaScript errors, fatal or soft, are reported
 * instead of shown in a redbox. Each report formats the JS stack into one string per frame. It
 * sends that stack, with panel details from the current activity's intent, to StatService when
 * that service is registered, and logs it when DebugFlags.ENABLED is set. It then shows a crash
 * dialog on the UI queue thread and finishes the activity.
 */
package com.tuya.smart.react;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.react.jshandler.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppServiceLocator;
import unnamed.CrashDialogHelper;
import unnamed.DebugFlags;

public class ExceptionsManagerModule extends ReactContextBaseJavaModule {

    /**
     * Uses the same name as React Native's built-in module; because canOverrideExistingModule
     * returns true, this instance takes its place.
     */
    protected static final String NAME = "ExceptionsManager";

    /**
     * Captures a trailing numeric file name such as "12.js" from a path like "index/12.js", or
     * from the whole string "12.js".
     */
    private static final Pattern mJsModuleIdPattern = Pattern.compile("(?:^|[/\\\\])(\\d+\\.js)$");

    public ExceptionsManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void dismissRedbox() {
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void reportFatalException(String message, ReadableArray stack, int exceptionId) {
        reportError(message, stack);
    }

    private void reportError(String message, ReadableArray stack) {

        final List<String> formattedStack = format(stack);
        // The service is looked up by class name on each report; a missing service skips reporting
        // but not the dialog.
        StatService statService = (StatService) AppServiceLocator.getInstance().getService(StatService.class.getName());
        if (statService != null) {
            statService.reportJsCrash(message, formattedStack, getPanelInfo());
        }
        if (DebugFlags.ENABLED) {
            L.e("ReactNativeJSCrash", message);
            StringBuilder stackText = new StringBuilder();
            for (String line : formattedStack) {
                stackText.append(line).append("\n");
            }
            L.e("ReactNativeJSCrash", stackText.toString());
        }
        // With no activity nothing is shown or finished, but the report above has already been
        // sent.
        if (getCurrentActivity() != null) {
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // Read once more here: the activity may have gone since the check above.
                    Activity activity = getCurrentActivity();
                    if (activity == null) {
                        return;
                    }
                    CrashDialogHelper.show(
                            activity,
                            activity.getString(R.string.ty_device_crash_tips)
                    );
                    activity.finish();
                }
            });
        }
    }

    @ReactMethod
    public void reportSoftException(String message, ReadableArray stack, int exceptionId) {
        reportError(message, stack);
    }

    private List<String> format(ReadableArray stack) {
        List<String> formattedStack = new ArrayList<>(stack.size());
        for (int i = 0; i < stack.size(); i++) {
            ReadableMap frame = stack.getMap(i);
            StringBuilder builder = new StringBuilder();
            builder.append(frame.getString("methodName"))
                    .append("@")
                    .append(stackFrameToModuleId(frame));
            // Line and column are appended only when present and numeric, so a frame with no
            // lineNumber but column 7 gives "render@:7".
            if (frame.hasKey("lineNumber") && !frame.isNull("lineNumber") && frame.getType("lineNumber") == ReadableType.Number) {
                builder.append(frame.getInt("lineNumber"));
            }
            if (frame.hasKey("column") && !frame.isNull("column") && frame.getType("column") == ReadableType.Number) {
                builder.append(":").append(frame.getInt("column"));
            }
            formattedStack.add(builder.toString());
        }
        return formattedStack;
    }

    /**
     * Keys are added only for values found; a panel opened without devId yields at most uiId,
     * uiVersion and mode.
     */
    private Map<String, Object> getPanelInfo() {
        Activity activity = getCurrentActivity();
        Map<String, Object> mapInfo = new HashMap<>();
        if (activity != null) {
            String devId = activity.getIntent().getStringExtra("devId");
            String uiId = activity.getIntent().getStringExtra("uiid");
            if (uiId != null) {
                mapInfo.put("uiId", uiId);
            }
            String uiPath = activity.getIntent().getStringExtra("uiPath");
            if (uiPath != null) {
                mapInfo.put("uiVersion", uiPath);
            }

            mapInfo.put("mode", activity.getIntent().getBooleanExtra("is_split", false) ? "1" : "0");
            // -1 marks a device panel; any other id selects a group, whose first device supplies
            // rnVersion and pId.
            long groupId = activity.getIntent().getLongExtra("extra_group_id", -1);
            if (TextUtils.isEmpty(devId)) {
                return mapInfo;
            }
            mapInfo.put("devId", devId);
            DeviceBean deviceBean = null;
            if (groupId == -1) {
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            } else {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(groupId);
                if (groupBean != null && groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    deviceBean = groupBean.getDeviceBeans().get(0);
                }
            }
            if (deviceBean != null) {
                mapInfo.put("rnVersion", deviceBean.getAppRnVersion());
                mapInfo.put("pId", deviceBean.getProductId());
            }
        }
        return mapInfo;
    }

    private static String stackFrameToModuleId(ReadableMap frame) {
        if (frame.hasKey("file") && !frame.isNull("file") && frame.getType("file") == ReadableType.String) {
            Matcher matcher = mJsModuleIdPattern.matcher(frame.getString("file"));
            if (matcher.find()) {
                // The trailing colon separates the module id from the line number that format
                // appends.
                return matcher.group(1) + ":";
            }
        }
        return "";
    }

    @ReactMethod
    public void updateExceptionMessage(String message, ReadableArray stack, int exceptionId) {
    }
}
