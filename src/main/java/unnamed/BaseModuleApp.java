package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of a module's app class.
 */
public class BaseModuleApp {
    /**
     * Receives a push action; a module that does not override this ignores it.
     */
    public void onPushAction(Context context, String s, Bundle bundle, int i) {
    }
}
