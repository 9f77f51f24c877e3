/*
 * newInstance puts the days into the arguments through Parceler and keeps the listener in a field.
 * onCreateDialog unwraps the days into a DaysAdapter shown in an AlertDialog, and OK passes the
 * adapter's list to the listener. The listener field is not saved, so a dialog the framework
 * recreates starts with it null and must find it again.
 */
package com.torvifen.mosgortrans.gui.reminder.scheduledialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import com.torvifen.mosgortrans.R;

import java.util.List;

import org.parceler.Parcels;

/**
 * Lets the user pick the days of the week of a reminder. The days come in as SelectableDays and
 * the same list, with the user's toggles, goes back to the listener on OK. Cancel leaves it unused.
 */
public class ScheduleDialog extends DialogFragment {
    private static final String ARG_DAYS = "com.torvifen.mosgortrans.gui.reminder.scheduledialog.ScheduleDialog.ARG_DAYS";

    public interface OnDaysSelectedListener {
        void onDaysSelected(List<SelectableDay> days);
    }

    private OnDaysSelectedListener listener;

    public static ScheduleDialog newInstance(OnDaysSelectedListener listener, List<SelectableDay> days) {
        ScheduleDialog dialog = new ScheduleDialog();
        Bundle args = new Bundle();
        // Stored in the arguments so the list survives recreation of the fragment.
        args.putParcelable(ARG_DAYS, Parcels.wrap(days));
        dialog.setArguments(args);
        // Only held in memory, so it is lost when the system rebuilds the fragment.
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Checks the target fragment before the activity. If neither implements the interface, the
        // listener stays null and OK does nothing.
        if (listener == null) {
            if (getTargetFragment() instanceof OnDaysSelectedListener) {
                listener = (OnDaysSelectedListener) getTargetFragment();
            } else if (getActivity() instanceof OnDaysSelectedListener) {
                listener = (OnDaysSelectedListener) getActivity();
            }
        }
        List<SelectableDay> days = Parcels.unwrap(getArguments().getParcelable(ARG_DAYS));
        final DaysAdapter adapter = new DaysAdapter(days);

        // The layout's root must be a RecyclerView, or this cast fails. No parent is given because
        // the dialog takes the view.
        RecyclerView daysList = (RecyclerView) LayoutInflater.from(getActivity())
                .inflate(R.layout.dialog_reminder_schedule, null);
        daysList.setAdapter(adapter);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.reminder_schedule_title)
                .setView(daysList)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    if (listener != null && adapter.getDays() != null) {
                        listener.onDaysSelected(adapter.getDays());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
