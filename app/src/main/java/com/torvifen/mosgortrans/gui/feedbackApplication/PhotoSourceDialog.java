/*
 * Offers a three-item choice of camera, gallery or cancel, and reports the first two to the
 * fragment set as its target. onAttach captures that target as the listener, so a target
 * implementing PhotoSourceDialogListener must be set before the dialog is shown. The lifecycle
 * runs onAttach before onCreateDialog, whose click handler relies on that listener.
 */
package com.torvifen.mosgortrans.gui.feedbackApplication;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.torvifen.mosgortrans.R;

public class PhotoSourceDialog extends DialogFragment {

    PhotoSourceDialogListener photoSourceDialogListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A target that does not implement the listener fails at attach time with
        // ClassCastException rather than later on a click.
        if (getTargetFragment() instanceof PhotoSourceDialogListener) {
            photoSourceDialogListener = (PhotoSourceDialogListener) getTargetFragment();
        } else {
            throw new ClassCastException(getTargetFragment().getClass() + " must implement " + PhotoSourceDialogListener.class);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final String[] items = {getContext().getString(R.string.take_photo_dialog_item),
                getContext().getString(R.string.chose_photo_dialog_item), getContext().getString(R.string.text_cancel)};
        builder.setTitle(R.string.take_photo_dialog_item)
                .setItems(items, (dialogInterface, which) -> {
                            // The clicked entry is matched by comparing its label with the
                            // resource strings, not by index. Cancel only dismisses the dialog and
                            // calls neither listener method.
                            if (items[which].equals(getContext().getString(R.string.take_photo_dialog_item))) {
                                photoSourceDialogListener.fromCamera();
                            } else if (items[which].equals(getContext().getString(R.string.chose_photo_dialog_item))) {
                                photoSourceDialogListener.fromGallery();
                            } else if (items[which].equals(getContext().getString(R.string.text_cancel))) {
                                dialogInterface.dismiss();
                            }
                        }
                );

        return builder.create();
    }

    public interface PhotoSourceDialogListener {
        void fromCamera();

        void fromGallery();
    }
}
