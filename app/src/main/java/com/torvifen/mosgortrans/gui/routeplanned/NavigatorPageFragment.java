/*
 * Shows one step of a planned route as a pager page. The arguments carry the plan as JSON, the
 * destination name, a midpoint name and the index of this step. onCreate parses the plan and picks
 * the current, previous and next parts. onCreateView inflates and binds the views, and
 * onViewCreated fills in the current step's transport name, icon, start point and legend, plus a
 * next row showing either the following step or the destination. The presenter is bound in
 * onViewCreated and unbound in onDestroyView, and the fragment must be built through create so
 * that every argument key the getters check is present.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePartFlag;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePartHelper;
import com.torvifen.mosgortrans.util.DateFormatUtils;
import com.torvifen.mosgortrans.util.Preconditions;
import com.torvifen.mosgortrans.util.StringUtils;
import com.torvifen.mosgortrans.util.UnitUtils;

import javax.inject.Inject;

import me.grantland.widget.AutofitTextView;

import org.jetbrains.annotations.NotNull;

import rx.Observable;

import timber.log.Timber;

public class NavigatorPageFragment extends BaseFragment implements INavigatorPageView {

    /**
     * The other argument keys are string literals repeated in create and the getters, so a rename
     * must change both places.
     */
    private static final String ARG_PARAM_POINT_M_NAME = "ARG_PARAM_POINT_M_NAME";

    /**
     * Parsed in onCreate from the arguments, so it is unset before then.
     */
    @NotNull
    private RoutePlan routePlan;
    private String pointBName;
    private String pointMName;
    private int routePartIndex;

    /**
     * Always parts().get(routePartIndex); an index outside the plan makes onCreate throw.
     */
    @NotNull
    private RoutePart routePart;

    /**
     * Null when this page shows the last part of the plan.
     */
    @Nullable
    private RoutePart routePartNext;
    /**
     * Null when this page shows the first part of the plan.
     */
    @Nullable
    private RoutePart routePartPrev;

    private View rootView;
    /**
     * The bound fields are not private because the view binder in this package assigns them
     * directly.
     */
    @Bind(R.id.transport_name)
    AutofitTextView transport_name;
    @Bind(R.id.point_type_image)
    ImageView point_type_image;
    @Bind(R.id.route_point_name)
    AutofitTextView route_point_name;
    @Bind(R.id.route_point_name_walk)
    AutofitTextView route_point_name_walk;
    @Bind(R.id.route_point_legend)
    TextView route_point_legend;
    @Bind(R.id.route_point_legend_walk)
    TextView route_point_legend_walk;
    @Bind(R.id.next)
    LinearLayout next;
    @Bind(R.id.transport_name_next)
    AutofitTextView transport_name_next;
    @Bind(R.id.point_type_image_next)
    ImageView point_type_image_next;
    @Bind(R.id.route_point_name_next)
    AutofitTextView route_point_name_next;

    @Bind(R.id.current_point)
    View current_point;

    /**
     * Must be injected before onCreate, which checks dataProvider, and before onViewCreated, which
     * calls the presenter.
     */
    @Inject
    private NavigatorPagePresenter presenter;
    @Inject
    private DataProvider dataProvider;

    /**
     * The keys written here must match the ones each getter checks. routePartIndex must lie in 0
     * to parts().size() - 1 of the plan the JSON describes.
     */
    public static NavigatorPageFragment create(String routePlanJson, String pointBName
            , int routePartIndex, String pointMName) {
        Bundle arg = new Bundle();
        arg.putString("routePlan", routePlanJson);
        arg.putString("pointBName", pointBName);
        arg.putString(ARG_PARAM_POINT_M_NAME, pointMName);
        arg.putInt("index", routePartIndex);
        NavigatorPageFragment fragment = new NavigatorPageFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Each getter checks that arguments exist and contain its key before reading, so a fragment
     * built without create fails here and does not run on with nulls.
     */
    private String getRoutePlanJsonFromArgs() {
        Bundle args = getArguments();
        Preconditions.checkNotNull(args);

        Preconditions.checkIsTrue(args.containsKey("routePlan"));
        return args.getString("routePlan");
    }

    private String getPointBNameFromArgs() {
        Bundle args = getArguments();
        Preconditions.checkNotNull(args);
        Preconditions.checkIsTrue(args.containsKey("pointBName"));
        return args.getString("pointBName");
    }

    private int getRoutePartIndexFromArgs() {
        Bundle args = getArguments();
        Preconditions.checkNotNull(args);
        Preconditions.checkIsTrue(args.containsKey("index"));
        return args.getInt("index");
    }

    private String getPointMNameFromArgs() {
        Bundle args = getArguments();
        Preconditions.checkNotNull(args);
        Preconditions.checkIsTrue(args.containsKey(ARG_PARAM_POINT_M_NAME));
        return args.getString(ARG_PARAM_POINT_M_NAME);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // dataProvider has to be injected before this point, since it does the JSON parsing.
        Preconditions.checkNotNull(dataProvider);
        routePlan = dataProvider.serialization()
                .toRoutePlan(getRoutePlanJsonFromArgs());

        // Log descriptions of all route parts, one per line
        String desc = Observable.from(routePlan.parts())
                .map(part -> part.routepart_desc())
                .reduce((p, e) -> String.format("%s\n%s", p, e))
                .toBlocking()
                .firstOrDefault("");
        // desc is empty for a plan with no parts, because reduce emits nothing and firstOrDefault
        // then supplies the default; descriptions A, B and C give "A\nB\nC".
        Timber.d(desc);

        pointMName = getPointMNameFromArgs();
        routePartIndex = getRoutePartIndexFromArgs();
        pointBName = getPointBNameFromArgs();
        // This call, not a later one, throws if the index is past the end of the parts list.
        routePart = routePlan.parts().get(routePartIndex);
        // For a plan with 3 parts, index 2 gives null here, while index 1 gives part 2.
        routePartNext = (routePartIndex == (routePlan.parts().size() - 1))
                ? null
                : routePlan.parts().get(routePartIndex + 1);
        // For index 0 there is no previous part, so the start-point label in onViewCreated falls
        // back to the first stop.
        routePartPrev = (routePartIndex == 0)
                ? null
                : routePlan.parts().get(routePartIndex - 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_navigator_page,
                container, false);
        // Binding here fills the view fields before onViewCreated reads them.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds a label from the stop count and the ride time. The first stop is where the ride
     * begins, so it is not counted. For example, 5 stops and a time of 750 seconds give 4 and 12
     * minutes, printed as "4 <word form for 4> - <12 minutes formatted>". Metro, suburban train
     * and aeroexpress use the station word forms, and other transport uses the stop forms. An
     * empty stops list gives a count of -1.
     */
    private String stationCountAndTimeString(RoutePart x) {
        // station count
        int stationCount = x.stops().size() - 1;
        // Integer division truncates, so 119 seconds shows as 1 minute.
        int minutes = x.time().intValue() / 60;
        boolean isStationsStringCases = x.transport().transport_type().intValue() == TransportTypes.METRO.value
                || x.transport().transport_type().intValue() == TransportTypes.SUBURBANTRAIN.value
                || x.transport().transport_type().intValue() == TransportTypes.AEROEXPRESS.value;
        String estimatePart = " - " + DateFormatUtils.getFormattedTimeIntervalString(getContext(), minutes);
        String descriptionText = Integer.toString(stationCount) + " "
                + UnitUtils.chooseTemplate(stationCount,
                isStationsStringCases ? StringUtils.getStationStringsCase(getContext()) : StringUtils.getStopStringsCase(getContext()))
                + estimatePart;
        return descriptionText;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated()");
        presenter.bindView(this);
        TransportTypes transportType = TransportTypes.findByValue(routePart.transport().transport_type());
        // Metro, walk and bike parts get no name text, so they are identified by the icon alone.
        if (TransportTypes.isMetro(transportType) || TransportTypes.isWalk(transportType) || TransportTypes.BIKE == transportType) {
            transport_name.setText("");
        } else {
            transport_name.setText(routePart.transport().name());
        }
        setTransportIcon(getContext(), point_type_image, routePart.transport());

        int minutes = routePart.time().intValue() / 60;
        String legend;
        // Walking and cycling are measured by distance and time, for example "<formatted distance>
        // - <formatted minutes>"; every other mode uses the station or stop count instead.
        if (TransportTypes.isWalk(transportType) || TransportTypes.BIKE == transportType) {
            String estimatePart = StringUtils.formatDistance(getContext(), routePart.distance().intValue());
            legend = estimatePart + " - " + DateFormatUtils.getFormattedTimeIntervalString(getContext(), minutes);
        } else {
            legend = stationCountAndTimeString(routePart);
        }

        // Each branch sets the visibility of both the normal and the walk views, so the page shows
        // exactly one name and one legend whatever the layout's defaults are.
        if (TransportTypes.isWalk(transportType)) {
            String walkPartDesc = routePart.routepart_desc();
            route_point_name.setVisibility(View.GONE);
            route_point_name_walk.setVisibility(View.VISIBLE);
            route_point_name_walk.setText(walkPartDesc);

            route_point_legend.setVisibility(View.GONE);
            route_point_legend_walk.setVisibility(View.VISIBLE);
            route_point_legend_walk.setText(legend);
        } else {
            // A bike part that opens the route gets no start-point name.
            if (TransportTypes.BIKE == transportType && routePartIndex == 0) {
                route_point_name.setText("");
            } else {
                if (routePartPrev == null) {
                    route_point_name.setText(routePart.stops().get(0).name());
                } else {
                    // The flags value is compared for equality, so the midpoint name replaces the
                    // first stop only when the previous part's flags equal ENDS_WITH_MIDPOINT
                    // exactly, not when that value is combined with other bits.
                    route_point_name.setText(routePartPrev.flags().intValue() == RoutePartFlag.ENDS_WITH_MIDPOINT.value
                            ? pointMName
                            : routePart.stops().get(0).name());
                }
            }
            route_point_name.setVisibility(View.VISIBLE);
            route_point_name_walk.setVisibility(View.GONE);

            route_point_legend.setText(legend);
            route_point_legend.setVisibility(View.VISIBLE);
            route_point_legend_walk.setVisibility(View.GONE);
        }

        // On the last part, the next row shows the destination name with the current part's icon,
        // and transport_name_next is not set.
        if (routePartNext == null) {
            next.setVisibility(View.VISIBLE);
            setTransportIcon(getContext(), point_type_image_next, routePart.transport());
            route_point_name_next.setText(pointBName);
        } else {
            next.setVisibility(View.VISIBLE);
            TransportTypes tt = TransportTypes.findByValue(routePartNext.transport().transport_type());
            if (TransportTypes.isMetro(tt) || TransportTypes.isWalk(tt) || TransportTypes.BIKE == tt) {
                transport_name_next.setText("");
            } else {
                transport_name_next.setText(routePartNext.transport().name());
            }
            setTransportIcon(getContext(), point_type_image_next, routePartNext.transport());
            // If the current part ends at the midpoint, the next row is labelled with the midpoint
            // name; otherwise it shows the next part's first stop.
            route_point_name_next.setText(routePart.flags().intValue() == RoutePartFlag.ENDS_WITH_MIDPOINT.value
                    ? pointMName
                    : routePartNext.stops().get(0).name());
        }
    }

    /**
     * Metro icons take the line colour, worked out from the route name, by multiplying it over a
     * white icon. mutate gives this image its own drawable state, so the tint does not spread to
     * other users of the same resource. Every other transport uses the icon resource chosen by
     * RoutePartHelper.calculateIcon.
     */
    private static void setTransportIcon(Context context, ImageView point_type_image, Route routePart) {
        if (TransportTypes.isMetro(TransportTypes.findByValue(routePart.transport_type()))) {
            int metroColor = RoutePartHelper.getMetroColor(routePart.name(), context);
            Drawable drawable = context.getResources().getDrawable(R.drawable.metro_icon_white).mutate();
            if (drawable != null) {
                drawable.setColorFilter(metroColor, PorterDuff.Mode.MULTIPLY);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.metro_icon_white);
            }
            point_type_image.setImageDrawable(drawable);
        } else {
            Drawable drawable = context.getResources().getDrawable(
                    RoutePartHelper.calculateIcon(routePart));
            point_type_image.setImageDrawable(drawable);
        }
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView()");
        // Unbinds before the base class tears down the view, pairing with bindView in
        // onViewCreated.
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "route_planned_navigator";
    }
}
