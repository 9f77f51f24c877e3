/*
 * The listeners live only in fields set by the host and are not saved in the fragment's arguments,
 * so a dialog recreated by the system has none, and its buttons and cancel then only close it.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.torvifen.mosgortrans.R;

/**
 * Asks before the map cache is cleared. OK reports to the OK listener; cancel, back and a tap
 * outside report to the cancel listener.
 */
public class DialogConfirmClearCache extends DialogFragment {

    private OnOkListener onOkListener;
    private OnCancelListener onCancelListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.settings_clear_cache_question)
                .setPositiveButton(R.string.settings_clear_cache_ok, (dialog, which) -> {
                    // Without a listener the OK button only closes the dialog.
                    if (onOkListener != null) {
                        onOkListener.onOk();
                    }
                })
                .setNegativeButton(R.string.settings_clear_cache_cancel, (dialog, which) -> notifyCancel())
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back and a tap outside arrive here. The negative button closes without cancelling and
        // calls notifyCancel itself, so each way reports once.
        super.onCancel(dialog);
        notifyCancel();
    }

    private void notifyCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    /**
     * The setter name is as it stands; it sets the cancel listener.
     */
    public void setOnCancelListenerListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnOkListener {
        void onOk();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
