package unnamed;

import com.tuya.sdk.ble.library.BuildConfig;

/**
 * Whether this is a debug build.
 */
public class DebugFlags {
    /**
     * Taken from the BLE library's BuildConfig, not this app's.
     */
    public static final boolean ENABLED = BuildConfig.DEBUG;
}
