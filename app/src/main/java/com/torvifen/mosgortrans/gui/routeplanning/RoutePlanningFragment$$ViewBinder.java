/*
 * Wires the route planning fragment's layout into its fields and click handlers, following the
 * ButterKnife binder contract. bind first lets the superclass binder run. Then, for each id, it
 * looks up a view that must exist, casts it to the field's declared type where that type is
 * narrower than View, and stores it on the target. For clickable ids it also attaches a debouncing
 * listener that calls a method on the same target. unbind runs the superclass unbind and then
 * nulls each field that bind assigned, dropping the target's references to the views.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap$$ViewBinder;

/**
 * Generic over T so that a subclass of RoutePlanningFragment can reuse this binder. Every field
 * and method it touches on the target is accessed directly, so each must be visible from this
 * package.
 */
public class RoutePlanningFragment$$ViewBinder<T extends RoutePlanningFragment> extends FragmentWithMap$$ViewBinder<T> {

    /**
     * source is the object the views are searched in and is passed unchanged to every finder call.
     * The finder decides how that search is done. A missing id or a wrong view type throws partway
     * through, and the fields bound before that point stay assigned.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs the superclass binder before this class binds its own views. unbind keeps the same
        // superclass-first order.
        super.bind(finder, target, source);

        // One local is reused for every lookup, and each lookup overwrites it. Each listener below
        // is therefore attached to the view found just before it.
        View view;
        // The description string appears only in the error raised when the id is absent or the
        // cast fails. For example, a layout without start_point_text fails with a message naming
        // field 'departurePoint'.
        view = (View) finder.findRequiredView(source, R.id.start_point_text, "field 'departurePoint'");
        target.departurePoint = (TextView) finder.castView(view, R.id.start_point_text, "field 'departurePoint'");
        view = (View) finder.findRequiredView(source, R.id.end_point_text, "field 'destinationPoint'");
        target.destinationPoint = (TextView) finder.castView(view, R.id.end_point_text, "field 'destinationPoint'");
        view = (View) finder.findRequiredView(source, R.id.midle_point_text, "field 'intermediatePoint'");
        target.intermediatePoint = (TextView) finder.castView(view, R.id.midle_point_text, "field 'intermediatePoint'");
        // The lookup description names both the field and the click method because this view
        // serves both. The castView description names only the field, since only the field's type
        // is checked there.
        view = (View) finder.findRequiredView(source, R.id.route_type_bus, "field 'useBus' and method 'useBusItemClick'");
        target.useBus = (ImageView) finder.castView(view, R.id.route_type_bus, "field 'useBus'");
        // DebouncingOnClickListener drops a click that arrives while an earlier accepted click is
        // still being debounced, so a fast double tap reaches useBusItemClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            // The clicked view parameter is ignored. The handler always acts on the captured
            // target, which is why target is declared final.
            public void doClick(View p0) {
                target.useBusItemClick();
            }
        });
        // The trolleybus, tram, metro, aeroexpress and electric train toggles below each repeat
        // this pattern: an ImageView field plus a debounced call to a matching method on the
        // target.
        view = (View) finder.findRequiredView(source, R.id.route_type_troley, "field 'useTrolleybus' and method 'useTrolleybusItemClick'");
        target.useTrolleybus = (ImageView) finder.castView(view, R.id.route_type_troley, "field 'useTrolleybus'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useTrolleybusItemClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.route_type_tram, "field 'useTram' and method 'useTramItemClick'");
        target.useTram = (ImageView) finder.castView(view, R.id.route_type_tram, "field 'useTram'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useTramItemClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.route_type_metro, "field 'useMetro' and method 'useMetroItemClick'");
        target.useMetro = (ImageView) finder.castView(view, R.id.route_type_metro, "field 'useMetro'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useMetroItemClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.route_type_aero, "field 'useAeroexpress' and method 'useAeroexpressItemClick'");
        target.useAeroexpress = (ImageView) finder.castView(view, R.id.route_type_aero, "field 'useAeroexpress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useAeroexpressItemClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.route_type_railway, "field 'useElectricTrain' and method 'useElectricTrainItemClick'");
        target.useElectricTrain = (ImageView) finder.castView(view, R.id.route_type_railway, "field 'useElectricTrain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useElectricTrainItemClick();
            }
        });
        // The walk and bike toggles use the same field-plus-handler pattern as the transport types
        // above.
        view = (View) finder.findRequiredView(source, R.id.route_type_walk, "field 'useWalk' and method 'useWalkItemClick'");
        target.useWalk = (ImageView) finder.castView(view, R.id.route_type_walk, "field 'useWalk'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useWalkItemClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.route_type_bike, "field 'useBike' and method 'useBikeItemClick'");
        target.useBike = (ImageView) finder.castView(view, R.id.route_type_bike, "field 'useBike'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.useBikeItemClick();
            }
        });
        // complexRoute's clicks go to complexRouteShowClick. The separate middle_point_button_rem
        // view in the next binding sends its clicks to complexrouteHideClick.
        view = (View) finder.findRequiredView(source, R.id.show_middle_point_button, "field 'complexRoute' and method 'complexRouteShowClick'");
        target.complexRoute = (ImageView) finder.castView(view, R.id.show_middle_point_button, "field 'complexRoute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.complexRouteShowClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.middle_point_button_rem, "field 'removeMiddlePointBtn' and method 'complexrouteHideClick'");
        target.removeMiddlePointBtn = (ImageView) finder.castView(view, R.id.middle_point_button_rem, "field 'removeMiddlePointBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.complexrouteHideClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.change_points_order_button, "field 'changePointsOrder' and method 'swapPoints'");
        target.changePointsOrder = (ImageView) finder.castView(view, R.id.change_points_order_button, "field 'changePointsOrder'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.swapPoints();
            }
        });
        // This field is declared as a plain View, so the lookup result is assigned directly
        // without castView. The other View-typed fields below are handled the same way.
        view = (View) finder.findRequiredView(source, R.id.midle_point_button, "field 'itemIntermediatePoint' and method 'intermediatePointClick'");
        target.itemIntermediatePoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.intermediatePointClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.max_walk_value, "field 'maxWalkValues'");
        target.maxWalkValues = (TextView) finder.castView(view, R.id.max_walk_value, "field 'maxWalkValues'");
        // This binder attaches no listener to the walking-distance value or to this check image;
        // they are bound for field access only.
        view = (View) finder.findRequiredView(source, R.id.img_check, "field 'pedonaleModeChecker'");
        target.pedonaleModeChecker = (ImageView) finder.castView(view, R.id.img_check, "field 'pedonaleModeChecker'");
        view = (View) finder.findRequiredView(source, R.id.leaving_time, "field 'time'");
        target.time = (TextView) finder.castView(view, R.id.leaving_time, "field 'time'");
        // This is a ContentLoadingProgressBar, whereas planRouteProgressBar below is a plain
        // ProgressBar. Each cast must match the widget class the layout declares, or castView
        // throws.
        view = (View) finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
        target.progressBar = (ContentLoadingProgressBar) finder.castView(view, R.id.progressbar, "field 'progressBar'");
        // The three points each get a pair of views bound in the same pattern: a by-location view
        // and a remove view, each with its own handler on the target.
        view = (View) finder.findRequiredView(source, R.id.start_point_by_location, "field 'startPointByLocation' and method 'departurePointByLocationClick'");
        target.startPointByLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.departurePointByLocationClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.remove_start_point, "field 'removeStartPoint' and method 'removeDeparturePoint'");
        target.removeStartPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.removeDeparturePoint();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.midle_point_by_location, "field 'middlePointByLocation' and method 'intermediatePointByLocation'");
        target.middlePointByLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.intermediatePointByLocation();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.remove_midle_point, "field 'removeMiddlePoint' and method 'removeIntermediatePoint'");
        target.removeMiddlePoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.removeIntermediatePoint();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.end_point_by_location, "field 'endPointByLocation' and method 'destinationPointByLocation'");
        target.endPointByLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.destinationPointByLocation();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.remove_end_point, "field 'removeEndPoint' and method 'removeDestination'");
        target.removeEndPoint = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.removeDestination();
            }
        });
        // bottomSheet is cast to NestedScrollView. Its header is bound separately at the end of
        // this method, with a click handler only.
        view = (View) finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
        target.bottomSheet = (NestedScrollView) finder.castView(view, R.id.bottom_sheet, "field 'bottomSheet'");
        // Stored without a click handler, unlike the time and distance rows that follow.
        view = (View) finder.findRequiredView(source, R.id.limited_availability_dialog, "field 'limitedAvailabilityDialog'");
        target.limitedAvailabilityDialog = view;
        // Clicks on the time row call timeClick, and clicks on the distance row call
        // maxWalkingDistanceClick. The text shown inside them comes from the time and
        // maxWalkValues fields bound earlier.
        view = (View) finder.findRequiredView(source, R.id.time_dialog, "field 'timeDialog' and method 'timeClick'");
        target.timeDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.timeClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.distance_dialog, "field 'distanceDialog' and method 'maxWalkingDistanceClick'");
        target.distanceDialog = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.maxWalkingDistanceClick();
            }
        });
        // The start and end point buttons are bound as plain View fields with the handlers
        // departurePointClick and destinationClick. The intermediate point row was bound earlier
        // through itemIntermediatePoint.
        view = (View) finder.findRequiredView(source, R.id.start_point_button, "field 'startPointButton' and method 'departurePointClick'");
        target.startPointButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.departurePointClick();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.end_point_button, "field 'endPointButton' and method 'destinationClick'");
        target.endPointButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.destinationClick();
            }
        });
        // planRouteProgressBar and btnMakeRoute come from separate ids, so each can be changed on
        // its own.
        view = (View) finder.findRequiredView(source, R.id.progressbar_route_button, "field 'planRouteProgressBar'");
        target.planRouteProgressBar = (ProgressBar) finder.castView(view, R.id.progressbar_route_button, "field 'planRouteProgressBar'");
        // make_route_button feeds both the btnMakeRoute field and the findRoutes click handler.
        view = (View) finder.findRequiredView(source, R.id.make_route_button, "field 'btnMakeRoute' and method 'findRoutes'");
        target.btnMakeRoute = (Button) finder.castView(view, R.id.make_route_button, "field 'btnMakeRoute'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.findRoutes();
            }
        });
        // This id is required only to attach a click handler. No field keeps it, so unbind has
        // nothing to clear for the sheet header, although the lookup still throws if the id is
        // missing.
        view = (View) finder.findRequiredView(source, R.id.sheet_header, "method 'bottomSheetHeaderClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.bottomSheetHeaderClick();
            }
        });
    }

    /**
     * Clears every field that bind assigned, so the fragment stops holding its views. No lookups
     * happen here, and the click listeners attached in bind are left on the views.
     */
    @Override
    public void unbind(T target) {
        // The superclass unbind runs first, matching the superclass-first order of bind.
        super.unbind(target);

        // The fields cleared here match the assignments in bind one for one. A field added to bind
        // must also be nulled here, or the target keeps a reference to that view.
        target.departurePoint = null;
        target.destinationPoint = null;
        target.intermediatePoint = null;
        target.useBus = null;
        target.useTrolleybus = null;
        target.useTram = null;
        target.useMetro = null;
        target.useAeroexpress = null;
        target.useElectricTrain = null;
        target.useWalk = null;
        target.useBike = null;
        target.complexRoute = null;
        target.removeMiddlePointBtn = null;
        target.changePointsOrder = null;
        // View-typed fields are cleared the same way as the cast ones.
        target.itemIntermediatePoint = null;
        target.maxWalkValues = null;
        target.pedonaleModeChecker = null;
        target.time = null;
        target.progressBar = null;
        target.startPointByLocation = null;
        target.removeStartPoint = null;
        target.middlePointByLocation = null;
        target.removeMiddlePoint = null;
        target.endPointByLocation = null;
        target.removeEndPoint = null;
        target.bottomSheet = null;
        target.limitedAvailabilityDialog = null;
        target.timeDialog = null;
        target.distanceDialog = null;
        target.startPointButton = null;
        target.endPointButton = null;
        target.planRouteProgressBar = null;
        // btnMakeRoute is the last field bound. The sheet header has no field and therefore no
        // entry here.
        target.btnMakeRoute = null;
    }
}
