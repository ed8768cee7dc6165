package unnamed;

import android.app.Activity;

import com.tuya.smart.utils.DialogUtil;

public class CrashDialogHelper {
    /**
     * Shows text in a simple dialog.
     */
    public static void show(Activity activity, String text) {
        // A null listener: OK only dismisses the dialog.
        DialogUtil.showSimpleDialog(activity, text, null);
    }
}
