/*
 * Opens the contacts screen from the drawer with Russian resources and works through one card: the
 * list of a header plus two organisations, expanding a card, dialling its phone, building a route
 * to it that restarts MainActivity, and collapsing it. The started activities are found with
 * next(), which drains the activity's queue of started intents.
 */
package com.torvifen.mosgortrans.gui.info;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.main.Shell;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.main.Shell.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The contacts of the URL config, from the drawer: cards, expand, dial, a route to one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class ContactsFragmentTest {
    /**
     * Kept only so that the stub server is running before any screen loads its config.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    /**
     * Returns the first started intent that matches either the given action or the given component
     * class name, or null when none is left; intents passed over on the way are consumed.
     */
    private static Intent next(MainActivity activity, String action, String className) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())
                    || intent.getComponent() != null && intent.getComponent().getClassName().equals(className)) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void cardsExpandDialAndBuildARoute() throws Exception {
        // Drawer item 7 is the contacts screen.
        ContactsFragment contacts = Shell.openScreen(7, ContactsFragment.class);
        MainActivity activity = (MainActivity) contacts.getActivity();
        RecyclerView list = (RecyclerView) contacts.getView().findViewById(R.id.contacts_recycler);
        // The wait holds until position 2 is bound, so all three rows exist before they are read.
        waitUntil("cards", () -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        // the header and both organisations, matched to contact_coords
        assertEquals(3, list.getAdapter().getItemCount());
        List<String> header = Shell.texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("Единая справочная городского транспорта", header.get(0));
        // The header's second text joins the service name and its number with a newline.
        assertEquals("Справочная служба\n+7 000 000-00-00", header.get(1));
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Управление городского транспорта", ((TextView) card.findViewById(R.id.title)).getText().toString());
        assertEquals("Бюро находок", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.title)).getText().toString());

        // a tap expands the card, a second one collapses it
        card.performClick();
        // Expansion is animated or posted, so the test polls until the details become VISIBLE.
        waitUntil("expanded", () -> list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.contact_details).getVisibility() == View.VISIBLE);
        View details = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Петров Пётр Петрович", ((TextView) details.findViewById(R.id.cheef_name)).getText().toString());
        assertEquals("+7 000 000-00-02", ((TextView) details.findViewById(R.id.phone)).getText().toString());
        assertEquals("+7 000 000-00-01", ((TextView) details.findViewById(R.id.fax)).getText().toString());

        details.findViewById(R.id.phone).performClick();
        Intent dial = next(activity, Intent.ACTION_DIAL, "");
        assertNotNull(dial);
        // The dial URI drops the hyphens of the shown number, "+7 000 000-00-02", but keeps its
        // spaces.
        assertEquals("tel:+7 000 0000002", dial.getDataString());

        details.findViewById(R.id.build_route).performClick();
        Intent route = next(activity, "", MainActivity.class.getName());
        assertNotNull(route);
        // Exactly these two flags, so the route opens a fresh task of MainActivity instead of
        // stacking onto this one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, route.getFlags());
        // the main screen opened with it plans to the organisation
        MainActivity planning = Shell.start(route);
        waitUntil("point B", () -> Shell.texts(Shell.routePlanning(planning).getView()).contains("Управление городского транспорта"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Collapsing sets the details to GONE, not INVISIBLE.
        waitUntil("collapsed", () -> list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.contact_details).getVisibility() == View.GONE);
    }
}
