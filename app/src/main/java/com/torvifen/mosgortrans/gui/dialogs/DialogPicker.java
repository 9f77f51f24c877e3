/*
 * Deprecated dialog that shows a title and a list of strings on a DrumPicker and reports the
 * chosen entry. The caller sets the title, data and a CallbackPicker before showing it.
 * onCreateView binds and fills the views, taking title and data from the saved state when a
 * recreated instance has none. Done sends the selected item and its id to the callback; Cancel
 * only closes.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;

import java.util.ArrayList;
import java.util.List;

import ua.raldara.view.drumpicker.DrumPicker;

@Deprecated
public class DialogPicker extends DialogFragment {

    @Bind(R.id._picker)
    DrumPicker picker;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private List<String> data;
    private String title;
    private CallbackPicker callback;

    private static final String KEY_TITLE = "title";
    private static final String KEY_DATA = "data";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View parent = inflater.inflate(R.layout.dialog_picker, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ButterKnife.bind(this, parent);
        // A recreated instance has null data because the setters ran only on the old one, so title
        // and list come back from the bundle. A live instance keeps what the setters gave it.
        if (data == null && savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            data = savedInstanceState.getStringArrayList(KEY_DATA);
        }
        initViews();

        return parent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        if (data != null) {
            // A bundle stores only an ArrayList, so any List is copied into one. With null data
            // nothing is stored, and the restore above then yields null.
            outState.putStringArrayList(KEY_DATA, new ArrayList<String>(data));
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        this.dismiss();
    }

    /**
     * The callback is not saved, so after recreation done reports nothing unless this is called
     * again.
     */
    public void setCallback(CallbackPicker callback) {
        this.callback = callback;
    }

    @OnClick(R.id.btn_done)
    public void done() {
        // Done reports the current item and its id to the callback, when one is set, then closes
        // the dialog.
        if (callback != null) {
            callback.setValues(picker.getSelectItem(), picker.getSelectId());
        }
        this.dismiss();
    }

    private void initViews() {
        tvTitle.setText(title);
        picker.setValues(data, 0, 0);
    }
}
