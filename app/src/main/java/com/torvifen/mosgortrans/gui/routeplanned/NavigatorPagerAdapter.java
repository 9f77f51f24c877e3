/*
 * Supplies a view pager with one NavigatorPageFragment per route part, passing each the same plan
 * JSON, destination and midpoint names, with its pager position as the part index. The page count
 * is fixed when the adapter is built. Returning POSITION_NONE makes the pager recreate every page
 * when the data set changes. Icons are 0 and titles are empty.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

public class NavigatorPagerAdapter extends FragmentStatePagerAdapter implements IconPagerAdapter {

    /**
     * Must not exceed the number of parts in routePlanJson, or the fragment for the extra position
     * throws in onCreate.
     */
    private int routePartCount;
    private String routePlanJson;
    private String pointBName;
    private String pointMName;

    public NavigatorPagerAdapter(String routePlanJson, String pointBName,
                                 int routePartCount, String pointMName, FragmentManager fm) {
        super(fm);
        this.routePlanJson = routePlanJson;
        this.routePartCount = routePartCount;
        this.pointBName = pointBName;
        this.pointMName = pointMName;
    }

    /**
     * The position doubles as the route part index, so page 0 shows the first part.
     */
    @Override
    public Fragment getItem(int position) {
        return NavigatorPageFragment.create(routePlanJson, pointBName,
                position, pointMName);
    }

    @Override
    public int getIconResId(int i) {
        return 0;
    }

    @Override
    public int getCount() {
        return routePartCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    /**
     * Treating every page as gone makes the pager rebuild all pages on each notifyDataSetChanged
     * call, not just the changed ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
