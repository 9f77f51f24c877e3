/*
 * Drives page 1 of the feedback wizard under Robolectric against the stub server. It switches the
 * type from offer to complaint, then walks the catalogue one dialog per level through
 * FeedbackKit.choose. Along the way it checks the stored type, the stored catalogue id and when
 * Next is enabled. Picking a branch row adds a new prompt row below it, and only a leaf removes
 * the prompt and turns Next on.
 */
package com.torvifen.mosgortrans.gui.feedback;

import android.view.View;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.choose;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.find;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.openWizard;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.page;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.provider;
import static com.torvifen.mosgortrans.gui.feedback.FeedbackKit.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Page 1 of the complaint wizard, offer or complaint and the catalogue drill-down.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackFragmentPage1Test {
    private static StubServer server;

    /**
     * Starts the stub server once for the class; openWizard then syncs the catalogue from it
     * before the activity is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    @Test
    public void typeAndCatalogueLeafAreChosenAndOnlyALeafAllowsNext() throws Exception {
        FeedbackActivity activity = openWizard();
        IPreferencesInteractor prefs = provider().localStateInteractor().preferences();
        View page = page(activity, FeedbackFragmentPage1.class).getView();
        View next = page.findViewById(R.id.button_next);
        String specify = activity.getString(R.string.feedback_specify);

        // Offer is the selected type on a fresh wizard; clicking complaint moves the selection and
        // stores type 1 in the preferences.
        assertTrue(page.findViewById(R.id.l_offer).isSelected());
        page.findViewById(R.id.l_complain).performClick();
        assertTrue(page.findViewById(R.id.l_complain).isSelected());
        assertFalse(page.findViewById(R.id.l_offer).isSelected());
        assertEquals(1, (int) prefs.feedbackType());

        assertFalse(next.isEnabled());
        // A branch leaves the prompt row in place for its next level, so Next stays off.
        choose(page, specify, "Наземный транспорт");
        assertNotNull(find(page, "Наземный транспорт"));
        assertNotNull(find(page, specify));
        assertFalse(next.isEnabled());

        choose(page, specify, "Чистота салона");
        // Picking the leaf removes the prompt row and stores its id, 13.
        assertNull(find(page, specify));
        assertTrue(next.isEnabled());
        assertEquals("13", prefs.feedbackCatalogId());

        // a row opens its own level again: another branch needs specifying once more
        choose(page, "Наземный транспорт", "Остановки");
        assertNotNull(find(page, specify));
        assertNull(find(page, "Чистота салона"));
        assertFalse(next.isEnabled());
        choose(page, specify, "Нет расписания на остановке");
        assertEquals("22", prefs.feedbackCatalogId());
        tap(next);
        // The pager counts from zero, so item 1 is page 2.
        assertEquals(1, FeedbackKit.wizard(activity).viewPager.getCurrentItem());
    }
}
