/*
 * Untitled dialog on a transparent window, with a checkbox and Cancel and Done buttons. Before
 * showing it, the caller may pre-tick the box with setCheckerActive and register a Listener. Done
 * passes the box's state to that listener and closes the dialog. Tapping the desc_button view
 * toggles the box too.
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
import android.widget.CheckBox;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;

public class DialogInfo extends DialogFragment {

    @Bind(R.id.selected_check)
    CheckBox checker;

    private View parent;
    private Listener listener;
    private boolean isCheckerActive;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        parent = inflater.inflate(R.layout.dialog_info, container, false);

        // The title feature has to be requested before the dialog receives its content view, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ButterKnife.bind(this, parent);
        // Only a true flag changes the box; with false the layout's own initial state stays.
        if (isCheckerActive) checker.setChecked(true);

        return parent;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.btn_done)
    public void done() {
        // Without a listener the choice is discarded and the dialog simply closes.
        if (listener != null) {
            listener.onDone(checker.isChecked());
        }
        dismiss();
    }

    @OnClick(R.id.desc_button)
    public void onTurnOffMsgClicked() {
        checker.setChecked(!checker.isChecked());
    }

    public void setCheckerActive(boolean checkerActive) {
        isCheckerActive = checkerActive;
    }

    public interface Listener {
        void onDone(boolean turnOffInTheFuture);
    }
}
