package unnamed;

/**
 * The app's settings, kept in ConfigStorage.
 */
public class LocalSettings {
    /**
     * @return the setting stored under key as "true" or "false", or defaultValue when none is stored
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        String value = ConfigStorage.getString(key);
        // Any text other than "true", ignoring case, reads as false, e.g. "yes".
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}
