/*
 * Shows a two-item list dialog and turns the tapped row into one of three optional callbacks that
 * the host sets through the setters. The listeners are plain fields and are not saved in any
 * bundle, so a fragment re-created by the system starts with none set and must be given them
 * again.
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
 * Asks whether the trip is by the user's own bike or by a rented one. Cancel, back and a tap
 * outside all report to the cancel listener.
 */
public class DialogSelectBikeType extends DialogFragment {

    private OnOwnListener onOwnListener;
    private OnLeasedListener onLeasedListener;
    private OnCancelListener onCancelListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[] {
                getString(R.string.bike_type_own),
                getString(R.string.bike_type_leased)
        };
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.bike_type_title)
                .setItems(items, (dialog, which) -> {
                    // Position 0 is the own-bike entry, matching the order of the array built
                    // above, so any other position, here only 1, means leased.
                    if (which == 0) {
                        if (onOwnListener != null) {
                            onOwnListener.onOwn();
                        }
                    } else if (onLeasedListener != null) {
                        onLeasedListener.onLeased();
                    }
                })
                .setNegativeButton(R.string.bike_type_cancel, (dialog, which) -> notifyCancel())
                .create();
    }

    /**
     * Back and outside taps arrive here as a cancel. The negative button dismisses rather than
     * cancels, which is why it calls notifyCancel itself, and each route reports once.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        notifyCancel();
    }

    /**
     * Every listener is optional, so a missing one just drops the event.
     */
    private void notifyCancel() {
        if (onCancelListener != null) {
            onCancelListener.onCancel();
        }
    }

    public void setOnOwnListener(OnOwnListener onOwnListener) {
        this.onOwnListener = onOwnListener;
    }

    public void setOnLeasedListener(OnLeasedListener onLeasedListener) {
        this.onLeasedListener = onLeasedListener;
    }

    public void setOnCancelListenerListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public interface OnOwnListener {
        void onOwn();
    }

    public interface OnLeasedListener {
        void onLeased();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
