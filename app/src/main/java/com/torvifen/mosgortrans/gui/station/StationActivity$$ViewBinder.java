/*
 * Connects StationActivity's layout to its fields and handlers. bind looks up each required view
 * by id in source, casts it into the matching target field, and attaches listeners that pass
 * events on to the activity's methods. unbind sets the same fields back to null. bind has to run
 * after the layout has been set, because ButterKnife's required lookup raises an error when an id
 * is absent.
 */
package com.torvifen.mosgortrans.gui.station;

import android.view.View;

import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;

public class StationActivity$$ViewBinder<T extends StationActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string is used only in the error raised when the view is absent, naming
        // the field or methods that needed it.
        view = finder.findRequiredView(source, R.id.rootLayout, "field 'rootView'");
        target.rootView = finder.castView(view, R.id.rootLayout, "field 'rootView'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.station_name, "field 'stationName'");
        target.stationName = finder.castView(view, R.id.station_name, "field 'stationName'");
        view = finder.findRequiredView(source, R.id.textStation, "field 'txtStation'");
        target.txtStation = finder.castView(view, R.id.textStation, "field 'txtStation'");
        view = finder.findRequiredView(source, R.id.bus_list, "field 'busList'");
        target.busList = finder.castView(view, R.id.bus_list, "field 'busList'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        // The reminder button is both a field and a click target, so one lookup serves both, and
        // the description lists both.
        view = finder.findRequiredView(source, R.id.btn_create_reminder, "field 'createReminderButton' and method 'createReminderClick'");
        target.createReminderButton = finder.castView(view, R.id.btn_create_reminder, "field 'createReminderButton'");
        // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession,
        // so createReminderClick does not run once for each of them.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.createReminderClick();
                    }
                });
        // change_direction carries a field, a click handler and a touch handler. The touch
        // handler's boolean return, passed straight from changeDirectionPress, decides whether
        // Android treats the event as consumed.
        view = finder.findRequiredView(source, R.id.change_direction, "field 'changeDirection', method 'changeRouteDirection', and method 'changeDirectionPress'");
        target.changeDirection = finder.castView(view, R.id.change_direction, "field 'changeDirection'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(android.view.View p0) {
                        target.changeRouteDirection();
                    }
                });
        // Every MotionEvent on this view reaches changeDirectionPress, which switches on the
        // action to recolour the background and act on release.
        view.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override public boolean onTouch(android.view.View p0, android.view.MotionEvent p1) {
                        return target.changeDirectionPress(p1);
                    }
                });
        view = finder.findRequiredView(source, R.id.text_change_direction, "field 'textChangeDirection'");
        target.textChangeDirection = finder.castView(view, R.id.text_change_direction, "field 'textChangeDirection'");
        view = finder.findRequiredView(source, R.id.image_change_direction, "field 'imageChangeDirection'");
        target.imageChangeDirection = finder.castView(view, R.id.image_change_direction, "field 'imageChangeDirection'");
        view = finder.findRequiredView(source, R.id.view_on_map, "field 'viewOnMap' and method 'viewRouteOnMap'");
        target.viewOnMap = finder.castView(view, R.id.view_on_map, "field 'viewOnMap'");
        // view_on_map has only a touch handler, so viewRouteOnMap must itself recognise the
        // release and start navigation.
        view.setOnTouchListener(
                new android.view.View.OnTouchListener() {
                    @Override public boolean onTouch(android.view.View p0, android.view.MotionEvent p1) {
                        return target.viewRouteOnMap(p1);
                    }
                });
    }

    /**
     * Only the field references are cleared, and the listeners set in bind stay attached to their
     * views.
     */
    @Override public void unbind(T target) {
        target.rootView = null;
        target.toolbar = null;
        target.stationName = null;
        target.txtStation = null;
        target.busList = null;
        target.progressBar = null;
        target.createReminderButton = null;
        target.changeDirection = null;
        target.textChangeDirection = null;
        target.imageChangeDirection = null;
        target.viewOnMap = null;
    }
}
