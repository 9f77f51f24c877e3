/*
 * Bridges the date-time picker's OnDateTimeListener to the fragment: a selection passes the flag,
 * year, month, day, hour and minute, in that order, to the static _lambda$timeClick$40 along with
 * the captured fragment.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import mirko.android.datetimepicker.time.TimePickerDialog;

final /* synthetic */ class RoutePlanningFragment$$Lambda$40 implements TimePickerDialog.OnDateTimeListener {
    private final RoutePlanningFragment arg$1;

    private RoutePlanningFragment$$Lambda$40(RoutePlanningFragment routePlanningFragment) {
        this.arg$1 = routePlanningFragment;
    }

    public static TimePickerDialog.OnDateTimeListener lambdaFactory$(RoutePlanningFragment routePlanningFragment) {
        return new RoutePlanningFragment$$Lambda$40(routePlanningFragment);
    }

    @Override // mirko.android.datetimepicker.time.TimePickerDialog.OnDateTimeListener
    public void onDateTimeSelected(boolean flag, int year, int month, int day, int hour, int minute) {
        RoutePlanningFragment._lambda$timeClick$40(this.arg$1, flag, year, month, day, hour, minute);
    }
}
