/*
 * Supplies one RouteStationListFragment per RoutePlan to a view pager. Fragments are cached by
 * page position in a map that getItem, instantiateItem and getFragment all read and fill. When a
 * fragment is first built, its plan is serialized through the presenter. Its page position is also
 * translated through the optimization map to an original position, which picks the route-type
 * label and color. setPrimaryItem records the visible fragment, so getCurrentView must not be
 * called before the pager has set a primary item.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.util.ColorUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class RouteStationListAdapter extends FragmentPagerAdapter {
    /**
     * Keyed by pager position. instantiateItem also stores here any fragments the FragmentManager
     * returns, including restored ones, not only those built by getItem.
     */
    private Map<Integer,RouteStationListFragment> fragments = new HashMap<>();
    private List<RoutePlan> mRoutePlanList;
    private String mRoutePlanningJson;
    private IRoutePlannedPresenter presenter;
    private RouteStationListFragment mCurrentView;
    /**
     * Maps a position in the reordered plan list to its original position; positions missing from
     * the map are used unchanged.
     */
    private Map<Integer, Integer> mPositionMapAfterRouteOptimization;
    private Context context;

    RouteStationListAdapter(Context context, IRoutePlannedPresenter presenter, FragmentManager fm,
                            List<RoutePlan> routePlanList, String routePlanningJson,
                            Map<Integer, Integer> positionMapAfterRouteOptimization) {
        super(fm);
        mRoutePlanList = routePlanList;
        this.context = context;
        this.presenter = presenter;
        mRoutePlanningJson = routePlanningJson;
        mPositionMapAfterRouteOptimization = positionMapAfterRouteOptimization;
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The cast holds because getItem only ever creates RouteStationListFragment instances.
        mCurrentView = (RouteStationListFragment) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        fragments.put(position, (RouteStationListFragment) item);
        return item;
    }

    @Override
    public int getCount() {
        return mRoutePlanList.size();
    }


    @Override
    public Fragment getItem(int position) {
        if (fragments.containsKey(position)) {
            return fragments.get(position);
        } else {
            String routePlanJson = presenter.serialize(mRoutePlanList.get(position));
            // Example: with an entry 0→2, page 0 is labelled and colored as original position 2,
            // the cheapest route.
            int originalPosition = mPositionMapAfterRouteOptimization.containsKey(position)
                    ? mPositionMapAfterRouteOptimization.get(position)
                    : position;
            String routeTypeName = getrouteTypeNameByPosition(originalPosition);
            int routeTypeColor = ColorUtils.getRouteTypeColor(context, originalPosition);
            RouteStationListFragment fr = RouteStationListFragment.newInstance(mRoutePlanningJson, routePlanJson,
                    routeTypeColor, routeTypeName);
            fragments.put(position, fr);
            return fr;
        }
    }

    RouteStationListFragment getFragment(int position) {
        // Falls back to getItem, which builds and caches the fragment even if the pager has not
        // instantiated that page yet.
        return fragments.get(position) == null ? (RouteStationListFragment) getItem(position) : fragments.get(position);
    }

    Map<Integer,RouteStationListFragment> getFragments() {
        return fragments;
    }
    View getCurrentView() {
        return mCurrentView.getView();
    }

    /**
     * Only positions 0, 1 and 2 have a label; any other position returns null.
     */
    private String getrouteTypeNameByPosition(int position) {
        String routeTypeName = null;
        switch (position) {
            case 0:
                routeTypeName = context.getString(R.string.text_fastest_route);
                break;
            case 1:
                routeTypeName = context.getString(R.string.text_routes_with_minimum_transfers);
                break;
            case 2:
                routeTypeName = context.getString(R.string.text_cheapest_route);
                break;
        }
        return routeTypeName;
    }
}
