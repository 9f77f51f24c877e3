/*
 * Runs the app's main screen: a drawer menu, a search bar and one fragment container whose content
 * is swapped by menu clicks, launch extras and shared links. onCreate takes the interactors from
 * dataProvider and builds a weather stream from location. It then calls init, which lays out the
 * views, wires the drawer and menu and reads the launch intent; init must come after the weather
 * stream exists because the menu subscribes to it. Menu clicks go through MenuItemClickHandler and
 * wait for DrawerListener to close the drawer. Shared links pass through checkSharedUrl and
 * openUrl, which write planning points A, M and B to preferences and push them to the route
 * planning fragment.
 */
package com.torvifen.mosgortrans.gui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.IShareInteractor;
import com.torvifen.mosgortrans.data.IWeatherInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutablePOI;
import com.torvifen.mosgortrans.data.model.ImmutableRegion;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.WeatherEntity;
import com.torvifen.mosgortrans.gui.about.AboutFragment;
import com.torvifen.mosgortrans.gui.favorite.FavoriteFragment;
import com.torvifen.mosgortrans.gui.feedback.FeedbackActivity;
import com.torvifen.mosgortrans.gui.feedback.FeedbackChangeFragment;
import com.torvifen.mosgortrans.gui.feedback.FeedbackFragment;
import com.torvifen.mosgortrans.gui.feedback.FeedbackPresenter;
import com.torvifen.mosgortrans.gui.feedbackApplication.FeedbackApplicationActivity;
import com.torvifen.mosgortrans.gui.feedbackApplication.FeedbackApplicationFragment;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.gui.info.ContactsFragment;
import com.torvifen.mosgortrans.gui.info.InfoFragment;
import com.torvifen.mosgortrans.gui.intro.Intro;
import com.torvifen.mosgortrans.gui.main.menu.MenuItem;
import com.torvifen.mosgortrans.gui.main.menu.NavigationMenuAdapter;
import com.torvifen.mosgortrans.gui.news.NewsFragment;
import com.torvifen.mosgortrans.gui.reminder.AlarmListFragment;
import com.torvifen.mosgortrans.gui.routeplanning.RoutePlanningFragment;
import com.torvifen.mosgortrans.gui.searchentity.SearchEntityActivity;
import com.torvifen.mosgortrans.gui.searchentity.Searchable;
import com.torvifen.mosgortrans.gui.settings.SettingsRecycleFragment;
import com.torvifen.mosgortrans.gui.tariffcalc.TariffCalculator;
import com.torvifen.mosgortrans.gui.wearsync.WearSyncActivity;
import com.torvifen.mosgortrans.push.MgtGcmListenerService;
import com.torvifen.mosgortrans.push.PushServiceManager;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.torvifen.mosgortrans.util.KeyboardUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;

import io.jaldenia.debugdrawer.DebugDrawer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

import ua.raldara.Photo.ImageUtils;

/**
 * Serves as RoutePlanningFragment's interaction listener. Whenever points or POIs are pushed to
 * the map, the route planning fragment is looked up again by FRAGMENT_TAG_ROUTE_PLANNING rather
 * than held in a field.
 */
public class MainActivity extends BaseActivityWithLocation implements RoutePlanningFragment.OnFragmentInteractionListener {
    static final String LOG_TAG = LogUtils.makeLogTag(MainActivity.class);
    /**
     * Extra read by setUpNavigationView on a fresh start and used as the menu adapter position to
     * open. A value of 0, or no extra, leaves the route planning start screen that the click
     * handler already requested.
     */
    private static final String ARG_MENU_ITEM_ID = MainActivity.class.getName() + ".ARG_MENU_ITEM_ID";
    /**
     * Extra holding a RoutePlanning2 serialized to JSON. init hands it to
     * RoutePlanningFragment.newInstance only when there is no saved state.
     */
    private static final String ARG_ROUTE_PLANNING_JSON = MainActivity.class.getName() + ".ARG_ROUTE_PLANNING_JSON";
    /**
     * Bundle key for the search bar visibility. It is written in onSaveInstanceState and read back
     * in setUpSearchView.
     */
    private static final String STATE_SEARCH_VIEW_VISIBILITY = MainActivity.class.getName() + ".STATE_SEARCH_VIEW_VISIBILITY";
    private static final String FRAGMENT_TAG_ROUTE_PLANNING = RoutePlanningFragment.TAG;
    /**
     * Extra read in onNewIntent. Whether the key is present decides if the route planning screen
     * is reopened; its boolean value decides whether that screen opens its bottom sheet.
     */
    private static final String ARG_OPEN_BOTTOM_SHEET = MainActivity.class.getName() + ".OPEN_BOTTOM_SHEET";
    /**
     * Tag under which findSearchableFragment looks for a fragment that implements Searchable.
     */
    private static final String FRAGMENT_TAG_SEARCHABLE = MainActivity.class.getName() + ".FRAGMENT_TAG_SEARCHABLE";

    /**
     * Window in milliseconds within which a second back press closes the screen; see onBackPressed
     * for a worked example.
     */
    private static final int EXIT_ON_DOUBLE_BACK_TIMEOUT = 2000;
    /**
     * Request code for SearchEntityActivity. onActivityResult treats every other OK result as a
     * possible photo result.
     */
    private static final int REQUEST_CODE_SEARCH_ENTITY = 100;
    /**
     * Request code used when the wearable connection finds a connected node. Its result reaches
     * the photo branch of onActivityResult, where it matches neither 111 nor 112, so no path is
     * broadcast.
     */
    public static final int REQUEST_CODE_START_WEAR_SYNC_ACTIVITY = 0;
    /**
     * Extra that marks an intent coming from an alarm notification. init shows the push title and
     * body in a dialog only when this extra and both push extras are present.
     */
    public static final String ALARM_NOTIFICATION_CLICKED = MainActivity.class.getName() + ".ALARM_CLICKED";

