package com.torvifen.mosgortrans.gui.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test help for the screens of the main shell: starts the main screen, opens drawer items the way a
 * user does, waits for a state while the main looper runs, reads the texts a view tree shows.
 */
public final class Shell {

    private Shell() {
    }

    /** Starts the main screen with the intent and waits for its start screen, route planning. */
    public static MainActivity start(Intent intent) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil("route planning", () -> isOpen(activity, RoutePlanningFragment.class));
        return activity;
    }

    /** Starts the main screen as the launcher does. */
    public static MainActivity start() throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** Starts the main screen and opens the drawer item, waiting for the fragment it shows. */
    public static <T extends Fragment> T openScreen(int menuId, Class<T> type) throws Exception {
        MainActivity activity = start();
        open(activity, menuId);
        waitUntil(type.getSimpleName(), () -> isOpen(activity, type));
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName()));
    }

    public static boolean isOpen(MainActivity activity, Class<? extends Fragment> type) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getSimpleName());
        return fragment != null && fragment.getClass() == type && fragment.isVisible();
    }

    public static RoutePlanningFragment routePlanning(MainActivity activity) {
        return (RoutePlanningFragment) activity.getSupportFragmentManager().findFragmentByTag(RoutePlanningFragment.TAG);
    }

    /** Opens the drawer with the hardware menu key and picks the row of the menu id. */
    public static void open(MainActivity activity, int id) throws Exception {
        activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        settleDrawer(activity, true);
        ListView menu = (ListView) activity.findViewById(R.id.main_menu);
        int position = -1;
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItemId(i) == id) {
                position = i;
            }
        }
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, id);
        settleDrawer(activity, false);
    }

    /** Runs the drawer's slide as the frames would (Robolectric draws none) until it is open or closed. */
    private static void settleDrawer(MainActivity activity, boolean open) throws Exception {
        waitUntil(open ? "drawer open" : "drawer closed", () -> {
            activity.drawerLayout.computeScroll();
            return activity.drawerLayout.isDrawerOpen(Gravity.START) == open;
        });
    }

    /**
     * Runs the main looper, moving its clock on in frame steps (animations), until the condition
     * holds, at most 15 s.
     */
    public static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the visible TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
