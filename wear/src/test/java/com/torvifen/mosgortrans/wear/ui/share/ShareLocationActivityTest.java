/*
 * Robolectric tests of sharing the watch's location through a fake phone, starting from the share
 * button in the main menu. Both tests reach ShareLocationActivity the same way. One then checks
 * the open-on-phone confirmation, that the screen closes and that the stub server recorded a new
 * Place share; the other checks the toast shown when the phone is offline.
 */
package com.torvifen.mosgortrans.wear.ui.share;

import android.content.Intent;
import android.support.wearable.activity.ConfirmationActivity;

import com.torvifen.mosgortrans.wear.FakePhone;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.TestServer;
import com.torvifen.mosgortrans.wear.Watch;
import com.torvifen.mosgortrans.wear.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.thrift.ShareEntity;
import stubserver.thrift.ShareTypes;

import static com.torvifen.mosgortrans.wear.Watch.nextStarted;
import static com.torvifen.mosgortrans.wear.Watch.open;
import static com.torvifen.mosgortrans.wear.Watch.texts;
import static com.torvifen.mosgortrans.wear.Watch.toast;
import static com.torvifen.mosgortrans.wear.Watch.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Share my location through the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLocationActivityTest {
    /**
     * Started once for the whole class and never reset, so shares recorded by one test stay
     * visible to the next.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        Watch.setUp();
        server = TestServer.start();
    }

    @Test
    public void phoneSharesTheLocationAndTheWatchShowsOpenOnPhone() throws Exception {
        FakePhone.start();
        // A snapshot is taken because the shared server may already hold shares from other tests.
        int before = server.shares().size();
        ShareLocationActivity activity = shareFromTheMenu();
        assertEquals("Отправляем место на телефон\n", texts(activity));

        Intent confirmation = nextStarted(ConfirmationActivity.class);
        assertEquals(ConfirmationActivity.OPEN_ON_PHONE_ANIMATION,
                confirmation.getIntExtra(ConfirmationActivity.EXTRA_ANIMATION_TYPE, -1));
        // The share count is checked only after the screen has closed.
        until("the screen closed", activity::isFinishing);
        assertEquals(before + 1, server.shares().size());
        // Earlier shares remain, so every stored share is scanned; the flag becomes true if any
        // Place share finishes at exactly these coordinates.
        boolean placeOfThePhone = false;
        for (ShareEntity share : server.shares().values()) {
            placeOfThePhone |= share.getType() == ShareTypes.Place
                    && share.getFinish().getLat() == 55.758 && share.getFinish().getLon() == 37.61;
        }
        // The whole shares map becomes the failure message.
        assertTrue(server.shares().toString(), placeOfThePhone);
    }

    @Test
    public void phoneWithoutInternetSaysSo() throws Exception {
        FakePhone phone = FakePhone.start();
        phone.online = false;
        ShareLocationActivity activity = shareFromTheMenu();

        until("the screen closed", activity::isFinishing);
        assertEquals("Нет подключения к интернету", toast());
    }

    private static ShareLocationActivity shareFromTheMenu() throws Exception {
        // setup() runs the menu through its lifecycle, so its views exist before the click.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.share).performClick();
        return open(nextStarted(ShareLocationActivity.class));
    }
}
