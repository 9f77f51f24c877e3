/*
 * Sends a planned route from the FakePhone and checks that PlannedRouteActivity starts and lists
 * the route's content. The expected names come from the same plan object, so the test checks each
 * transport name and the final stop rather than fixed text.
 */
package com.torvifen.mosgortrans.wear.ui.route.planned.general;

import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.Watch;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.planning;
import static com.torvifen.mosgortrans.wear.Watch.plans;
import static com.torvifen.mosgortrans.wear.Watch.station;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertTrue;

/**
 * The planned route's detail, opened by the data item the phone's planned route screen sends.
 */
@RunWith(RobolectricTestRunner.class)
public class PlannedRouteFragmentTest {
    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
    }

    @Test
    public void routeSentFromThePhoneOpensWithItsParts() throws Exception {
        FakePhone phone = FakePhone.start();
        RoutePlanning2 trip = planning(station(1001), station(1003));
        RoutePlan plan = plans(trip).get(0);

        phone.sendPlannedRoute(trip, plan, true);
        PlannedRouteActivity activity = open(nextStarted(PlannedRouteActivity.class));

        // Station 1001 shows as Садовая площадь in the favourites test, so the screen counts as
        // ready once its text opens with that line.
        until("the route's parts", () -> texts(activity).startsWith("Садовая площадь\n"));
        String shown = texts(activity);
        for (RoutePart part : plan.parts()) {
            // Parts with a null transport are skipped; every other part's transport name must
            // appear as a whole line, hence the newlines on both sides.
            if (part.transport() != null) {
                assertTrue(shown, shown.contains("\n" + part.transport().name() + "\n"));
            }
        }
        // The last stop of the last part is the trip's end, and it too must stand on its own line.
        RoutePart last = plan.parts().get(plan.parts().size() - 1);
        assertTrue(shown, shown.contains("\n" + last.stops().get(last.stops().size() - 1).name() + "\n"));
    }
}
