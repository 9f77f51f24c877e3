/*
 * Covers the onboarding slides with Russian resources. The first test launches MainActivity while
 * the intro flag is set and follows the intent it starts into Intro; the others build Intro
 * directly. It checks that Skip and Done show a non-cancelable warning whose confirmation clears
 * the flag and opens the main screen, that only Skip turns on the bus map layer, and that with the
 * flag cleared Intro either finishes at once or, with tips requested, shows the slides with no
 * warning.
 */
package com.torvifen.mosgortrans.gui.intro;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.main.Shell;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The onboarding slides, opened by the main screen while the intro flag is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class IntroTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server only has to be running; no test reads it, so no reference is kept.
        TestServer.start();
    }

    /**
     * Reaches the app's preferences through the application's feather() container, so the tests
     * read and write the same values as the screens.
     */
    private static IPreferencesInteractor preferences() {
        return ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class)
                .localStateInteractor().preferences();
    }

    /**
     * Drains started intents until one targets the given activity class and returns it, or returns
     * null; the intents it passes over are consumed.
     */
    private static Intent next(android.app.Activity activity, Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void launcherShowsTheSlidesAndSkipWarnsThenClearsTheFlag() throws Exception {
        // Turned off first, so the check after Skip proves that Skip turned it on.
        preferences().setBusMapLayerEnabled(false);
        MainActivity main = Shell.start();
        Intent introIntent = next(main, Intro.class);
        // The default passed is true, so a missing extra would fail too: the main screen asks for
        // the slides without tips.
        assertFalse(introIntent.getBooleanExtra("extra_show_tips", true));

        Intro intro = Robolectric.buildActivity(Intro.class, introIntent).setup().get();
        // Five slides, so Done appears at index 4.
        assertEquals(5, ((ViewPager) intro.findViewById(R.id.view_pager)).getAdapter().getCount());
        intro.findViewById(R.id.skip).performClick();

        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(intro.getString(R.string.alpha_warning_text),
                ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        // The warning can only be left through its buttons.
        assertFalse(shadowOf(warning).isCancelable());
        assertTrue(preferences().isBusMapLayerEnabled()); // the default layers, on Skip only
        // The intro flag stays set until the warning is confirmed.
        assertTrue(preferences().showIntro());

        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's posted work before the flag and the started activity are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences().showIntro());
        assertTrue(next(intro, MainActivity.class) != null);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void doneOnTheLastSlideWarnsAndLeavesTheLayers() throws Exception {
        preferences().setBusMapLayerEnabled(false);
        Intro intro = Robolectric.buildActivity(Intro.class,
                new Intent(RuntimeEnvironment.getApplication(), Intro.class)).setup().get();
        ((ViewPager) intro.findViewById(R.id.view_pager)).setCurrentItem(4);
        // Done appears only once the last slide is shown, so the test polls for it.
        Shell.waitUntil("done button", () -> intro.findViewById(R.id.done).isShown());
        intro.findViewById(R.id.done).performClick();

        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        // Unlike Skip, Done leaves the layer setting as it was.
        assertFalse(preferences().isBusMapLayerEnabled());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences().showIntro());
    }

    @Test
    public void withTheFlagClearedOnlyTipsShowSlidesAndDoneGoesStraightToMain() throws Exception {
        // With the flag cleared, Intro behaves as it does for a user who has already seen the
        // slides.
        preferences().setShowIntro(false);
        // without tips: the main screen at once
        Intro plain = Robolectric.buildActivity(Intro.class,
                new Intent(RuntimeEnvironment.getApplication(), Intro.class)).setup().get();
        // Without the tips extra it finishes at once and hands straight over to the main screen.
        assertTrue(plain.isFinishing());
        assertTrue(next(plain, MainActivity.class) != null);

        // with tips (About): the slides; Done goes to the main screen with no warning
        Intro tips = Robolectric.buildActivity(Intro.class,
                new Intent(RuntimeEnvironment.getApplication(), Intro.class).putExtra("extra_show_tips", true)).setup().get();
        // With tips requested, the slides stay open even though the flag is cleared.
        assertFalse(tips.isFinishing());
        ((ViewPager) tips.findViewById(R.id.view_pager)).setCurrentItem(4);
        Shell.waitUntil("done button", () -> tips.findViewById(R.id.done).isShown());
        tips.findViewById(R.id.done).performClick();
        // No warning dialog appears on this path at all.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(next(tips, MainActivity.class) != null);
        assertTrue(tips.isFinishing());
    }
}
