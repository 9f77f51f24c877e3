/*
 * Shows a borderless dialog with two buttons and reports which one was pressed to a single
 * listener. The ButterKnife binder fills the button fields and routes clicks to the two handlers.
 * The listener must be set with setListener before a click for it to be told of that click. Each
 * handler then dismisses the dialog whether or not a listener is present.
 */
package com.torvifen.mosgortrans.gui.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;

/**
 * Dialog offering a choice between two kinds of feedback
 */

public class FeedbackDialog extends DialogFragment {

    /**
     * May be null; both handlers check it before calling it.
     */
    private FeedbackDialogListener feedbackDialogListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View parent = inflater.inflate(R.layout.fragment_change_feedback, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A fully transparent background lets the inflated layout's own shape show without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        ButterKnife.bind(this, parent);

        return parent;
    }

    public void setListener(FeedbackDialogListener feedbackDialogListener) {
        this.feedbackDialogListener = feedbackDialogListener;
    }

    @Bind(R.id.button_feedback)
    Button btnFeedback;
    @Bind(R.id.button_application_feedback)
    Button btnapplicationFeedback;


    public interface FeedbackDialogListener {
        void feedbackClick();

        void applicationFeedbackClick();
    }


    @OnClick(R.id.button_feedback)
    public void btnLocationClick() {
        if (feedbackDialogListener != null) {
            feedbackDialogListener.feedbackClick();
        }
        // Runs even without a listener, so this button always closes the dialog.
        dismiss();
    }

    @OnClick(R.id.button_application_feedback)
    public void btnAddress() {
        if (feedbackDialogListener != null) {
            feedbackDialogListener.applicationFeedbackClick();
        }
        // As in the other handler, dismissal is unconditional and comes after the listener call.
        dismiss();
    }

}
