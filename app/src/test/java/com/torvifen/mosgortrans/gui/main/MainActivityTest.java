/*
 * Robolectric tests that start MainActivity against a server started once for the class, then
 * drive it as a user would: drawer picks, back presses, share links, search results and photo
 * results. Each test starts the screen through Shell, which returns only once route planning is
 * open. While polling, Shell runs the main looper in small clock steps, so asynchronous loads and
 * drawer slides finish before the assertions. What the screen reads or writes, such as shared
 * entities and planning points A, B and M, is read back through the application's DataProvider.
 * The Russian resource qualifier is set, so texts are compared in Russian.
 */
package com.torvifen.mosgortrans.gui.main;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.TestServer;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.Coords;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.gui.about.AboutFragment;
import com.torvifen.mosgortrans.gui.favorite.FavoriteFragment;
import com.torvifen.mosgortrans.gui.feedback.FeedbackChangeFragment;
import com.torvifen.mosgortrans.gui.info.ContactsFragment;
import com.torvifen.mosgortrans.gui.info.InfoFragment;
import com.torvifen.mosgortrans.gui.news.NewsFragment;
import com.torvifen.mosgortrans.gui.reminder.AlarmListFragment;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.searchentity.SearchEntityActivity;
import com.torvifen.mosgortrans.gui.settings.SettingsRecycleFragment;
import com.torvifen.mosgortrans.gui.tariffcalc.TariffCalculator;
import com.torvifen.mosgortrans.util.LogUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import ua.raldara.Photo.ImageUtils;

import static com.torvifen.mosgortrans.gui.main.Shell.isOpen;
import static com.torvifen.mosgortrans.gui.main.Shell.open;
import static com.torvifen.mosgortrans.gui.main.Shell.routePlanning;
import static com.torvifen.mosgortrans.gui.main.Shell.start;
import static com.torvifen.mosgortrans.gui.main.Shell.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen started as the launcher does, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ru")
public class MainActivityTest {
    /**
     * Started once in server() before any test of the class and kept for the whole class.
     */
    private static StubServer server;

    @BeforeClass
    public static void server() throws Exception {
        server = TestServer.start();
    }