    /**
     * Starts this screen with no extras. When a fragment is given, the start goes through the
     * fragment; otherwise it goes through the activity.
     */
    public static void startActivity(Activity from, Fragment fragment) {
        Intent intent = new Intent(from, MainActivity.class);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            from.startActivity(intent);
        }
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP delivers the intent to an instance already in the task
     * through onNewIntent instead of recreating it, and onNewIntent is where ARG_OPEN_BOTTOM_SHEET
     * is read. When no instance exists, a new one starts, nothing here reads the extra, and the
     * default start screen appears.
     */
    public static void openRoutePlanning(Activity from, boolean openBottomSheet) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ARG_OPEN_BOTTOM_SHEET, openBottomSheet);
        intent.putExtras(bundle);
        from.startActivity(intent);
    }

    /**
     * NEW_TASK with CLEAR_TASK replaces the whole task. The new instance therefore starts with no
     * saved state, which is the only case in which setUpNavigationView reads the position extra.
     */
    public static void openAt(Activity from, int menuItemPosition) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(ARG_MENU_ITEM_ID, menuItemPosition);
        from.startActivity(intent);
    }

    /**
     * Serializes the plan to JSON for the intent. The fresh task means init sees a null saved
     * state and opens RoutePlanningFragment with that JSON.
     */
    public static void openRoutePlanning(Activity from, RoutePlanning2 routePlanning, ISerialization serialization) {
        Intent intent = new Intent(from, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(ARG_ROUTE_PLANNING_JSON, serialization.toJson(routePlanning));
        from.startActivity(intent);
    }

    int pointsCount = 0;

    @Bind(R.id.main_drawer_layout)
    public DrawerLayout drawerLayout;

    @Bind(R.id.main_menu)
    ListView menuList;

    /**
     * Created in setUpDrawerLayout before the menu is wired, because MenuItemClickHandler asks it
     * to run actions after the drawer closes.
     */
    DrawerListener drawerListener;

    @Bind(R.id.search)
    View searchView;

    private NavigationMenuAdapter menuAdapter;

    /**
     * Weather for the current location. It is subscribed once for the menu in setUpNavigationView
     * and again on every drawer open, and each subscription runs the chain on its own.
     */
    private Observable<WeatherEntity> weatherObservable;

    /**
     * Handles menu clicks. The activity also calls it directly to open the start screen and the
     * item requested by the launch extra, and it saves the last handled item across recreation.
     */
    private MenuItemClickHandler navItemSelectedListener;

    private IPreferencesInteractor preferences;

    private ISerialization serialization;

    /**
     * Used both to reverse-geocode a shared destination and to resolve the current location in
     * getCurrentLocation.
     */
    @NonNull
    IGeocodingInteractor geocoding;

    @NonNull
    private IShareInteractor shareInteractor;

    @NonNull
    private IWeatherInteractor weatherInteractor;

    // запомнил время ПЕРВОГО нажатия кнопки назад, и каждый раз проверяю если не прошло более EXIT_ON_DOUBLE_BACK_TIMEOUT
    // миллисекунд, то тогда закрываем экран, иначе показываем тост - нажмите ещё раз (для закрытия)
    private long mBackPressed;
    private DebugDrawer debugDrawer;
    /**
     * Filled from the string resource on the first pay menu click and reused on later clicks.
     */
    private String payTroikaLink;
    /**
     * Fallback coordinates used whenever the app's location stream emits null.
     */
    private Coords defaultLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Kept so that each drawer open can drop the previous weather subscription and onDestroy can
     * release the last one.
     */
    private Subscription drawerWeatherSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushServiceManager.startRegistrationService(this);
        // Fails fast with a NullPointerException before any interactor is read from the base
        // class's dataProvider.
        Preconditions.checkNotNull(dataProvider);
        defaultLocation = ImmutableCoords.builder().lat(55.747613).lon(37.634231).build();
        preferences = dataProvider.localStateInteractor().preferences();
        serialization = dataProvider.serialization();
        shareInteractor = dataProvider.shareInteractor();
        geocoding = dataProvider.geocodingInteractor();
        weatherInteractor = dataProvider.weatherInteractor();
        // Emits the last known location first, so weather can load before any new fix arrives,
        // then continues with the app's location stream. An update is passed on only after 5
        // seconds with no newer one, and distinct drops any coordinates already emitted. The first
        // value is read once, here, so every later subscriber starts from this same captured
        // location.
        Observable<Coords> coordsObservable = Observable.concat(
                //fire what we have now
                Observable.just(getLastLocation()),
                App.get(this).lastLocation()
                        .map(location -> location == null ? defaultLocation : ImmutableCoords.builder().lat(location.getLatitude()).lon(location.getLongitude()).build())
                        .debounce(5, TimeUnit.SECONDS)
                        .distinct()
        );

        // Each location becomes a weather request. The work runs on the io scheduler and results
        // arrive on the main thread, where the menu adapter is updated.
        weatherObservable = coordsObservable
                .flatMap(coords -> weatherInteractor.getWeatherByCoord(coords))
                .subscribeOn(Schedulers.io())
                .doOnNext(weatherEntity -> Timber.d("new weather " + weatherEntity.toString()))
                .observeOn(AndroidSchedulers.mainThread());

        // Must run after weatherObservable is built, because setUpNavigationView subscribes to it.
        // It must also run after preferences is assigned, because init reads it.
        init(savedInstanceState);
        // если мы только зашли в приложение, смотрим есть ли ссылка на роумт и открываем её если есть, иначе - обычное поведение приложения
        if (savedInstanceState == null) {
            // Shared links are handled only on a fresh start, so recreating the activity, for
            // example on rotation, does not show the share dialog again.
            checkSharedUrl();
        }
        FeedbackPresenter.loadCatalogOnStart(dataProvider); // загружаем каталог обращений

        // Once connected, the client asks for the connected wearable nodes and starts
        // WearSyncActivity for a result when at least one node is found; with no node nothing
        // happens. Connection failures are only logged.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {
                        LogUtils.error(LOG_TAG, "client has been connected");
                        if (mGoogleApiClient != null) {
                            // await() blocks the calling thread until the node list comes back.
                            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).await();
                            List<Node> nodeArray = nodes.getNodes();
                            if (nodeArray != null && !nodeArray.isEmpty()) {
                                WearSyncActivity.startActivityForResult(MainActivity.this, null, REQUEST_CODE_START_WEAR_SYNC_ACTIVITY);
                            }
                        }
                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                        LogUtils.error(LOG_TAG, "Connection failed: " + connectionResult.getErrorMessage());
                    }
                })
                .addApi(Wearable.API)
                .build();
        // Connecting is asynchronous. The callbacks above fire later, and onDestroy disconnects
        // the client.
        mGoogleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the intro opens again for as long as the preference asks for
        // it.
        if (preferences.showIntro()) {
            Intro.startActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the drawer weather subscription and disconnects the wearable client before the
        // base class tears the activity down.
        if (drawerWeatherSubscription != null) {
            drawerWeatherSubscription.unsubscribe();
        }
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Reads a routes asset as alternating lines: a type line, then a data line. Type lines set
     * objType through readUnitType. A data line is passed to readRoute only when the type before
     * it is "route". Any exception stops the read, and it is logged.
     */
    private void loadRoutesOnStart() {
        Integer i = 0;
        try {
            Timber.e("##### started");
            InputStream in = this.getAssets().open("routes/old_moscow.json");
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));

            String line;
            boolean typeLine = true; //каждой строке с данными предшествует строка, содержащая тип объекта
            String objType = "";
            do {

                line = reader.readLine();
                i++;
                Timber.e("##### read line " + i.toString() + ": " + ((line == null) ? "empty" : line));
                if (line == null) break;


                if (typeLine) {
                    //если это строка с типом - читаем тип (например, route), он понадобится, чтоб читать дальше
                    objType = readUnitType(line);

                } else {
                    //если это строка с данными, то читаем данные, согласно типу
                    if ("route".equals(objType)) {
                        readRoute(line);
                    }
                }
                // typeLine flips after every line. This keeps the type/data pairing even when a
                // data line is skipped.
                if (!typeLine) {
                    typeLine = true;
                } else {
                    typeLine = false;
                }
            } while (line != null);
        } catch (Exception e) {
            Timber.e("##### erorr");
            e.printStackTrace();
        }
        Timber.e("##### completed");
    }

    /**
     * Parses one route line. id is a colon-separated triple and geometry is a flat array of
     * alternating longitude and latitude values. The three id parts and the decoded points go to
     * the route cache.
     */
    private void readRoute(String line) {
        try {
            JSONObject obj = new JSONObject(line);
            String id = "";
            if (obj != null && obj.has("id")) {
                id = obj.getString("id");
            }
            List<Coords> coordsList = new ArrayList<>();
            if (obj != null && obj.has("geometry")) {
                JSONArray geometry = obj.getJSONArray("geometry");
                // Pairs are read as (lon, lat). Example: [37.6, 55.7, 37.7, 55.8] gives two
                // points, lat 55.7 lon 37.6 and lat 55.8 lon 37.7. With an odd length such as 5,
                // integer division gives 2 pairs and the last value is ignored.
                for (int i = 0; i < geometry.length() / 2; i++) {
                    coordsList.add(ImmutableCoords.builder().lat(geometry.getDouble(i * 2 + 1)).lon(geometry.getDouble(i * 2)).build());
                }
            }

            // Example: "12:3:4" gives 12, 3 and 4. A missing id leaves "", which splits into one
            // part, so ids[1] throws. That exception, like a non-numeric part, is caught below and
            // the route is not cached.
            String[] ids = id.split(":");
            dataProvider.routeInteractor().putToCache(Integer.valueOf(ids[0]), Integer.valueOf(ids[1]), Integer.valueOf(ids[2]), coordsList);
        } catch (JSONException e) {
            Timber.e(e, e.getMessage());
        } catch (Exception e) {
            Timber.e(e, e.getMessage());
        }
    }

    /**
     * Returns index._type from a line such as {"index":{"_type":"route"}}, here "route". A line
     * without that shape, or invalid JSON, gives "".
     */
    private String readUnitType(String line) {
        try {
            JSONObject obj = new JSONObject(line);
            if (obj != null && obj.has("index")) {
                JSONObject index = obj.getJSONObject("index");
                if (index.has("_type")) {
                    return index.getString("_type");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the views first and then reads the launch intent. The drawer is set up before the
     * navigation view because menu clicks run through drawerListener.
     */
    private void init(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.color.pure_white);

        setContentView(R.layout.activity_main);
        // Binds the @Bind fields; drawerLayout, menuList and searchView are null until this call.
        ButterKnife.bind(this);

        Toolbar toolbar = ButterKnife.findById(this, R.id.toolbar);
        setSupportActionBar(toolbar);

        setUpDrawerLayout(toolbar);
        setUpNavigationView(savedInstanceState);
        setUpSearchView(savedInstanceState);

        // Location settings are checked only when the user has turned location on in preferences.
        if (preferences.isLocationEnabled()) {
            checkLocationSettings();
        }
        if (getIntent() != null) {
            // An alarm notification intent needs all three extras. This branch does not look at
            // savedInstanceState, so the dialog appears whenever the intent carries them.
            if (getIntent().hasExtra(ALARM_NOTIFICATION_CLICKED) && getIntent().hasExtra("com.torvifen.mosgortrans.push.title") && getIntent().hasExtra("com.torvifen.mosgortrans.push.body")) {

                final String title = getIntent().getStringExtra("com.torvifen.mosgortrans.push.title");
                final String body = getIntent().getStringExtra("com.torvifen.mosgortrans.push.body");
                new AlertDialog.Builder(this)
                        .setTitle(title)
                        .setMessage(body)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                        .setOnDismissListener(dialog -> dialog.dismiss())
                        .setNegativeButton(R.string.push_alert_mute, (dialog, which) -> {
                            // Mute sends the cancel broadcast only when the notification carried
                            // an alarm id. In either case it then replaces the current screen with
                            // the alarm list.
                            if(getIntent().hasExtra("com.torvifen.mosgortrans.push.alarmId")){
                                String alert_uid = getIntent().getStringExtra("com.torvifen.mosgortrans.push.alarmId");
                                Intent dismissIntent = MgtGcmListenerService.getCancelIntent(alert_uid);
                                sendBroadcast(dismissIntent);
                            }
                            dialog.dismiss();
                            getSupportFragmentManager().beginTransaction()
                                    .replace(R.id.fragment_container, new AlarmListFragment(), AlarmListFragment.TAG).commit();
                        })
                        .create().show();

            } else if (savedInstanceState == null) {
                String routePlanningJson = getIntent().getStringExtra(ARG_ROUTE_PLANNING_JSON);
                if (routePlanningJson != null) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.fragment_container, RoutePlanningFragment.newInstance(routePlanningJson, true), FRAGMENT_TAG_ROUTE_PLANNING).commit();
                }
            }
        }
    }

    /**
     * Обработчик ссылки mgt://route
     * Получает данные по ссылке, отображает диалог, спрашивет о действии
     */
    private void checkSharedUrl() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        String packageName = intent.getPackage();
        Uri mgtUrl = intent.getData();

        // There are two entry paths: a SEND of plain text that contains a link, or a VIEW whose
        // data is the link. Any other action leaves the normal start screen.
        if ("android.intent.action.SEND".equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    Timber.d(sharedText);
                    if (sharedText.contains("mgt://route/")) {
                        int index = sharedText.indexOf("mgt://");
                        if (index != -1) {
                            String urlStr = sharedText.substring(index);
                            Timber.d(urlStr);
                            Uri parsedUrl = Uri.parse(urlStr);
                            Timber.d(parsedUrl.toString());
                            openUrl(parsedUrl);
                        }

                    }
                }
            }
        } else if ("android.intent.action.VIEW".equals(action)) {
            // The VIEW data URI goes through its string form again before openUrl.
            String urlStr = mgtUrl.toString();
            Timber.d(urlStr);
            Uri parsedUrl = Uri.parse(urlStr);
            Timber.d(parsedUrl.toString());
            openUrl(parsedUrl);
        }
    }

    /**
     * Takes the guid after "?guid=", fetches the share on the io scheduler and, back on the main
     * thread, asks the user to confirm in a dialog. Confirming writes points to preferences and
     * shows them on the route planning map, depending on the share type. A URL without "?guid=" is
     * ignored, and a failed fetch is only logged.
     */
    private void openUrl(Uri mgtUrl) {
        String url = mgtUrl.toString();
        int pos = url.indexOf("?guid=");
        if (pos == -1) {
            return;
        }
        String guid = url.substring(pos + 6);
        shareInteractor.getShareEntityById(guid, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(share -> {
                    String msg = "";
                    // Any other type leaves the message empty. The dialog still appears, and
                    // confirming it does nothing because none of the type checks below match.
                    switch (share.getType()) {
                        case Route:
                            msg = getString(R.string.text_share_u_v_got_route);
                            break;
                        case Place:
                            msg = getString(R.string.text_share_u_v_got_location);
                            break;
                        case Finish:
                            msg = getString(R.string.text_share_u_v_got_finish_point);
                            break;
                        default:
                            break;
                    }
                    new MaterialDialog.Builder(MainActivity.this)
                            .content(msg)
                            .positiveColorRes(R.color.colorPrimary)
                            .negativeColorRes(R.color.colorPrimary)
                            .positiveText(R.string.ok)
                            .negativeText(R.string.text_cancel)
                            .onPositive((dialog, which) -> {
                                // Place: A becomes the current location once it is resolved, and B
                                // is the shared point, named by its reverse-geocoded address. Both
                                // steps are asynchronous, so A and B can be applied in either
                                // order.
                                if (share.getType() == ShareTypes.Place) {
                                    // When no location is known the callback gets null and the
                                    // stored A is left unchanged.
                                    getCurrentLocation(pointA -> {
                                        if (pointA != null) {
                                            //Если текущее местоположение определено, ставим его точкой А
                                            preferences.setPlanningPointA(serialization.toJson(pointA));
                                            showPointAOnMap(pointA);
                                        }
                                    });
                                    //выставлем в качестве точки Б указанное место
                                    geocoding.reverseGeocode(ImmutableCoords.builder().lat(share.getFinish().lat).lon(share.getFinish().lon).build())
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(
                                                    addr -> {
                                                        EntityWithId pointB;
                                                        // When geocoding returns an address, its text
                                                        // becomes B's name; otherwise the name from the
                                                        // share is used. In both cases the id is the hash of
                                                        // the shared name, so it does not change with the
                                                        // geocoded text.
                                                        if (addr != null) {
                                                            //если точка успешно расшифрована
                                                            pointB = ImmutableEntityWithId.builder().type(EntityType.ADDRESS)
                                                                    .id(share.getName_finish().hashCode()).name(addr.address())
                                                                    .addPoints(ImmutableCoords.builder().lat(share.getFinish().lat).lon(share.getFinish().lon).build())
                                                                    .json("").build();
                                                        } else {
                                                            //если точка не расшифрована, то берём имя из ссылки
                                                            pointB = ImmutableEntityWithId.builder().type(EntityType.ADDRESS)
                                                                    .id(share.getName_finish().hashCode()).name(share.getName_finish())
                                                                    .addPoints(ImmutableCoords.builder().lat(share.getFinish().lat).lon(share.getFinish().lon).build())
                                                                    .json("").build();

                                                        }
                                                        preferences.setPlanningPointB(serialization.toJson(pointB));
                                                        showPointBOnMap(pointB);
                                                        // M is read back from preferences and deserialized,
                                                        // so the comparison uses the stored value. A null
                                                        // preference means there is no M, and the equality
                                                        // check fails.
                                                        EntityWithId pointM = (preferences.planningPointM() == null) ? null : serialization.toEntityWithId(preferences.planningPointM());
                                                        if (pointB.equals(pointM)) {
                                                            //Если точки Б и М совпадают, убираем точку М
                                                            preferences.setPlanningPointM(serialization.toJson(null));
                                                            showPointMOnMap(null);
                                                        }
                                                    },
                                                    e -> {
                                                        // A geocoding failure shows the error text in a
                                                        // toast and leaves B unset for this share.
                                                        Timber.e(e, "Error getting address");
                                                        Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    }
                                            );
                                }
                                // Finish: works like Place, except that B is built from the shared
                                // name without geocoding. B is therefore stored at once, and A, if
                                // a location is found, follows later.
                                if (share.getType() == ShareTypes.Finish) {
                                    getCurrentLocation(pointA -> {
                                        if (pointA != null) {
                                            //Если текущее местоположение определено, ставим его точкой А
                                            preferences.setPlanningPointA(serialization.toJson(pointA));
                                            showPointAOnMap(pointA);
                                        }
                                    });
                                    //выставлем в качестве точки Б указанное место
                                    EntityWithId pointB = ImmutableEntityWithId.builder().type(EntityType.ADDRESS)
                                            .id(share.getName_finish().hashCode()).name(share.getName_finish())
                                            .addPoints(ImmutableCoords.builder().lat(share.getFinish().lat).lon(share.getFinish().lon).build())
                                            .json("").build();
                                    preferences.setPlanningPointB(serialization.toJson(pointB));
                                    showPointBOnMap(pointB);
                                    EntityWithId pointM = (preferences.planningPointM() == null) ? null : serialization.toEntityWithId(preferences.planningPointM());
                                    if (pointB.equals(pointM)) {
                                        //Если точки Б и М совпадают, убираем точку М
                                        preferences.setPlanningPointM(serialization.toJson(null));
                                        showPointMOnMap(null);
                                    }
                                }
                                // Route: A is set only when the GPS provider is enabled. M then
                                // comes from the share or is cleared, and B comes last. Because M
                                // is written before B, the check below compares B with the M just
                                // stored from this share.
                                if (share.getType() == ShareTypes.Route) {
                                    LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                                    if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                        getCurrentLocation(pointA -> {
                                            if (pointA != null) {
                                                //Если текущее местоположение определено, ставим его точкой А
                                                preferences.setPlanningPointA(serialization.toJson(pointA));
                                                showPointAOnMap(pointA);
                                            }
                                        });
                                    }
                                    // The mid name is read with get(), so this branch expects
                                    // name_mid to be present whenever mid is.
                                    if (share.getMid().isDefined()) {
                                        //Если пришла промежуточная точка, выставляем её из ссылки
                                        EntityWithId pointM = ImmutableEntityWithId.builder().type(EntityType.ADDRESS)
                                                .id(share.getName_mid().hashCode()).name(share.getName_mid().get())
                                                .addPoints(ImmutableCoords.builder().lat((share.getMid().get()).lat).lon((share.getMid().get()).lon).build())
                                                .json("").build();
                                        preferences.setPlanningPointM(serialization.toJson(pointM));
                                        showPointMOnMap(pointM);
                                    } else {
                                        // Without a shared mid point any earlier M is cleared, so
                                        // an M left over from a previous plan does not survive.
                                        preferences.setPlanningPointM(serialization.toJson(null));
                                        showPointMOnMap(null);
                                    }
                                    //выставлем в качестве точки Б указанное место
                                    EntityWithId pointB = ImmutableEntityWithId.builder().type(EntityType.ADDRESS)
                                            .id(share.getName_finish().hashCode()).name(share.getName_finish())
                                            .addPoints(ImmutableCoords.builder().lat(share.getFinish().lat).lon(share.getFinish().lon).build())
                                            .json("").build();
                                    preferences.setPlanningPointB(serialization.toJson(pointB));
                                    showPointBOnMap(pointB);

                                    EntityWithId pointM = (preferences.planningPointM() == null) ? null : serialization.toEntityWithId(preferences.planningPointM());

                                    if (pointB.equals(pointM)) {
                                        //Если точки Б и М совпадают, убираем точку М
                                        preferences.setPlanningPointM(serialization.toJson(null));
                                        showPointMOnMap(null);
                                    }
                                }
                            })
                            .show();
                }, e -> {
                    LogUtils.error(LOG_TAG, "", e);
                });
    }

    /**
     * Resolves the last known location into an address entity and passes it to callback on the
     * main thread. With no known location the callback gets null at once, synchronously. A null
     * address and a geocoding error both fall back to an entity named by the formatted
     * coordinates, with a region whose corners are those same coordinates.
     */
    @Nullable
    private void getCurrentLocation(Action1<EntityWithId> callback) {
        Coords coords = getLastLocation();
        if (coords == null) {
            callback.call(null);
            return;
        }
        geocoding.reverseGeocode(coords)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addr -> {
                            EntityWithId place;
                            // Ids are hashes of the display name, so two places with the same
                            // address text get the same id.
                            if (addr != null) {
                                //если точка успешно расшифрована
                                place = ImmutableEntityWithId.builder().type(EntityType.ADDRESS).id(addr.address().hashCode())
                                        .name(addr.address()).address(addr.address())
                                        .addPoints(ImmutableCoords.builder().lat(coords.lat()).lon(coords.lon()).build())
                                        .json(dataProvider.serialization().toJson(addr)).build();
                            } else {
                                //если ошибка расшифровки точки, то кладём координаты точки
                                String slat = MapUtils.formatCoords(coords);
                                AddressAndRegion addressAndRegion = ImmutableAddressAndRegion.builder()
                                        .address(slat).region(ImmutableRegion.builder().region_id(0).name("").left_top(coords).right_bottom(coords).transport_mask(0).build())
                                        .coordinates(coords).build();
                                place = ImmutableEntityWithId.builder().type(EntityType.ADDRESS).id(slat.hashCode()).name(slat)
                                        .address(addressAndRegion.address())
                                        .addPoints(addressAndRegion.coordinates().get())
                                        .json(dataProvider.serialization().toJson(addressAndRegion)).build();
                            }
                            callback.call(place);
                        },
                        e -> {
                            // This error path builds the same coordinate-named entity as the
                            // null-address path but sets no address field. The callback runs
                            // before the error is logged.
                            String slat = MapUtils.formatCoords(coords);
                            //если ошибка расшифровки точки, то кладём координаты точки
                            AddressAndRegion addressAndRegion = ImmutableAddressAndRegion.builder()
                                    .address(slat).region(ImmutableRegion.builder().region_id(0).name("").left_top(coords).right_bottom(coords).transport_mask(0).build())
                                    .coordinates(coords).build();
                            EntityWithId place = ImmutableEntityWithId.builder().type(EntityType.ADDRESS).id(slat.hashCode()).name(slat)
                                    .addPoints(addressAndRegion.coordinates().get())
                                    .json(dataProvider.serialization().toJson(addressAndRegion)).build();
                            callback.call(place);
                            Timber.e(e, "Error getting address");
                        }
                );
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The click handler saves its last item before the search bar visibility is saved. Both
        // are read back during the next onCreate, through init.
        if (navItemSelectedListener != null) {
            navItemSelectedListener.onSaveInstanceState(outState);
        }

        // searchView stays null until ButterKnife binds it in init.
        if (searchView != null) {
            outState.putInt(STATE_SEARCH_VIEW_VISIBILITY, searchView.getVisibility());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    public void makeSearchViewVisible() {
        setSearchViewVisibility(View.VISIBLE);
    }

    @Override
    public void makeSearchViewInvisible() {
        setSearchViewVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key opens the drawer and consumes the event; every other key goes to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            drawerLayout.openDrawer(Gravity.START);
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void setUpDrawerLayout(Toolbar toolbar) {
        // The toggle draws the drawer icon on the toolbar. syncState matches that icon to the
        // drawer's current open or closed state.
        drawerListener = new DrawerListener(this, drawerLayout, toolbar,
                R.string.desc_navigation_drawer_open,
                R.string.desc_navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerListener);
        drawerListener.syncState();
    }

    private void setUpNavigationView(Bundle savedInstanceState) {
        menuAdapter = new NavigationMenuAdapter(this, NavigationMenuAdapter.getDefaultMenuItems(this));

        // This menu subscription is handed to the base class's unsubscribeOnDestroy. On error,
        // menuAdapter.removeWeather is called.
        Subscription sub = weatherObservable.subscribe(
                weather -> menuAdapter.setWeather(weather),
                throwable -> {
                    menuAdapter.removeWeather();
                });
        unsubscribeOnDestroy(sub);

        // Created before the adapter is attached. On a fresh start its onCreate already requests
        // the route planning screen.
        navItemSelectedListener = new MenuItemClickHandler();
        navItemSelectedListener.onCreate(savedInstanceState);

        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(navItemSelectedListener);

        if (savedInstanceState == null) {
            int menuItemId = 0;
            Intent intent = getIntent();
            if (intent != null) {
                // Example: openAt(activity, 3) makes menuItemId 3, which reaches onItemClick as
                // the adapter position; the handler then maps that position to the item's own id
                // before acting.
                menuItemId = intent.getIntExtra(ARG_MENU_ITEM_ID, 0);
            }

            // Route planning (item 0) is already requested by navItemSelectedListener.onCreate.
            if (menuItemId != 0) {
                navItemSelectedListener.onItemClick(null, null, menuItemId, menuItemId);
            }
        }
    }

    private void setUpSearchView(Bundle savedInstanceState) {
        // Visibility is restored only from saved state, and a missing value means GONE. A fresh
        // start keeps the layout's default.
        if (savedInstanceState != null) {
            setSearchViewVisibility(savedInstanceState.getInt(STATE_SEARCH_VIEW_VISIBILITY, View.GONE));
        }

        // A tap opens SearchEntityActivity. Its result comes back in onActivityResult under
        // REQUEST_CODE_SEARCH_ENTITY.
        searchView.setOnClickListener(v -> SearchEntityActivity.startActivityForResult(this, REQUEST_CODE_SEARCH_ENTITY));
    }

    private void setSearchViewVisibility(int visibility) {
        if (searchView != null) {
            searchView.setVisibility(visibility);
        }
    }

    private Searchable findSearchableFragment() {
        return (Searchable) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_SEARCHABLE);
    }

    /**
     * Highlights the menu row at this adapter position.
     */
    public void setSelectedItemInNaviDrawer(int itemId) {
        menuAdapter.setSelectedItemPosition(itemId);
    }

    @Override
    public void onBackPressed() {
        // mBackPressed starts at 0, so the first press always shows the toast. Example: a press at
        // 10000 ms sets mBackPressed to 10000. A press at 11500 passes 12000 > 11500 and closes
        // the screen. A press at 12500 shows the toast again and starts a new window.
        if (mBackPressed + EXIT_ON_DOUBLE_BACK_TIMEOUT > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), R.string.main_click_back_again_to_exit, Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }
    // если мы не в маршрутах, то кнопка назад приводит в маршруты, а не сворачивает приложение
    private boolean handleMainNotLastFragment(){
        // Returns true only when the back stack has at most one entry and no added fragment's
        // class simple name equals FRAGMENT_TAG_ROUTE_PLANNING. In that case it also replaces the
        // container with a new route planning screen.
        int backStackEntryCount = getSupportFragmentManager().getBackStackEntryCount();
        if (backStackEntryCount <= 1) {
            boolean alreadyInRoutePlanning = false;
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                // Entries in the fragment list can be null, so they are skipped.
                if (fragment!=null && FRAGMENT_TAG_ROUTE_PLANNING.equals(fragment.getClass().getSimpleName())) {
                    alreadyInRoutePlanning = true;
                    break;
                }
            }
            if (!alreadyInRoutePlanning) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.fragment_container, RoutePlanningFragment.newInstance(), FRAGMENT_TAG_ROUTE_PLANNING)
                        .commit();
                return true;
            }else{
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Обрабатывает нажатие кнопки назад во фрагменте FeedbackFragment
     * @return - Если нажатие кнопки назад было внутренним, то для этого метода будет возвращено true
     */
    private boolean handleInternalFeedbackFragmentBackStack() {
        // Finds the feedback fragment by its TAG and lets it consume the press. Returns false when
        // the fragment is not visible or did not handle the press.
        boolean isInternalBackStack = false;
        if (isFragmentOpen(FeedbackFragment.class)) {
            FeedbackFragment feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentByTag(FeedbackFragment.TAG);
            boolean isProcessed = feedbackFragment.onBackPressed();
            if (isProcessed) {
                isInternalBackStack = true;
            }
        }
        return isInternalBackStack;
    }

    private boolean isFragmentOpen(Class fragmentClass) {
        // The class's simple name is used as the tag, so this finds only fragments added under
        // that tag. The fragment must also be exactly that class and currently visible.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
        return fragment != null && fragment.getClass().equals(fragmentClass) && fragment.isVisible();
    }

    public void openRoutePlanningScreen(boolean openBottomSheet, boolean setDepartureCurrentLocation) {
        // The search bar is shown before the replace. With an empty back stack the new screen
        // becomes the root; otherwise the replace is added to the back stack under
        // RoutePlanningFragment.TAG, so back returns to the previous screen.
        makeSearchViewVisible();
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, RoutePlanningFragment.newInstance(null, openBottomSheet, setDepartureCurrentLocation), FRAGMENT_TAG_ROUTE_PLANNING).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, RoutePlanningFragment.newInstance(null, openBottomSheet, setDepartureCurrentLocation), FRAGMENT_TAG_ROUTE_PLANNING)
                    .addToBackStack(RoutePlanningFragment.TAG)
                    .commit();
        }
    }

    public void openRoutePlanningScreen(boolean openBottomSheet) {
        openRoutePlanningScreen(openBottomSheet, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled; a canceled search or photo pick leaves the screen
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SEARCH_ENTITY) {
                // The search result may carry the chosen entity as JSON and may also ask for the
                // map POI to be removed. Both are checked, showing first and removing second.
                String poiJson = data.getStringExtra("com.torvifen.mosgortrans.gui.searchentity.PoiJsonKey");
                if (!Strings.isNullOrEmpty(poiJson)) {
                    ISerialization serialization = dataProvider.serialization();
                    EntityWithId entity = serialization.toEntityWithId(poiJson);
                    POI poi;
                    // An entity without its own JSON gets a POI built from its fields: its first
                    // point as position, 0 for a missing region or type, and "" for a missing
                    // address and for the icon. This needs at least one point. Otherwise the
                    // stored JSON is decoded as a POI.
                    if (entity.json().isEmpty()) {
                        poi = ImmutablePOI.builder().id(entity.id()).pos(entity.points().get(0))
                                .region(entity.regionId().isPresent() ? entity.regionId().get() : 0)
                                .type(entity.poi_type().isPresent() ? entity.poi_type().get() : 0)
                                .address(entity.address().isPresent() ? entity.address().get() : "")
                                .name(entity.name()).types(Arrays.asList("")).icon("").build();
                    } else {
                        poi = serialization.toPoi(entity.json());
                    }
                    showPoiOnMap(poi);
                }
                boolean removePoiFromMap = data.getBooleanExtra("com.torvifen.mosgortrans.gui.searchentity.KEY_REMOVE_POI_FROM_MAP", false);
                if (removePoiFromMap) {
                    removePoiFromMap();
                }
            } else {
                //photo
                String photoPath = null;
                // Code 111 takes the path ImageUtils kept for a camera capture. Code 112 resolves
                // the returned gallery URI to a file path. Any other code leaves the path null and
                // nothing is sent.
                if (requestCode == 111) {
                    photoPath = ImageUtils.mCurrentFilePhotoPath;
                } else if (requestCode == 112) {
                    photoPath = ImageUtils.getInstance().getFileFromGallery(data.getData(), this);
                }
                if (photoPath != null) {
                    // Receivers registered with LocalBroadcastManager for
                    // "captured_image_path_event" get the path under "image_path".
                    Intent intent = new Intent("captured_image_path_event");
                    intent.putExtra("image_path", photoPath);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                }
            }
        }
    }

    private void showPoiOnMap(POI poi) {
        // The show and remove helpers act on the route planning fragment only while it is visible
        // and expect it to exist under FRAGMENT_TAG_ROUTE_PLANNING. Values that callers already
        // saved to preferences are kept even when they are not shown.
        RoutePlanningFragment routePlanningFragment = (RoutePlanningFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROUTE_PLANNING);
        if (routePlanningFragment.isVisible()) {
            routePlanningFragment.showPoiOnMap(poi);
        }
    }

    private void removePoiFromMap() {
        RoutePlanningFragment routePlanningFragment = (RoutePlanningFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROUTE_PLANNING);
        if (routePlanningFragment.isVisible()) {
            routePlanningFragment.removePoiFromMap();
        }
    }

    private void showPointAOnMap(EntityWithId pointA){
        RoutePlanningFragment routePlanningFragment = (RoutePlanningFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROUTE_PLANNING);
        if (routePlanningFragment.isVisible()) {
            routePlanningFragment.mapPointSelectedAsDeparturePoint(pointA);
        }
    }

    private void showPointMOnMap(EntityWithId pointM) {
        RoutePlanningFragment routePlanningFragment = (RoutePlanningFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROUTE_PLANNING);
        if (routePlanningFragment.isVisible()) {
            routePlanningFragment.mapPointSelectedAsIntermediatePoint(pointM);
            // A null M is passed on to clear the intermediate point, and hideIntermediatePoint is
            // then called as well.
            if (pointM == null) {
                routePlanningFragment.hideIntermediatePoint();
            }
        }
    }

    private void showPointBOnMap(EntityWithId pointB) {
        RoutePlanningFragment routePlanningFragment = (RoutePlanningFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_ROUTE_PLANNING);
        if (routePlanningFragment.isVisible()) {
            routePlanningFragment.mapPointSelectedAsDestination(pointB);
        }
    }


    @Override
    protected String getAnalyticScreenName() {
        return null;
    }

    public static final int DEFAULT_CHILD_ANIMATION_DURATION = 1000;

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached when openRoutePlanning(Activity, boolean) targets an existing instance; intents
        // without the bottom sheet extra are ignored here. getIntent() still returns the original
        // launch intent, because setIntent is not called.
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(ARG_OPEN_BOTTOM_SHEET)) {
            openRoutePlanningScreen(bundle.getBoolean(ARG_OPEN_BOTTOM_SHEET));
        }
    }

    /**
     * Hides the keyboard and refreshes the weather on every open. Each open replaces the previous
     * subscription, the last one is held until destroy. A runnable set for the next close runs once.
     */
    class DrawerListener extends ActionBarDrawerToggle {
        private float lastSlideOffset;
        /**
         * Holds one pending action. Setting a new one replaces any that is still pending, so only
         * the last click before the drawer closes runs.
         */
        private Runnable onNextClose;

        @Override
        public void onDrawerOpened(View drawerView) {
            super.onDrawerOpened(drawerView);
            // Hides the soft keyboard whenever the drawer opens.
            KeyboardUtils.hideKeyboard2(MainActivity.this);
            if (drawerWeatherSubscription != null) {
                drawerWeatherSubscription.unsubscribe();
            }
            drawerWeatherSubscription = weatherObservable.subscribe(
                    weather -> menuAdapter.setWeather(weather),
                    throwable -> {
                        menuAdapter.removeWeather();
                    });
        }

        public DrawerListener(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
                              @StringRes int openDrawerContentDescRes,
                              @StringRes int closeDrawerContentDescRes) {
            super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            super.onDrawerClosed(drawerView);
            // The field is cleared before the action runs. An action that schedules another
            // runnable therefore keeps it, and a later close does not run this one again.
            if (onNextClose != null) {
                Runnable r = onNextClose;
                onNextClose = null;
                r.run();
            }
        }

        public void runOnNextClose(Runnable runnable) {
            onNextClose = runnable;
        }


    }

    /**
     * Maps menu clicks to screens by item id and remembers the last handled id across recreation.
     */
    class MenuItemClickHandler implements AdapterView.OnItemClickListener {
        private final String STATE_LAST_HANDLED_ITEM = MainActivity.class.getName() + ".NavigationItemSelectedListener.STATE_LAST_HANDLED_ITEM";

        /**
         * -1 means no item has been handled yet. It is saved in onSaveInstanceState and restored
         * in onCreate.
         */
        private int lasHandledItem = -1;

        /**
         * The click always records the item and closes the drawer. If the drawer was open at click
         * time, handleClickAction runs after it has fully closed; otherwise it runs at once.
         */
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
            final MenuItem item = menuAdapter.getItem(position);
            final int itemId = item.getId();
            lasHandledItem = itemId;
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerListener.runOnNextClose(() -> {
                    handleClickAction(itemId);
                });
            } else {
                handleClickAction(itemId);
            }
            drawerLayout.closeDrawer(Gravity.START);
        }

        /**
         * Ids 1-4 and 7-10 hide the search bar and replace the container, without a back stack
         * entry, only when that screen is not already visible. Id 0 goes through
         * openRoutePlanningScreen, which shows the search bar. Id 5 hands the pay link to
         * ACTION_VIEW. Id 6 has no visibility check, so each click adds another back stack entry.
         * Any other id does nothing.
         */
        public void handleClickAction(final int itemId) {
            switch (itemId) {
                case 0:
                    if (!isFragmentOpen(RoutePlanningFragment.class)) {
                        openRoutePlanningScreen(false);
                    }
                    break;
                case 1:
                    if (!isFragmentOpen(NewsFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, NewsFragment.newInstance(), NewsFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 2:
                    if (!isFragmentOpen(SettingsRecycleFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, SettingsRecycleFragment.newInstance(), SettingsRecycleFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 3:
                    if (!isFragmentOpen(AlarmListFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, AlarmListFragment.newInstance(), AlarmListFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 4:
                    if (!isFragmentOpen(FavoriteFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, FavoriteFragment.newInstance(), FavoriteFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 5:
                    AnalyticUtils.sendUserEvent("main_menu_item_pay");
                    // открыть страницу для оплаты поездки
                    if (payTroikaLink == null){
                        // Read from resources once and kept in payTroikaLink for later clicks.
                        payTroikaLink = getResources().getString(R.string.payTroikaLink);
                    }

                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(payTroikaLink));
                    MainActivity.this.startActivity(myIntent);
                    break;
                case 6:
                    // Если приложение запущено на английской локали, то открывается фрагмент для оценки приложения
                    if (MainActivity.this.getResources().getConfiguration().locale.getLanguage().equals("en")) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, FeedbackApplicationFragment.newInstance(), FeedbackApplicationFragment.TAG)
                                .addToBackStack(FeedbackFragment.TAG)
                                .commit();
                    } else {
                        makeSearchViewInvisible();
                        FeedbackChangeFragment feedbackChangeFragment = new FeedbackChangeFragment();
                        // The chooser fragment only reports clicks; this listener opens the
                        // matching activity.
                        feedbackChangeFragment.setListener(new FeedbackChangeFragment.FeedbackChangeListener() {
                            @Override
                            public void feedbackClick() {
                                // открываем экран с "моими обращениями"
                                FeedbackActivity.startActivity(MainActivity.this);
                            }

                            @Override
                            public void applicationFeedbackClick() {
                                // открываем экран оценки приложения
                                FeedbackApplicationActivity.startActivity(MainActivity.this);
                            }
                        });
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, feedbackChangeFragment, FeedbackChangeFragment.TAG)
                                .addToBackStack(FeedbackChangeFragment.TAG)
                                .commit();
                    }
                    break;
                case 7:
                    if (!isFragmentOpen(ContactsFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, ContactsFragment.newInstance(), ContactsFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 8:
                    if (!isFragmentOpen(InfoFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, InfoFragment.newInstance(), InfoFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 9:
                    if (!isFragmentOpen(TariffCalculator.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, TariffCalculator.newInstance(), TariffCalculator.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    break;
                case 10:
                    if (!isFragmentOpen(AboutFragment.class)) {
                        makeSearchViewInvisible();
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fragment_container, AboutFragment.newInstance(), AboutFragment.TAG)
                                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                                .commit();
                    }
                    // Called on every About click, even when the About screen is already open.
                    App.get(getApplicationContext()).wantDeveloperMode();
                    break;
                default:
                    break;
            }
        }

        public void onCreate(final Bundle savedInstanceState) {
            // Restores the last handled id, or -1 when there is no saved state or no saved value.
            lasHandledItem = savedInstanceState != null ? savedInstanceState.getInt(STATE_LAST_HANDLED_ITEM, -1) : -1;
            // Route planning (item 0) is requested as the start screen only when the handler is
            // created without saved state, so restored fragments are kept. The isFragmentOpen
            // guard skips it only when that fragment is already visible.
            if (savedInstanceState == null) {
                handleClickAction(0);
            }
        }

        public void onSaveInstanceState(final Bundle outState) {
            // Called from the activity's onSaveInstanceState before the search bar visibility and
            // the base class state are saved.
            outState.putInt(STATE_LAST_HANDLED_ITEM, lasHandledItem);
        }
    }
}
