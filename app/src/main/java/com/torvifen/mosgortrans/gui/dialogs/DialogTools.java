/*
 * Shows a titled message with an OK button and keeps at most one such dialog from showDialog on
 * screen. The static previousDialog holds the last dialog shown, and each new call dismisses it
 * first. The OK handler clears that reference only when it still points to the dialog being
 * closed.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torvifen.mosgortrans.R;

public class DialogTools {

    private static AlertDialog previousDialog = null;

    public static void showDialog(Context context, String title, String msg) {
        if (previousDialog != null) {
            previousDialog.dismiss();
            previousDialog = null;
        }
        QustomDialogBuilder mesDialog = new QustomDialogBuilder(context);
        mesDialog.setTitleColor(context.getString(R.string.alert_dialog_color));
        mesDialog.setDividerColor(context.getString(R.string.alert_dialog_color));
        mesDialog.setTitle(title);
        mesDialog.setMessage(msg);
        mesDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // A newer dialog may already occupy previousDialog, and that reference must
                // survive.
                if (previousDialog == dialog) {
                    previousDialog = null;
                }
            }
        });
        previousDialog = mesDialog.create();
        previousDialog.show();
    }
}
