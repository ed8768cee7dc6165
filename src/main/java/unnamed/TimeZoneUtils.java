package unnamed;

import android.text.TextUtils;

import java.util.TimeZone;

public class TimeZoneUtils {
    /**
     * @return the TimeZone ID of timeZone, or of the default zone where timeZone is empty
     */
    public static String normalize(String timeZone) {
        // Null or "" gives the default zone, and an unknown ID gives "GMT".
        return (TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone)).getID();
    }
}
