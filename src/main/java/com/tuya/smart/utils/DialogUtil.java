package com.tuya.smart.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {
    /**
     * Shows text in a dialog whose OK button calls listener.
     */
    public static void showSimpleDialog(Context context, String text, DialogInterface.OnClickListener listener) {
        // With a null listener OK still shows, and pressing it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .show();
    }
}
