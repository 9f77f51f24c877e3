/*
 * Checks that WearShareActivity.startActivityFromService starts the share activity as a new task,
 * and that this activity, built from the recorded intent, starts a chooser around an ACTION_SEND
 * text/plain intent carrying the given text and then finishes. The recorded intent is reused to
 * build the activity rather than being launched.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import android.app.Activity;
import android.content.Intent;

import com.torvifen.mosgortrans.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The share screen the watch link starts opens the system share chooser with the text and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WearShareActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void shareScreenOpensTheChooserWithTheTextAndCloses() {
        WearShareActivity.startActivityFromService(RuntimeEnvironment.getApplication(), "Я здесь: http://example/share");
        // The application's shadow records started intents instead of launching them, so the one
        // recorded here is handed to buildActivity below.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Activity activity = Robolectric.buildActivity(WearShareActivity.class, start).setup().get();

        // The chooser is the activity the share screen starts during setup, before it finishes.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Поделиться", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Я здесь: http://example/share", send.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(activity.isFinishing());
    }
}
