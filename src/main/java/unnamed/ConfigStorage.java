package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's persistent key-value store.
 */
public class ConfigStorage {
    private static SharedPreferences preferences() {
        // Each call reopens the same private "config_storage" file; Android caches the instance.
        return AppServiceLocator.getApplication().getSharedPreferences("config_storage", Context.MODE_PRIVATE);
    }

    /**
     * @return the value stored under key, or null
     */
    public static String getString(String key) {
        return preferences().getString(key, null);
    }

    public static void set(String key, String value) {
        // apply writes in the background; getString sees the value at once.
        preferences().edit().putString(key, value).apply();
    }
}
