/*
 * Compound view that inflates a layout holding a NavigatorProgressView and two text views, then
 * feeds them route data. The attribute-set constructor creates the children and onFinishInflate
 * binds them, and setPlan and setProgress rely on that binding having happened. setPlan rebuilds
 * the bar's colored segments from a RoutePlan's parts, each sized by its share of the total time.
 * setProgress moves the position and updates the remaining-distance and remaining-time text. Both
 * methods end with invalidate so the bar redraws.
 */
package com.torvifen.mosgortrans.gui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.map.RoutePlanDrawingHelper;
import com.torvifen.mosgortrans.navigator.RoutePlanMiddlePointHelper;
import com.torvifen.mosgortrans.util.DateFormatUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import rx.Observable;

public class NavigatorProgress extends FrameLayout {
    @Bind(R.id.testview)
    NavigatorProgressView progressview;

    @Bind(R.id.distance)
    TextView distanceView;

    @Bind(R.id.time)
    TextView timeView;
    private RoutePlan plan;

    /**
     * Inflates nothing, so the bound child views exist only when the two-argument constructor is
     * used.
     */
    public NavigatorProgress(Context context) {
        super(context);

    }

    public NavigatorProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing attachToRoot as true adds the layout's children to this FrameLayout, which is
        // what onFinishInflate later binds.
        LayoutInflater.from(context).inflate(R.layout.navigator_progress, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until the children exist, or the lookups for the three ids would
        // fail.
        init();
    }

    private void init() {
        ButterKnife.bind(this);
    }

    public void setPlan(RoutePlan plan, RoutePlanMiddlePointHelper middlePointHelper) {
        this.plan = plan;


        // Drops the previous segments and the middle marker before the new plan's parts are added.
        progressview.clear();

        // Sums all part times, then truncates the sum to an int; for example, parts of 300, 600
        // and 300 give 1200. With no parts, reduce emits nothing and first() throws.
        int planTime = (int) Observable.from(plan.parts()).map(part -> part.time())
                .reduce((a, b) -> a + b).toBlocking().first();

        for (RoutePart part : plan.parts()) {
            double time = part.time();
            // Because time is a double, this is a real division: 600 / 1200 gives a segment of 0.5
            // of the bar width.
            double progress = time / planTime;
            TransportTypes type = TransportTypes.findByValue(part.transport().transport_type());
            String transportName = part.transport().name();
            // The segment color is derived from the part's transport type and its name.
            int color = RoutePlanDrawingHelper.getRoutePartPolylineColor(getContext(), type, transportName, true);

            progressview.addPart(progress, color);

        }

        // The middle marker is set only when the helper reports one; clear() has already hidden
        // any earlier marker.
        if (middlePointHelper.hasMiddlePoint()) {
            progressview.setProgressM(middlePointHelper.getMiddlePointProgress());
        }

        progressview.invalidate();
    }

    public void setProgress(double progress, int metersToDestination, int secondsToDestination) {
        // negative distance or time is shown as zero
        if (metersToDestination < 0)
            metersToDestination = 0;
        if (secondsToDestination < 0)
            secondsToDestination = 0;
        progressview.setProgress(progress);
        // Integer division truncates, so 119 seconds shows as 1 minute.
        int intervalMin = secondsToDestination / 60;
        String interval = DateFormatUtils.getFormattedTimeIntervalString(getContext(), intervalMin);
        String distance = StringUtils.formatDistance(getContext(), metersToDestination);
        distanceView.setText(distance);
        timeView.setText(interval);
        progressview.invalidate();
    }
}
