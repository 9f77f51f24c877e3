/*
 * Keeps the map in step with the route-plan pager by reacting when a page, meaning one part of the
 * plan, becomes selected. It fits the fragment's map to that part's points and, if a camera
 * animation exists, switches the animation to the same part. Scroll events are ignored.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.support.v4.view.ViewPager;

import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;

import timber.log.Timber;

class RoutePlanPageChangeListener implements ViewPager.OnPageChangeListener {

    final RoutePlannedFragment fragment;
    final RoutePlan plan;

    RoutePlanPageChangeListener(RoutePlannedFragment fragment, RoutePlan plan) {
        this.fragment = fragment;
        this.plan = plan;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        Timber.d("onPageSelected %d of %d", position, plan.parts().size());
        // The pager position is used directly as the index into plan.parts(), so the pager must
        // have exactly one page per part. For example, position 2 selects the third part.
        RoutePart part = plan.parts().get(position);
        int minutes = part.time() / 60;

        fragment.map.adjustMap(part.points(), true);
        // cameraAnimation may be null. In that case only the map is refitted and no animation is
        // told about the change.
        if (fragment.cameraAnimation != null) {
            fragment.cameraAnimation.changePart(part);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

}
