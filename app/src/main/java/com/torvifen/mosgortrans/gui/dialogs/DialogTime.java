/*
 * Untitled dialog on a transparent window that lists strings on a DrumPicker and returns the one
 * the user picks. Callers chain serItems and setCallback before showing it, and onCreateView loads
 * the items into the picker. Save passes the selected string to the Callback before closing;
 * Cancel just closes. The item list survives recreation through the saved state, but the callback
 * does not.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvifen.mosgortrans.R;

import java.util.ArrayList;
import java.util.List;

import ua.raldara.view.drumpicker.DrumPicker;

public class DialogTime extends DialogFragment {

    @Bind(R.id.picker)
    DrumPicker picker;

    private List<String> items;

    private static final String KEY_ITEMS = "items";

    private Callback callback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View parent = inflater.inflate(R.layout.dialog_time, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        ButterKnife.bind(this, parent);
        // Only a recreated instance reaches this point with null items; its list is read back from
        // the bundle.
        if (items == null && savedInstanceState != null) {
            items = savedInstanceState.getStringArrayList(KEY_ITEMS);
        }
        picker.setValues(items, 0, 0);

        return parent;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (items != null) {
            // The items are copied into an ArrayList because the bundle accepts only that type;
            // null items are skipped.
            outState.putStringArrayList(KEY_ITEMS, new ArrayList<String>(items));
        }
    }

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        this.dismiss();
    }

    @OnClick(R.id.btn_save)
    public void save() {
        if (callback != null) {
            callback.onItemSelected(picker.getSelectItem());
        }
        this.dismiss();
    }

    /**
     * Returns this so that calls chain, as in new DialogTime().serItems(list).setCallback(cb).
     */
    public DialogTime setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public DialogTime serItems(List<String> items) {
        this.items = items;
        return this;
    }

    public interface Callback {
        void onItemSelected(String selectedItem);
    }
}
