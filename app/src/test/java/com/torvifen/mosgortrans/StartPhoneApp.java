/*
 * Launches MainActivity in Robolectric against either the stub server or a server given by the
 * server.url property, and lets it settle for about three seconds. It then prints the visible text
 * of its whole view tree to standard output, one line per text, hint or content description.
 */
package com.torvifen.mosgortrans;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvifen.mosgortrans.gui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the phone app as the launcher does and prints what its first screen shows (not a test: the
 * suite skips it). mvn -q -pl app -am test -Dtest=StartPhoneApp -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dserver.url=http://127.0.0.1:8080/]
 */
@RunWith(RobolectricTestRunner.class)
public class StartPhoneApp {

    @BeforeClass
    public static void server() throws Exception {
        // When a URL is given, no stub server starts; the app's data URL and both feedback URLs
        // are pointed at it.
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            TestServer.start();
        } else {
            com.torvifen.mosgortrans.data.model.Constants.URL = url;
            Constants.feedbackURL = url;
            Constants.prodFeedbackURL = url;
        }
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 60 passes of 50 ms give about 3 s of real time for network replies and posts to reach
        // the screen.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("Server: " + com.torvifen.mosgortrans.data.model.Constants.URL);
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : name(view);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            line(id, "", text.getText());
            line(id, "hint", text.getHint());
        }
        line(id, "desc", view.getContentDescription());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static String name(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private static void line(String id, String kind, CharSequence text) {
        // Empty values print nothing; a hint on a view whose id is named title prints as "title
        // (hint): text".
        if (text != null && text.length() > 0) {
            System.out.println(id + (kind.isEmpty() ? "" : " (" + kind + ")") + ": " + text);
        }
    }
}
