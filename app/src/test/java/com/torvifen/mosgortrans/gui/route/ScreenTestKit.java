package com.torvifen.mosgortrans.gui.route;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvifen.mosgortrans.gui.map.MapController;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import timber.log.Timber;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the route and station screen tests: waiting for asynchronous results, finding
 * shown text, starting screens through their callers' intents, reading the app's request log and
 * cutting the server off for a while.
 */
public final class ScreenTestKit {
    private ScreenTestKit() {
    }

    /** Lets the main looper run (its clock moves on too) until done holds; fails after 15 s. */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Before a test. Robolectric drops the main looper's queue between tests, so what an earlier
     * test left posted never runs: a ButterKnife click's guard stays shut (its posted runnable
     * re-opens it), the map's shared vehicle animation stays marked as running with no frame
     * queued, and the process-wide SnackbarManager keeps a shown Snackbar as current with its
     * timeout gone: the next Snackbar then waits for it to animate out, held only by a weak
     * reference, and is lost if the GC runs meanwhile. This does what those runnables,
     * MapController.unbind and the Snackbar's timeout would have done.
     */
    public static void resetLeftovers() throws ReflectiveOperationException {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);

        Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
        snackbars.setAccessible(true);
        snackbars.set(null, null);

        Field updater = MapController.class.getDeclaredField("animationUpdater");
        updater.setAccessible(true);
        Object animation = updater.get(null);
        if (animation != null) {
            Method stop = animation.getClass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(animation);
        }
    }

    /**
     * After a test, before the screen closes, or before the next message: runs what the screen
     * posted and lets a shown Snackbar time out, so nothing is left pending for the next test and
     * the next Snackbar shows at once (one queued behind it is held only weakly).
     */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView shownText(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static boolean shows(Activity activity, String text) {
        return shownText(activity.getWindow().getDecorView(), text) != null;
    }

    /** The intent that a caller's static starter builds, taken from a plain host activity. */
    public static Intent startedBy(StarterCall call) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        call.start(host);
        return shadowOf(host).getNextStartedActivity();
    }

    public interface StarterCall {
        void start(Activity host);
    }

    /** Collects the app's log lines (the data layer logs every server request and its end). */
    public static final class RequestLog extends Timber.Tree {
        private final List<String> lines = new CopyOnWriteArrayList<>();

        public static RequestLog plant() {
            RequestLog log = new RequestLog();
            Timber.plant(log);
            return log;
        }

        public void uproot() {
            Timber.uproot(this);
        }

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            lines.add(message);
        }

        public int count(String line) {
            return Collections.frequency(new ArrayList<>(lines), line);
        }
    }

    /**
     * Sends every connection of this JVM through a proxy that refuses it, as if the server could
     * not be reached, until restore.
     */
    public static final class ServerCutOff {
        private final ProxySelector original = ProxySelector.getDefault();

        public ServerCutOff() throws IOException {
            final int deadPort;
            try (ServerSocket socket = new ServerSocket(0)) {
                deadPort = socket.getLocalPort();
            }
            final Proxy refusing = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", deadPort));
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    return Collections.singletonList(refusing);
                }

                @Override
                public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
                }
            });
        }

        public void restore() {
            ProxySelector.setDefault(original);
        }
    }
}
