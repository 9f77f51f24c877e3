/*
 * Binds the route-planned fragment's views and click handlers from a layout, and releases them
 * again. bind lets the parent map binder set its own fields first. It then looks up each required
 * view by resource id and casts it to the type of the fragment field it fills. Last, it attaches
 * debounced click listeners that call the fragment's button methods. unbind clears the same fields
 * after the parent's unbind.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap$$ViewBinder;
import com.torvifen.mosgortrans.gui.views.NavigatorProgress;
import com.torvifen.mosgortrans.gui.views.WrapContentHeightViewPager;
import com.viewpagerindicator.CirclePageIndicator;

// ButterKnife finds this binder by the "$$ViewBinder" class name suffix
public class RoutePlannedFragment$$ViewBinder<T extends RoutePlannedFragment> extends FragmentWithMap$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Sets the fields declared for the parent map fragment before this fragment's own fields.
        super.bind(finder, target, source);
        View view;
        // findRequiredView throws an exception naming the quoted field if the id is absent from
        // the layout. Every id listed here must therefore exist in the fragment's layout.
        view = finder.findRequiredView(source, R.id.img_dot_0, "field 'imgDot0'");
        // castView casts to the type of the field being assigned. A layout view of another type
        // fails here and names the field.
        target.imgDot0 = finder.castView(view, R.id.img_dot_0, "field 'imgDot0'");
        view = finder.findRequiredView(source, R.id.img_dot_1, "field 'imgDot1'");
        target.imgDot1 = finder.castView(view, R.id.img_dot_1, "field 'imgDot1'");
        view = finder.findRequiredView(source, R.id.img_dot_2, "field 'imgDot2'");
        target.imgDot2 = finder.castView(view, R.id.img_dot_2, "field 'imgDot2'");
        view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.dots_layout, "field 'dotsLayout'");
        target.dotsLayout = finder.castView(view, R.id.dots_layout, "field 'dotsLayout'");
        view = finder.findRequiredView(source, R.id.head, "field 'headLayout'");
        target.headLayout = finder.castView(view, R.id.head, "field 'headLayout'");
        view = finder.findRequiredView(source, R.id.emptyUnderNestedScrollViewPeek, "field 'backView'");
        // backView is declared as a plain View, so it is assigned without a cast.
        target.backView = view;
        view = finder.findRequiredView(source, R.id.bottom_sheet, "field 'bottomSheet'");
        target.bottomSheet = finder.castView(view, R.id.bottom_sheet, "field 'bottomSheet'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.navigator_pager, "field 'navigatorPager'");
        target.navigatorPager = finder.castView(view, R.id.navigator_pager, "field 'navigatorPager'");
        view = finder.findRequiredView(source, R.id.navigator_indicator, "field 'navigatorIndicator'");
        target.navigatorIndicator = finder.castView(view, R.id.navigator_indicator, "field 'navigatorIndicator'");
        view = finder.findRequiredView(source, R.id.is_out_of_route, "field 'isOutOfRouteView'");
        target.isOutOfRouteView = finder.castView(view, R.id.is_out_of_route, "field 'isOutOfRouteView'");
        view = finder.findRequiredView(source, R.id.navigator_progress, "field 'navigatorProgress'");
        target.navigatorProgress = finder.castView(view, R.id.navigator_progress, "field 'navigatorProgress'");
        // The three button views are only used to attach listeners and are not stored on the
        // fragment. For that reason unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.map_button_navigator, "method 'onClickMapButtonNavigator'");
        // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
        // rapid double tap calls the navigator handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapButtonNavigator();
            }
        });
        // The stop-navigator button uses the same debounced pattern and calls
        // onClickMapButtonNavigatorStop.
        view = finder.findRequiredView(source, R.id.map_button_navigator_stop, "method 'onClickMapButtonNavigatorStop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMapButtonNavigatorStop();
            }
        });
        // The refresh button triggers updateRoutePlan on the fragment, also debounced.
        view = finder.findRequiredView(source, R.id.update_route_plan, "method 'updateRoutePlan'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.updateRoutePlan();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling every bound field lets the fragment outlive its view hierarchy without holding
        // on to those views. Each field set in bind has a matching line here.
        target.imgDot0 = null;
        target.imgDot1 = null;
        target.imgDot2 = null;
        target.mViewPager = null;
        target.dotsLayout = null;
        target.headLayout = null;
        target.backView = null;
        target.bottomSheet = null;
        target.progressBar = null;
        target.navigatorPager = null;
        target.navigatorIndicator = null;
        target.isOutOfRouteView = null;
        target.navigatorProgress = null;
    }
}
