/*
 * Hosts a SublimePicker date, time and recurrence picker inside a dialog fragment. newInstance
 * stores the picker options in the fragment arguments, onCreate reads them back, and onCreateView
 * inflates the picker and initializes it with those options and the inner listener. When the user
 * confirms, the listener passes the selection to whatever Callback was given through setCallback
 * and then dismisses the dialog. Cancelling only dismisses it. The callback is held only in a
 * field, not in the arguments, so setCallback has to be called on the instance that is shown.
 */
package com.torvifen.mosgortrans.gui.framework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.torvifen.mosgortrans.R;

import java.text.DateFormat;
import java.util.Locale;
import java.util.TimeZone;

@SuppressWarnings("NullableProblems")
public class SublimePickerFragment extends DialogFragment {

    /**
     * Key shared by newInstance, which writes the options, and onCreate, which reads them.
     */
    private static final String ARG_PICKER_OPTIONS = "com.torvifen.mosgortrans.gui.framework.SublimePickerFragment.ARG_PICKER_OPTIONS";

    @SuppressWarnings("FieldCanBeLocal")
    SublimeOptions options;
    Callback callback;

    SublimePicker sublimePicker;

    /**
     * Created with the fragment, so it already exists when onCreateView hands it to
     * initializePicker.
     */
    SublimeListenerAdapter pickerListener = new PickerListener();

    /**
     * Medium-length date format in the device's default locale.
     */
    DateFormat dateFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());
    DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault());

    {
        // Instance initializer that runs after the field initializers, so timeFormatter already
        // exists here. GMT+0 makes times format without any local zone offset being added.
        timeFormatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    }

    public interface Callback {
        @SuppressWarnings("unused")
        void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                     int hourOfDay, int minute,
                                     SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                     String recurrenceRule);
    }

    /**
     * The options travel in the arguments Bundle rather than a field because Android restores
     * fragment arguments when it recreates the fragment.
     */
    public static SublimePickerFragment newInstance(SublimeOptions options) {
        SublimePickerFragment fragment = new SublimePickerFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PICKER_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Arguments are null when the fragment is built with the constructor instead of
        // newInstance; options then stay null and are passed to the picker as null.
        if (args != null) {
            options = args.getParcelable(ARG_PICKER_OPTIONS);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate view from xml and attach it to root layout
        sublimePicker = (SublimePicker) getActivity().getLayoutInflater()
                .inflate(R.layout.sublime_picker, container);

        // onCreate runs before onCreateView in the fragment lifecycle, so options has been read
        // from the arguments by this point.
        sublimePicker.initializePicker(options, pickerListener);

        return sublimePicker;
    }

    private class PickerListener extends SublimeListenerAdapter {

        @Override
        public void onCancelled() {
            dismiss();
        }

        @Override
        public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                            SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            // With no callback set the selection is dropped, but the dialog is still dismissed
            // below.
            if (callback != null) {
                callback.onDateTimeRecurrenceSet(selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule);
            }
            dismiss();
        }
    }
}
