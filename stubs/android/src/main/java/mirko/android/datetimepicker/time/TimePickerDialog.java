/* Stand-in for mirko's date-time picker mirko.android.datetimepicker.time.TimePickerDialog (not served): a framework DialogFragment built from the framework TimePicker (with a DatePicker and a departure/arrival choice in its date-time form) that reports the picked values on OK. */
package mirko.android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TimePicker;

public class TimePickerDialog extends DialogFragment {
    private static final String ARG_WITH_DATE = "with_date";
    private static final String ARG_YEAR = "year";
    private static final String ARG_MONTH_OF_YEAR = "month_of_year";
    private static final String ARG_DAY_OF_MONTH = "day_of_month";
    private static final String ARG_HOUR_OF_DAY = "hour_of_day";
    private static final String ARG_MINUTE = "minute";
    private static final String ARG_IS_24_HOUR = "is_24_hour";
    private static final String ARG_DEPARTURE = "departure";

    /**
     * Listeners are not kept across re-creation; a dialog re-created without one just closes on OK.
     */
    private OnTimeSetListener timeSetListener;
    private OnDateTimeListener dateTimeListener;

    public interface OnTimeSetListener {
        void onTimeSet(TimePicker view, int hourOfDay, int minute);
    }

    public interface OnDateTimeListener {
        /**
         * @param departure the choice of the dialog's toggle: true for departure, false for arrival
         * @param monthOfYear 0-based, as in {@link java.util.Calendar#MONTH}
         */
        void onDateTimeSelected(boolean departure, int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute);
    }

    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.timeSetListener = listener;
        Bundle args = new Bundle();
        args.putBoolean(ARG_WITH_DATE, false);
        args.putInt(ARG_HOUR_OF_DAY, hourOfDay);
        args.putInt(ARG_MINUTE, minute);
        args.putBoolean(ARG_IS_24_HOUR, is24HourMode);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * @param departure which of departure (true) or arrival (false) the toggle starts on
     */
    public static TimePickerDialog newInstance(OnDateTimeListener listener, int year, int monthOfYear, int dayOfMonth,
                                               int hourOfDay, int minute, boolean is24HourMode, boolean departure) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.dateTimeListener = listener;
        Bundle args = new Bundle();
        args.putBoolean(ARG_WITH_DATE, true);
        args.putInt(ARG_YEAR, year);
        args.putInt(ARG_MONTH_OF_YEAR, monthOfYear);
        args.putInt(ARG_DAY_OF_MONTH, dayOfMonth);
        args.putInt(ARG_HOUR_OF_DAY, hourOfDay);
        args.putInt(ARG_MINUTE, minute);
        args.putBoolean(ARG_IS_24_HOUR, is24HourMode);
        args.putBoolean(ARG_DEPARTURE, departure);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        boolean withDate = args.getBoolean(ARG_WITH_DATE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        final RadioButton departureButton = new RadioButton(context);
        final DatePicker datePicker = withDate ? new DatePicker(context) : null;
        if (withDate) {
            RadioGroup direction = new RadioGroup(context);
            direction.setOrientation(RadioGroup.HORIZONTAL);
            departureButton.setId(View.generateViewId());
            departureButton.setText("Отправление");
            RadioButton arrivalButton = new RadioButton(context);
            arrivalButton.setId(View.generateViewId());
            arrivalButton.setText("Прибытие");
            direction.addView(departureButton);
            direction.addView(arrivalButton);
            direction.check(args.getBoolean(ARG_DEPARTURE) ? departureButton.getId() : arrivalButton.getId());
            content.addView(direction);

            datePicker.init(args.getInt(ARG_YEAR), args.getInt(ARG_MONTH_OF_YEAR), args.getInt(ARG_DAY_OF_MONTH), null);
            content.addView(datePicker);
        }

        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(args.getBoolean(ARG_IS_24_HOUR));
        timePicker.setCurrentHour(args.getInt(ARG_HOUR_OF_DAY));
        timePicker.setCurrentMinute(args.getInt(ARG_MINUTE));
        content.addView(timePicker);

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        return new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                    timePicker.clearFocus();
                    int hourOfDay = timePicker.getCurrentHour();
                    int minute = timePicker.getCurrentMinute();
                    if (datePicker != null) {
                        if (dateTimeListener != null) {
                            dateTimeListener.onDateTimeSelected(departureButton.isChecked(), datePicker.getYear(),
                                    datePicker.getMonth(), datePicker.getDayOfMonth(), hourOfDay, minute);
                        }
                    } else if (timeSetListener != null) {
                        timeSetListener.onTimeSet(timePicker, hourOfDay, minute);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
