/*
 * Test helpers that drive Robolectric screens: they run the main looper in short steps while real
 * threads work and poll conditions with a 15 s limit. They find visible, non-editable TextViews by
 * exact text and click the nearest clickable view around them, and they pick out started intents.
 * They also intercept route-plan requests by swapping the route interactor's client for a
 * recording proxy.
 */
package com.torvifen.mosgortrans.gui;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.internal.IThriftClient;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.RouteOptions;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the route planning and search tests: waiting for asynchronous results (Rx io threads,
 * main looper posts, view delays), finding views by their text, and the app's own DataProvider.
 */
public final class UiPoll {
    /**
     * Limit for each waitFor, in real milliseconds.
     */
    private static final long DEADLINE_MS = 15000;

    private UiPoll() {
    }

    public static DataProvider dataProvider() {
        // Looked up through the App's feather() injector on each call.
        return ((App) RuntimeEnvironment.getApplication()).feather().instance(DataProvider.class);
    }

    /** Records the RouteOptions of every route-plan request on its way to the server. */
    public static List<RouteOptions> recordRoutePlanRequests() throws Exception {
        // Requests come from Rx io threads while the test reads, hence a copy-on-write list.
        List<RouteOptions> sent = new CopyOnWriteArrayList<>();
        Object interactor = dataProvider().routeInteractor();
        // Replaces the interactor's private client field by reflection, so later calls through the
        // interactor go through the proxy.
        Field field = interactor.getClass().getDeclaredField("client");
        field.setAccessible(true);
        IThriftClient client = (IThriftClient) field.get(interactor);
        field.set(interactor, Proxy.newProxyInstance(IThriftClient.class.getClassLoader(),
                new Class<?>[]{IThriftClient.class}, (proxy, method, args) -> {
                    if (method.getName().equals("get_route_plan")) {
                        // The third argument of get_route_plan is the RouteOptions; it is recorded
                        // before the call, so a failing call is recorded too.
                        sent.add((RouteOptions) args[2]);
                    }
                    try {
                        return method.invoke(client, args);
                    } catch (InvocationTargetException e) {
                        // Rethrows the client's own exception rather than the reflection wrapper,
                        // so callers see the same errors as without the proxy.
                        throw e.getCause();
                    }
                }));
        return sent;
    }

    /** Runs the main looper for a while, moving its clock along with the real one. */
    public static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // A do-while, so an ms of zero still runs one step. Each step moves the looper clock 25 ms
        // and sleeps 25 ms, so delayed posts come due in step with the real time the background
        // threads see.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
    }

    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + DEADLINE_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // Null counts as false.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            // Checked after the condition, so a condition met on the last pass still passes; fail
            // throws an AssertionError.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(25);
        }
    }

    /** The shown TextViews, not fields, whose text is exactly this, in tree order. */
    public static List<TextView> texts(View root, String text) {
        List<TextView> found = new ArrayList<>();
        collect(root, text, found);
        return found;
    }

    private static void collect(View view, String text, List<TextView> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText is left out so that text typed into a field is not matched; equality is exact,
        // with no trimming or case folding.
        if (view instanceof TextView && !(view instanceof EditText) && text.equals(((TextView) view).getText().toString())) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), text, found);
            }
        }
    }

    public static boolean shows(View root, String text) {
        return !texts(root, text).isEmpty();
    }

    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /** Waits for a view showing this text and clicks it or the nearest clickable view around it. */
    public static void clickText(View root, String text) throws Exception {
        // Waits for the text, then uses the first match in tree order.
        waitFor("\"" + text + "\" shown", () -> shows(root, text));
        View view = texts(root, text).get(0);
        // A CompoundButton toggles itself on performClick without a listener, so it counts as
        // clickable; walking up stops at the first view that has a listener.
        while (!view.hasOnClickListeners() && !(view instanceof CompoundButton)) {
            ViewParent parent = view.getParent();
            // Reaching the window root without a clickable view fails the test.
            if (!(parent instanceof View)) {
                fail("nothing clickable around \"" + text + "\"");
            }
            view = (View) parent;
        }
        view.performClick();
    }

    public static void clickText(Activity activity, String text) throws Exception {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** The next started activity for this class, skipping the others started meanwhile. */
    public static Intent started(Activity activity, Class<?> target) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        // A one-element array, because the lambda can only capture effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(target.getSimpleName() + " started", () -> {
            Intent intent;
            // Intents for other classes are taken off the queue and lost, so a later call will not
            // see them.
            while ((intent = shadow.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The next Intent.ACTION_CHOOSER started: the Android share sheet. */
    public static Intent shareSheet(Activity activity) throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] found = new Intent[1];
        waitFor("share sheet", () -> {
            Intent intent;
            // The same draining as in started: any other intent is consumed.
            while ((intent = shadow.getNextStartedActivity()) != null) {
                if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A point as the search screens return it. */
    public static EntityWithId entity(int id, String name, EntityType type, double lon, double lat) {
        // One point with the given coordinates and an empty json string.
        return ImmutableEntityWithId.builder()
                .id(id)
                .name(name)
                .type(type)
                .points(Arrays.asList(ImmutableCoords.builder().lon(lon).lat(lat).build()))
                .json("")
                .build();
    }
}
