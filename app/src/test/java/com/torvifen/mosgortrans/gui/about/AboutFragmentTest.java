/*
 * Opens the About screen under Robolectric in the Russian locale and checks its title, version
 * line, header text and logo. It then clicks the intro control and checks that Intro is started
 * with the tips flag set.
 */
package com.torvifen.mosgortrans.gui.about;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.gui.intro.Intro;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.main.Shell;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * About, from the drawer: logo, text, version, and the intro replayed with tips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class AboutFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        // Runs once for the whole class through @BeforeClass, before any screen in the test is
        // built.
        TestServer.start();
    }

    @Test
    public void showsTheVersionAndReplaysTheIntro() throws Exception {
        AboutFragment about = Shell.openScreen(10, AboutFragment.class);
        MainActivity activity = (MainActivity) about.getActivity();
        assertEquals(activity.getString(R.string.nav_about_application), activity.getSupportActionBar().getTitle().toString());
        // This is a fixed string, so it has to change whenever the displayed version changes.
        assertEquals("Версия 1.2.4", ((TextView) about.getView().findViewById(R.id.vercion_about)).getText().toString());
        assertEquals(activity.getString(R.string.splash_text),
                ((TextView) about.getView().findViewById(R.id.header_about)).getText().toString());
        // getCreatedFromResId reports the drawable resource the image was inflated from, so the
        // logo is checked by resource id rather than by pixels.
        assertEquals(R.drawable.ic_org3,
                shadowOf(((ImageView) about.getView().findViewById(R.id.image_about)).getDrawable()).getCreatedFromResId());

        // Each call removes one recorded start, so once the loop ends the next
        // getNextStartedActivity returns only the start caused by the click.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the intro the main screen opened on start
        }
        about.getView().findViewById(R.id.intro).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intro.class.getName(), intro.getComponent().getClassName());
        // The default is false, so the assertion fails when the extra is missing as well as when
        // it is false.
        assertTrue(intro.getBooleanExtra("extra_show_tips", false));
    }
}
