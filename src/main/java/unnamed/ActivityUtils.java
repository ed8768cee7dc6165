package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens.
 */
public class ActivityUtils {
    /**
     * Starts intent from activity.
     *
     * @param transition the screen transition; 0 is the default one
     * @param finish     true also finishes activity
     */
    public static void startActivity(Activity activity, Intent intent, int transition, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            // finish comes after startActivity, so the new screen is launched from a still-running
            // activity.
            activity.finish();
        }
    }
}
