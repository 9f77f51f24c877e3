package com.torvifen.mosgortrans.wear;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvifen.mosgortrans.wear.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the watch app as a launcher does (not a test: the suite skips it): Robolectric creates the
 * Application (wear.App) from the manifest, then the launcher wear.ui.main.MainActivity opens; its
 * visible texts and content descriptions are printed one per line.
 * mvn -q -pl wear -am test -Dtest=StartWatchApp -Dsurefire.failIfNoSpecifiedTests=false
 * [-Dserver.url=http://127.0.0.1:8080/] [-Dwearable.link.self=false: link with a phone app running
 * in another process; by default this process is its own only node]
 */
@RunWith(RobolectricTestRunner.class)
public class StartWatchApp {
    @BeforeClass
    public static void server() throws Exception {
        if (System.getProperty("wearable.link.self") == null) {
            System.setProperty("wearable.link.self", "true");
        }
        String url = System.getProperty("server.url");
        if (url == null || url.isEmpty()) {
            TestServer.start();
        } else {
            com.torvifen.mosgortrans.data.model.Constants.URL = url;
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            System.out.println(((TextView) view).getText());
        }
        if (!TextUtils.isEmpty(view.getContentDescription())) {
            System.out.println(view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