    /**
     * The Robolectric application cast to App, which holds the feather() lookup that provider()
     * uses.
     */
    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /**
     * Resolves DataProvider through App.feather(); the tests use it to create shares, read
     * planning preferences and run searches through the same interactors the screen uses.
     */
    private static DataProvider provider() {
        return app().feather().instance(DataProvider.class);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndRoutePlanningIsTheStart() throws Exception {
        // start() returns only once route planning is visible, so on the start screen the search
        // bar is expected to be shown.
        MainActivity activity = start();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());

        // Indexed by menu id. Index 5 is null because that item opens a browser instead of a
        // fragment. Index 0 is route planning, which is checked last by opening it again.
        Class[] screens = {RoutePlanningFragment.class, NewsFragment.class, SettingsRecycleFragment.class,
                AlarmListFragment.class, FavoriteFragment.class, null, FeedbackChangeFragment.class,
                ContactsFragment.class, InfoFragment.class, TariffCalculator.class, AboutFragment.class};
        // Ids 1 to 10 are opened in turn, and after each fragment screen the search bar must be
        // hidden; for example, id 1 waits for NewsFragment and then expects R.id.search to be
        // GONE.
        for (int id = 1; id <= 10; id++) {
            open(activity, id);
            if (screens[id] == null) {
                // 5: the pay page in a browser
                Intent pay = shadowOf(activity).getNextStartedActivity();
                // Other activities may have been started before the browser intent, so intents are
                // drained until the first one with ACTION_VIEW.
                while (pay != null && !Intent.ACTION_VIEW.equals(pay.getAction())) {
                    pay = shadowOf(activity).getNextStartedActivity();
                }
                assertNotNull(pay);
                assertEquals(activity.getString(R.string.payTroikaLink), pay.getDataString());
                continue;
            }
            final Class type = screens[id];
            waitUntil(type.getSimpleName(), () -> isOpen(activity, type));
            assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());
        }
        // Going back to id 0 must bring route planning back and show the search bar again.
        open(activity, 0);
        waitUntil("route planning", () -> isOpen(activity, RoutePlanningFragment.class));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());
    }

    @Test
    public void theOpenScreenStaysWhenTheActivityIsRecreated() throws Exception {
        // setup() drives create, start and resume, and the controller is kept so the same activity
        // can be recreated.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("route planning", () -> isOpen(controller.get(), RoutePlanningFragment.class));
        open(controller.get(), 1);
        waitUntil("news", () -> isOpen(controller.get(), NewsFragment.class));
        // the device is turned
        MainActivity activity = controller.recreate().get();
        // A second of real time passes with the looper running, so any delayed fragment
        // transaction after recreation has run before the checks.
        long since = System.currentTimeMillis();
        waitUntil("a second", () -> System.currentTimeMillis() - since > 1000);
        assertTrue(isOpen(activity, NewsFragment.class));
        assertFalse(isOpen(activity, RoutePlanningFragment.class));
    }

    @Test
    public void backTwiceExits() throws Exception {
        MainActivity activity = start();
        // The first back press only shows the toast and leaves the activity running; the second
        // press in a row finishes it.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_click_back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weatherRowShowsTheServersWeather() throws Exception {
        MainActivity activity = start();
        ListView menu = (ListView) activity.findViewById(R.id.main_menu);
        View[] row = new View[1];
        // Row 0 is rebuilt on every poll through getView with no recycled view, because its
        // weather block becomes visible only after the server's weather has arrived.
        waitUntil("weather", () -> {
            row[0] = menu.getAdapter().getView(0, null, menu);
            return row[0].findViewById(R.id.weather_layout).getVisibility() == View.VISIBLE;
        });
        // region 45000000: 7 degrees, clouds
        assertEquals("+7", ((TextView) row[0].findViewById(R.id.temperature)).getText().toString());
        assertEquals(R.drawable.weather_cloudy,
                shadowOf(((ImageView) row[0].findViewById(R.id.weather_icon)).getDrawable()).getCreatedFromResId());
        // The same row still carries its menu label next to the weather.
        assertEquals("Маршруты", ((TextView) row[0].findViewById(R.id.menu_item_text)).getText().toString());
    }

    /**
     * Creates the share on the server and blocks for the first emitted value, which is the guid
     * that the links carry.
     */
    private static String share(ShareEntity share) {
        return provider().shareInteractor().shareEntity(share).toBlocking().first();
    }

    /**
     * A planning point that was never set gives null here instead of being parsed.
     */
    private static EntityWithId point(String json) {
        return json == null ? null : provider().serialization().toEntityWithId(json);
    }

    private static MaterialDialog shareDialog() throws Exception {
        // Only a MaterialDialog that is also showing counts, so an earlier dialog that is no
        // longer shown does not match.
        waitUntil("share dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sharedRouteLinkSetsPointsAMAndB() throws Exception {
        // the user is at the stand-in city centre, with GPS on
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // GPS is enabled and given a last known fix, so the screen can read the current position
        // when it fills point A.
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(55.757);
        here.setLongitude(37.612);
        here.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Coords takes longitude first: B is built from (37.631, 55.751) and is later asserted to
        // have latitude 55.751.
        ShareEntity route = new ShareEntity(ShareTypes.Route, "Бюро находок", new Coords(37.631, 55.751));
        route.setStart(new Coords(37.60, 55.74));
        route.setName_start("Старт из ссылки");
        route.setMid(new Coords(37.6003, 55.7605));
        route.setName_mid("Садовая площадь");
        String guid = share(route);

        MainActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("mgt://route/?guid=" + guid)));
        MaterialDialog dialog = shareDialog();
        assertEquals(activity.getString(R.string.text_share_u_v_got_route), dialog.getContentView().getText().toString());
        // Accepting the dialog is the step that writes the points; without this click nothing
        // would be stored.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        IPreferencesInteractor preferences = provider().localStateInteractor().preferences();
        // A is expected at the device's latitude 55.757, not at the link's start latitude of
        // 55.74, so the link's start is not used for A.
        waitUntil("point A", () -> point(preferences.planningPointA()) != null
                && point(preferences.planningPointA()).points().get(0).lat() == 55.757);
        EntityWithId b = point(preferences.planningPointB());
        assertEquals("Бюро находок", b.name());
        assertEquals(55.751, b.points().get(0).lat(), 1e-9);
        assertEquals("Садовая площадь", point(preferences.planningPointM()).name());
        // the route planning screen shows them
        List<String> shown = Shell.texts(routePlanning(activity).getView());
        assertTrue(shown.toString(), shown.contains("Бюро находок"));
        assertTrue(shown.toString(), shown.contains("Садовая площадь"));
        // The link's start name must not appear anywhere on the screen, which matches A being the
        // current position.
        assertFalse(shown.toString(), shown.contains("Старт из ссылки"));
    }

    @Test
    public void sharedTextWithAFinishLinkSetsPointB() throws Exception {
        String guid = share(new ShareEntity(ShareTypes.Finish, "Кинотеатр «Рассвет»", new Coords(37.612, 55.757)));
        // The link sits inside free text of a plain-text ACTION_SEND, so the screen has to find it
        // within the sentence.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, "Встречаемся здесь: mgt://route/?guid=" + guid);

        MainActivity activity = start(send);
        MaterialDialog dialog = shareDialog();
        assertEquals(activity.getString(R.string.text_share_u_v_got_finish_point), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        IPreferencesInteractor preferences = provider().localStateInteractor().preferences();
        waitUntil("point B", () -> point(preferences.planningPointB()) != null);
        assertEquals("Кинотеатр «Рассвет»", point(preferences.planningPointB()).name());
        // The finish point also shows up among the route planning screen's visible texts.
        assertTrue(Shell.texts(routePlanning(activity).getView()).contains("Кинотеатр «Рассвет»"));
    }

    @Test
    public void linkWithoutGuidIsOnlyLogged() throws Exception {
        // The tag MainActivity logs under; shareError() scans only this tag.
        String tag = LogUtils.makeLogTag(MainActivity.class);
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("mgt://route/")));
        // without "?guid=" no share is asked for, so no share error comes back
        long since = System.currentTimeMillis();
        waitUntil("a second", () -> System.currentTimeMillis() - since > 1000);
        // No logged throwable, no share dialog and no point B together show the link was dropped
        // before any share request was made.
        assertNull(shareError(tag));
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertNull(provider().localStateInteractor().preferences().planningPointB());
    }

    /**
     * Returns the first logged throwable under the tag, or null if no entry for it carries one.
     */
    private static Throwable shareError(String tag) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.throwable != null) {
                return item.throwable;
            }
        }
        return null;
    }

    @Test
    public void searchBarOpensSearchAndTheChosenPoiIsShownOnTheMap() throws Exception {
        MainActivity activity = start();
        // Tapping the search bar starts SearchEntityActivity for a result, with request code 100.
        activity.findViewById(R.id.search).performClick();
        ShadowActivity.IntentForResult search = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SearchEntityActivity.class.getName(), search.intent.getComponent().getClassName());
        assertEquals(100, search.requestCode);

        // what the search screen hands back for a chosen place (POI 801)
        EntityWithId poi = null;
        // The text search runs through the interactor the search screen uses; when several results
        // are POIs, the last one is kept.
        for (EntityWithId e : provider().locationSearchInteractor()
                .getEntitiesWithIdByText("Рассвет", null, null).toBlocking().first()) {
            if (e.type() == EntityType.POI) {
                poi = e;
            }
        }
        assertNotNull(poi);
        // The POI travels back as JSON under POI_JSON_KEY, in the form the search screen returns
        // it.
        Intent result = new Intent().putExtra(SearchEntityActivity.POI_JSON_KEY, provider().serialization().toJson(poi));
        // Delivers the result to MainActivity's result handling, tied to the original search
        // intent.
        shadowOf(activity).receiveResult(search.intent, Activity.RESULT_OK, result);

        // The marker appears asynchronously, so the route planning fragment's map is polled for
        // its title.
        GoogleMap map = routePlanning(activity).map.map();
        waitUntil("POI marker", () -> marker(map, "Кинотеатр «Рассвет»") != null);
        Marker marker = marker(map, "Кинотеатр «Рассвет»");
        assertEquals(55.757, marker.getPosition().latitude, 1e-9);
        assertTrue(marker.isInfoWindowShown());
        // The camera moves onto the POI at zoom 15, and the marker's info window is open.
        assertEquals(15f, map.getCameraPosition().zoom, 0f);
        assertEquals(55.757, map.getCameraPosition().target.latitude, 1e-6);
    }

    /**
     * Returns the first marker whose title equals the text exactly, or null.
     */
    private static Marker marker(GoogleMap map, String title) {
        for (Marker m : map.getMarkers()) {
            if (title.equals(m.getTitle())) {
                return m;
            }
        }
        return null;
    }

    @Test
    public void photoResultsAreRelayedAsTheLocalBroadcast() throws Exception {
        MainActivity activity = start();
        final List<String> paths = new ArrayList<>();
        // Collects the image_path extra of each local broadcast in arrival order, so the camera
        // and gallery results can be told apart by index.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paths.add(intent.getStringExtra("image_path"));
            }
        }, new IntentFilter("captured_image_path_event"));

        // camera (111): the file the camera request named
        // (Robolectric's external storage root is not the parent of its public folders, as a device's is)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // the file provider keeps the roots it read first in the process (an earlier test's storage): read anew
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is static; clearing it makes the provider read its roots again for this test's
        // storage path.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // In the chooser dialog, item 0 is the camera and item 1 is the gallery.
        ImageUtils.getInstance().selectImage(activity, "Снять", "Выбрать", "Отмена", "Фото");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera's result intent is empty, so the relayed path is the file ImageUtils named
        // when starting the camera, kept in mCurrentFilePhotoPath.
        assertEquals(111, camera.requestCode);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // gallery (112): the path of the picked file
        ImageUtils.getInstance().selectImage(activity, "Снять", "Выбрать", "Отмена", "Фото");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(112, gallery.requestCode);
        File picked = new File(activity.getCacheDir(), "picked.jpg");
        // For the gallery, the path comes from the file Uri in the result data.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The camera path comes first and the gallery path second; for example, paths[1] equals
        // the absolute path of picked.jpg in the cache dir.
        waitUntil("two paths", () -> paths.size() == 2);
        assertEquals(ImageUtils.mCurrentFilePhotoPath, paths.get(0));
        assertTrue(paths.get(0).endsWith(".jpg"));
        assertEquals(picked.getAbsolutePath(), paths.get(1));
    }

    @Test
    public void sevenAboutTapsLeaveDeveloperModeOffInThisFlavor() throws Exception {
        MainActivity activity = start();
        // Opens the About item (id 10) seven times in a row.
        for (int i = 0; i < 7; i++) {
            open(activity, 10);
        }
        waitUntil("about", () -> isOpen(activity, AboutFragment.class));
        // googlePlayFlavor: wantDeveloperMode returns at once, so no toast and no developer mode
        assertFalse(app().isDeveloperMode());
        assertFalse(ShadowToast.showedToast("Режим разработчика включен. На экране настроек доступны доп. настройки."));
    }
}
