/*
 * Opens MainActivity under Robolectric and picks drawer item 6, once in Russian and once in
 * English. In Russian the item shows FeedbackChangeFragment, whose two buttons start the complaint
 * wizard and the app feedback screen; each started screen is then built from its intent and
 * checked for its main views. In English the item shows FeedbackApplicationFragment directly, and
 * the chooser is never added. pickMenuItem opens the drawer with the menu key, finds the row whose
 * adapter id matches, clicks it, and waits for the drawer to close.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.ListView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.feedbackApplication.FeedbackApplicationActivity;
import com.torvifen.mosgortrans.gui.feedbackApplication.FeedbackApplicationFragment;
import com.torvifen.mosgortrans.gui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drawer item 6 of the main screen opens the feedback chooser (or, in English, app feedback).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackChangeFragmentTest {
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        // A JVM-wide system property, set before the server starts and before any activity here is
        // built. It stays set after this class.
        System.setProperty("wearable.link.self", "true");
        server = TestServer.start();
    }

    @Test
    @Config(qualifiers = "ru")
    public void chooserOpensTheComplaintWizardAndAppFeedback() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickMenuItem(main, 6);
        waitUntil("chooser", () -> visible(main, FeedbackChangeFragment.TAG));

        main.findViewById(R.id.button_feedback).performClick();
        Intent wizard = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), wizard.getComponent().getClassName());
        // Building the wizard from the recorded intent checks that the intent alone is enough to
        // create the screen with its pager.
        FeedbackActivity wizardScreen = Robolectric.buildActivity(FeedbackActivity.class, wizard).setup().get();
        assertNotNull(wizardScreen.findViewById(R.id.pager));

        main.findViewById(R.id.button_application_feedback).performClick();
        Intent appFeedback = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackApplicationActivity.class.getName(), appFeedback.getComponent().getClassName());
        FeedbackApplicationActivity appScreen = Robolectric.buildActivity(FeedbackApplicationActivity.class, appFeedback).setup().get();
        assertNotNull(appScreen.getSupportFragmentManager().findFragmentByTag(FeedbackApplicationFragment.TAG));
        assertNotNull(appScreen.findViewById(R.id.et_message));
    }

    @Test
    @Config(qualifiers = "en")
    public void englishLocaleOpensAppFeedbackInPlace() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pickMenuItem(main, 6);
        waitUntil("app feedback", () -> visible(main, FeedbackApplicationFragment.TAG));
        // The chooser is not merely hidden; it was never added under its tag.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(FeedbackChangeFragment.TAG));
    }

    private static boolean visible(MainActivity main, String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        // isVisible needs the fragment to be added, to have a view and not to be hidden, so a tag
        // match alone is not enough.
        return fragment != null && fragment.isVisible();
    }

    /** Opens the drawer with the menu key, taps the row of the menu id and lets the drawer close. */
    private static void pickMenuItem(MainActivity main, int id) throws Exception {
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settle(main, true);
        ListView menu = (ListView) main.findViewById(R.id.main_menu);
        // Stays -1 if no row has the id, which makes getView below fail. If several rows match,
        // the last one wins.
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == id) {
                position = i;
            }
        }
        // Invokes the list's item-click handling with the row's position and the menu id as the
        // row id, as a tap would.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, id);
        settle(main, false);
    }

    /** Robolectric draws no frames, so the drawer's slide is stepped here until it is open or closed. */
    private static void settle(MainActivity main, boolean open) throws Exception {
        waitUntil(open ? "drawer open" : "drawer closed", () -> {
            // Each poll advances the drawer's slide by one step, since nothing else drives it
            // here.
            main.drawerLayout.computeScroll();
            return main.drawerLayout.isDrawerOpen(Gravity.START) == open;
        });
    }
}
