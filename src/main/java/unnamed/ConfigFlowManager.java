package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the open screens of the current config flow.
 */
public class ConfigFlowManager {
    /**
     * Holds each screen until its onDestroy calls leave.
     */
    private static final List<Activity> sScreens = new ArrayList<>();

    static void join(Activity screen) {
        sScreens.add(screen);
    }

    static void leave(Activity screen) {
        sScreens.remove(screen);
    }

    /**
     * Ends the current config flow: every screen of it still open finishes. Their results are
     * left as they are.
     *
     * @param code why the flow ends, as the caller gives it
     */
    public static void exit(int code) {
        // Iterates over a copy, since a finishing screen leaves the list through leave.
        for (Activity screen : new ArrayList<>(sScreens)) {
            screen.finish();
        }
    }
}
