package com.torvifen.mosgortrans.gui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;
import com.torvifen.mosgortrans.gui.map.markerwindow.MapWrapperLayout;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the map tests: waiting for the screen with the main looper running, finding the
 * map screen and its markers, and touching the map the way a finger does (through the map's
 * MapWrapperLayout).
 */
public final class MapScreens {
    /** The main looper clock's time of the last tap's down event. */
    private static long lastTapDown = Long.MIN_VALUE / 2;

    private MapScreens() {
    }

    public static DataProvider dataProvider() {
        return ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class);
    }

    public static IPreferencesInteractor preferences() {
        return dataProvider().localStateInteractor().preferences();
    }

    /** Bus, trolleybus and tram layers off, so no moving vehicle covers what a test taps. */
    public static void vehicleLayersOff() {
        preferences().setBusMapLayerEnabled(false);
        preferences().setTrolleybusMapLayerEnabled(false);
        preferences().setTramMapLayerEnabled(false);
    }

    /** Runs the main looper (its clock too) until the condition holds; fails after 15 s. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for: " + what);
            }
            step();
        }
    }

    /** Runs the main looper for about the given real time. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            step();
        }
    }

    /**
     * The map's gesture detector takes a tap that comes within the double-tap timeout after the
     * last one (the clock having moved on) as the second tap of a double tap, and no single tap
     * reaches the map; so, as a user does between separate taps, the rest of that timeout runs
     * before the next tap (and before its place is read, as things on the map may move meanwhile).
     */
    private static void waitOutDoubleTap() {
        long since = SystemClock.uptimeMillis() - lastTapDown;
        if (since > 0 && since < ViewConfiguration.getDoubleTapTimeout()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() - since));
        }
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Two process-wide flags that a real process keeps in step through its main looper, but that
     * an earlier test may leave set when Robolectric drops its pending posts: ButterKnife's click
     * debouncer (re-enabled by a post after each click) and the vehicle animator shared by all
     * maps (re-armed when its map unbinds). Both are put back as a fresh process has them.
     */
    public static void freshProcessState() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (MapController.animationUpdater != null) {
            MapController.animationUpdater.stop();
        }
    }

    /** Waits until the screen's map is bound to its controller and returns the fragment. */
    public static <T extends FragmentWithMap> T boundMapFragment(FragmentActivity activity, Class<T> type) {
        idleUntil("map bound", () -> {
            T fragment = find(activity, type);
            return fragment != null && fragment.map.map() != null;
        });
        return find(activity, type);
    }

    private static <T> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    public static GoogleMap map(FragmentWithMap fragment) {
        return fragment.map.map();
    }

    /** The first shown marker whose title contains the text, or null. */
    public static Marker marker(FragmentWithMap fragment, String titlePart) {
        for (Marker marker : map(fragment).getMarkers()) {
            if (marker.isVisible() && marker.getTitle() != null && marker.getTitle().contains(titlePart)) {
                return marker;
            }
        }
        return null;
    }

    public static MapWrapperLayout wrapper(FragmentWithMap fragment) {
        return (MapWrapperLayout) fragment.getView().findViewById(R.id.map_wrapper);
    }

    /** A tap at the marker: just above its position, where every marker icon lies. */
    public static void tapMarker(FragmentWithMap fragment, Marker marker) {
        waitOutDoubleTap();
        Point p = map(fragment).getProjection().toScreenLocation(marker.getPosition());
        tap(wrapper(fragment), p.x, p.y - 1);
    }

    public static void longPressOnMap(FragmentWithMap fragment, LatLng position) {
        Point p = map(fragment).getProjection().toScreenLocation(position);
        long down = SystemClock.uptimeMillis();
        View view = wrapper(fragment);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, p.x, p.y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A tap on a button of the shown info window, at the place where MapWrapperLayout looks for
     * the window: centred above the marker, its bottom 20 dp above the marker's position.
     */
    public static void tapInfoWindowButton(FragmentWithMap fragment, int buttonId) {
        waitOutDoubleTap();
        View window = fragment.map.getInfoWindowView();
        View button = window.findViewById(buttonId);
        int left = 0;
        int top = 0;
        for (View v = button; v != window; v = (View) v.getParent()) {
            left += v.getLeft();
            top += v.getTop();
        }
        Point p = map(fragment).getProjection().toScreenLocation(fragment.map.getMarker().getPosition());
        int offset = MapWrapperLayout.calculateBottomOffsetPixels(fragment.getContext());
        float x = p.x - window.getWidth() / 2f + left + button.getWidth() / 2f;
        float y = p.y - window.getHeight() - offset + top + button.getHeight() / 2f;
        tap(wrapper(fragment), x, y);
    }

    /**
     * Waits for the screen to start an activity: of that class, or (class null) one with an
     * action; the other activities it started meanwhile are passed over.
     */
    public static Intent started(Activity activity, Class<? extends Activity> type) {
        final Intent[] found = new Intent[1];
        idleUntil("started " + (type == null ? "view" : type.getSimpleName()), () -> {
            for (Intent intent = shadowOf(activity).getNextStartedActivity(); intent != null; intent = shadowOf(activity).getNextStartedActivity()) {
                boolean matches = type == null
                        ? intent.getAction() != null
                        : intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName());
                if (matches) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The shown info window of the map, as the stand-in map holds it. */
    public static View infoWindow(FragmentWithMap fragment) {
        return map(fragment).getInfoWindowView();
    }

    public static void tap(View view, float x, float y) {
        waitOutDoubleTap();
        long down = SystemClock.uptimeMillis();
        lastTapDown = down;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True if a shown TextView under the root has exactly this text. */
    public static boolean showsText(View root, CharSequence text) {
        if (root instanceof TextView && root.isShown() && text.toString().equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets pending posts run (ButterKnife's click debouncer re-enables all clicks of the process
     * through one), then pauses, stops and destroys the screen, so its map unbinds (the vehicle
     * animator is shared by all maps).
     */
    public static void close(ActivityController<?> controller) {
        shadowOf(Looper.getMainLooper()).idle();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }
}
