/*
 * Shows one or more planned transit routes on a map, with a bottom sheet of per-route station
 * lists, and runs a navigator mode that follows the user along the selected route. The route list
 * is read from a database cache under ROUTE_PLANS_QUERY (written by the static storeRoutePlanList
 * methods), de-duplicated and fed to a ViewPager whose page changes go to RoutePlannedPresenter,
 * which calls back through the IRoutePlannedView methods below. A GoogleApiClient connected
 * between onStart and onStop decides whether the last location can be read for sharing, and the
 * navigator button checks location settings before startNavigatorMode runs. Navigator state
 * (camera animation, map-position subscription, middle-point helper, progress, rerouted planning)
 * lives in fields set by startNavigatorMode and updateRoutePlan() and released when
 * showToolbarInNavigationMode(false) runs.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.Manifest;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.IDataProvider;
import com.torvifen.mosgortrans.data.IRouteInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.IDbCache;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRegion;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.gui.dialogs.ShareDialog;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.gui.framework.FragmentWithMap;
import com.torvifen.mosgortrans.gui.framework.LocationCallback;
import com.torvifen.mosgortrans.gui.main.MainActivity;
import com.torvifen.mosgortrans.gui.views.NavigatorProgress;
import com.torvifen.mosgortrans.gui.views.WrapContentHeightViewPager;
import com.torvifen.mosgortrans.navigator.INavigatorCameraAnimation;
import com.torvifen.mosgortrans.navigator.NavigationVector;
import com.torvifen.mosgortrans.navigator.RoutePlanMiddlePointHelper;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.ColorUtils;
import com.torvifen.mosgortrans.util.DateFormatUtils;
import com.torvifen.mosgortrans.util.LockableBottomSheetBehavior;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;
import com.torvifen.mosgortrans.util.MusicManager;
import com.torvifen.mosgortrans.util.Preconditions;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Фрагмент отображения проложенных маршрутов и ст.отправления/прибытия/посадки.
 * Передача маршрута во фрагмент осуществляется посредством передачи сериализованного RoutePlanning объекта
 * (там содержится вся необходимая информация для отображения).
 */
public class RoutePlannedFragment extends FragmentWithMap implements IRoutePlannedView,
        ShareDialog.CurrentLocationShareListener, ShareDialog.FinishShareListener, ShareDialog.RouteShareListener,
        ResultCallback<LocationSettingsResult> {

    /**  Задержка (мс) перед слежением камеры за пользователем после взаимодействия с картой. */
    private static final long NAVIGATION_WAIT_CAMERA_AFTER_USER_INTERACTION = (2000);

	/* variables for store fragment state*/

    public static final String ROUTE_PLANS_QUERY = "com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedFragment.routePlansList";
    /**
     * Key used both in the fragment arguments and in the saved instance state; onCreate reads the
     * arguments first and lets a saved value override them.
     */
    public static final String SELECTED_ROUTE_PLAN = "selectedroutPlan";
    /**
     * Argument key for the serialized RoutePlanning2 that onCreate turns back into
     * mRoutePlanning2.
     */
    public static final String ROUTE_PLANNING_JSON = "routePlanningJson";
    /**
     * Argument key under which newInstance stores the route plan list string.
     */
    public static final String ROUTE_PLAN_JSON = "routePlanJson";
	/* views */

    /**
     * Strip индикатор
     */
    @Bind(R.id.img_dot_0)
    ImageView imgDot0;
    /**
     * Second and third page dots; updateRoutePlansPageIndicator hides them when fewer than two or
     * three plans survive de-duplication.
     */
    @Bind(R.id.img_dot_1)
    ImageView imgDot1;
    @Bind(R.id.img_dot_2)
    ImageView imgDot2;

    /**
     * Pager shown only in navigator mode, with one page per route part; showNavigatorDetails gives
     * it its adapter.
     */
    @Bind(R.id.navigator_pager)
    ViewPager navigatorPager;
    @Bind(R.id.navigator_indicator)
    CirclePageIndicator navigatorIndicator;

    // BottomSheet views
    @Bind(R.id.bottom_sheet)
    NestedScrollView bottomSheet;
    /**
     * Pager of station lists, one page per found route plan; its current item is the plan used for
     * reminders, screenshots and the map.
     */
    @Bind(R.id.pager)
    WrapContentHeightViewPager mViewPager;
    @Bind(R.id.head)
    LinearLayout headLayout;
    @Bind(R.id.emptyUnderNestedScrollViewPeek)
    View backView;
    @Bind(R.id.dots_layout)
    LinearLayout dotsLayout;
    /**
     * Shown while the cached route list loads and during screenshot creation, hidden by
     * loadFinished and loadingFailed.
     */
    @Bind(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Banner shown by OnOutOfRoute and hidden on return to the route, after a successful reroute
     * and when navigator mode ends.
     */
    @Bind(R.id.is_out_of_route)
    LinearLayout isOutOfRouteView;
    @Bind(R.id.navigator_progress)
    NavigatorProgress navigatorProgress;

    /**
     * View inflated in inflateLayout; Snackbars are anchored to it.
     */
    private View rootView;

    /* data */
    /**
     * Адаптер паджера, в котором хранится полученная с сервера информация о маршруте.
     * Паджер используется для реализации множественных маршрутов.
     */
    RouteStationListAdapter pagerAdapter;
    /**
     * Adapter of navigatorPager, rebuilt on every showNavigatorDetails call.
     */
    NavigatorPagerAdapter navigatorPagerAdapter;
    /**
     * Планируемый пользователем маршрут.
     */
    RoutePlanning2 mRoutePlanning2;
    /**
     * Сериализованный json объект с информацией о маршруте (содержит список всех найденых маршрутов).
     */
    String mRoutePlanListJson;

    /**
     * Список найденных маршрутов.
     */
    private List<RoutePlan> mRoutePlanList;
    /**
     * Сериализованная строка с информацией о маршруте, для того чтобы получить RoutePlanning
     */
    String mRoutePlanningJson;
    /**
     * Plan at selectedPlanPosition once the cached list has loaded; null before that, so code that
     * draws it or checks favorites tests for null first.
     */
    private RoutePlan routePlan;
    private GoogleApiClient googleApiClient;
    /**
     * Set to true only when the settings check in GoogleApiConnectionListener.onConnected
     * succeeds; findCurrentLocation refuses to read the last location while it is false.
     */
    private boolean lastLocationCanBeRequested;
    /**
     * Presenter responsible for managing application logic.
     */
    @Inject
    private RoutePlannedPresenter presenter;
    private Menu menu;
    private IRoutePlannedActivity routePlannedActivity;
    /**
     * Debounce window, in seconds, for the first current-location update in trackLocation: 3 on
     * Lollipop or later, 5 otherwise.
     */
    private final int updateCurrentLocationSECONDS = AndroidUtils.isLollipopOrLater() ? 3 : 5;
    private static final String LOG_TAG = LogUtils.makeLogTag("RoutePlannedFragment");
    /**
     * Index of the selected route plan; comes from the arguments, then saved state, then page
     * swipes, and is written back in onSaveInstanceState.
     */
    private int selectedPlanPosition = 0;
    /**
     * Карта соответствия позиции фрагмента и цвета иконок результатом нового порядка после оптимизации.
     */
    private Map<Integer, Integer> mPositionMapAfterRouteOptimization = new HashMap<>();
    /**
     * True between ACTION_DOWN and ACTION_UP/ACTION_CANCEL anywhere in the fragment's views, as
     * set by TouchableWrapper; navigator mode only treats camera moves as user moves while it is
     * true.
     */
    private boolean mapIsTouched = false;
    /**
     * Action mode slot; nothing in this class assigns it.
     */
    ActionMode _actionMode;


    /**
     * Обработчик события -- переключение страниц множественного маршрута.
     * Запоминает выбранный маршрут и сообщает о смене страницы презентеру.
     */
    private ViewPager.OnPageChangeListener changePage = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Keeps selectedPlanPosition in step with the visible page so that saving state, navigator
        // start and rerouting use the page the user is looking at.
        @Override
        public void onPageSelected(int position) {
            Timber.d("Selected " + position + " position");
            selectedPlanPosition = position;

            // The new page's view is handed to the wrap-content pager and the adapter is notified
            // so the pager lays itself out again for that page.
            mViewPager.setCurrentlyVisibleChildView(pagerAdapter.getFragment(position).getView());
            mViewPager.getAdapter().notifyDataSetChanged();

            // The presenter decides what the page change means for the map, header colour and
            // dots; it calls back into updateRoutePlan(int), setTransferTabColor and
            // setSelectedDot.
            presenter.handlePageChange(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private LockableBottomSheetBehavior behavior;
    RoutePlanMiddlePointHelper middlePointHelper;

    /**
     * Packs the serialized planning, the route plan list string and the selected index into
     * arguments, which survive the fragment being recreated by the system.
     */
    public static RoutePlannedFragment newInstance(String routePlanningJson, String routePlanList, int selectedPlanPosition) {
        RoutePlannedFragment fragment = new RoutePlannedFragment();
        Bundle args = new Bundle();

        args.putString(ROUTE_PLANNING_JSON, routePlanningJson);
        args.putString(ROUTE_PLAN_JSON, routePlanList);
        args.putInt(SELECTED_ROUTE_PLAN, selectedPlanPosition);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate()");

        // Map layers are turned off on this screen before anything is drawn.
        showLayers = false;
        map.setLayersVisible(showLayers);

        // The presenter must already be injected here, because onCreate uses it at once to
        // deserialize the planning.
        Preconditions.checkNotNull(presenter);

        // The presenter gets the application-wide last-location stream to follow the real position
        // during navigation.
        Observable<Location> realLocation = App.get(getContext()).lastLocation();
        presenter.setRealLocationUpdater(realLocation);

        Bundle args = getArguments();

        if (args != null) {
            mRoutePlanningJson = args.getString(ROUTE_PLANNING_JSON);
            // An empty string is treated like a missing argument, leaving mRoutePlanning2 null.
            if (mRoutePlanningJson != null && !mRoutePlanningJson.equals(""))
                mRoutePlanning2 = presenter.getSerialization().toRoutePlanning2(mRoutePlanningJson);

            selectedPlanPosition = args.getInt(SELECTED_ROUTE_PLAN);
        }

        // Предпочитаем состояние сохраненное чуть ранее данных, переданных в фрагмент через аргументы
        if (savedInstanceState != null && savedInstanceState.containsKey(SELECTED_ROUTE_PLAN)) {
            // A saved index wins over the argument, so after rotation the user stays on the page
            // they had swiped to rather than the one first passed in.
            selectedPlanPosition = savedInstanceState.getInt(SELECTED_ROUTE_PLAN);
        }

        // Needed so that onCreateOptionsMenu is called and the favorite, share and reminder items
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass builds the map view and calls inflateLayout, so the ButterKnife-bound
        // views below exist after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Timber.d("onCreateView()");

        // Starts the asynchronous load of the cached route list; the pager, dots and map route are
        // filled in when it completes.
        restoreRoutePlansList();

        navigatorProgress.setVisibility(View.GONE);

        // The whole view tree is wrapped so every touch passes through TouchableWrapper and
        // updates mapIsTouched before reaching the map.
        TouchableWrapper touchView = new TouchableWrapper(getActivity());
        touchView.addView(view);

        return touchView;
    }


    @OnClick(R.id.map_button_navigator)
    public void onClickMapButtonNavigator() {
        // checkPermission comes from the superclass; when it returns false nothing happens here.
        boolean gps_enabled = checkPermission();

        if (gps_enabled) {
            // The location-settings result arrives in onResult, which starts navigator mode only
            // on success.
            checkLocationSettings();
            return;
        }
    }

    public void checkLocationSettings() {
        // Uses the activity's location settings request, so the activity must be a
        // BaseActivityWithLocation; the fragment itself is registered as the callback.
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                        ((BaseActivityWithLocation) getActivity()).getLocationSettingsRequest());
        result.setResultCallback(this);
    }


    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        // Only SUCCESS starts navigation; the other two outcomes leave the screen unchanged apart
        // from a possible system dialog.
        final BaseActivityWithLocation activity = (BaseActivityWithLocation) getActivity();
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Timber.i("All location settings are satisfied.");
                startNavigatorMode(selectedPlanPosition);
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Timber.i("Location settings are not satisfied. Show the user a dialog to " +
                        "upgrade location settings ");

                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result
                    // in onActivityResult().
                    status.startResolutionForResult(getActivity(), 1);
                } catch (IntentSender.SendIntentException e) {
                    Timber.i("PendingIntent unable to execute request.");
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Timber.i(
                        "Location settings are inadequate, and cannot be " +
                                "fixed here. Dialog  not created.");
                break;
        }
    }

    @OnClick(R.id.map_button_navigator_stop)
    public void onClickMapButtonNavigatorStop() {
        // The false argument is passed the same way from the nav_close menu item.
        presenter.stopNavigatorMode(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Timber.d("onAttach()");

        // The client is built once and kept across detach and reattach; only connect and
        // disconnect follow onStart and onStop.
        if (googleApiClient == null) {
            GoogleApiConnectionListener gApiListener = new GoogleApiConnectionListener();
            googleApiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(gApiListener)
                    .addOnConnectionFailedListener(gApiListener)
                    .addApi(LocationServices.API)
                    .build();
        }

        try {
            // Route-planned screens must be hosted by an activity implementing
            // IRoutePlannedActivity; otherwise attaching fails at once with a ClassCastException
            // that names the activity.
            routePlannedActivity = (IRoutePlannedActivity) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement IRoutePlannedActivity");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart()");
        // Paired with disconnect in onStop; lastLocationCanBeRequested can only become true after
        // this connection succeeds.
        googleApiClient.connect();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume()");

        // Waits one second after resume before tracking the location; the subscription is handed
        // to unsubscribeOnPause so a quick pause drops the pending timer.
        Subscription trackLocationDelayedSubscription = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> Timber.d("trackLocationDelayedSubscription subscribe"))
                .subscribe(
                        (tick) -> {
                            RoutePlannedFragment.this.trackLocation();
                        },
                        (throwable) -> {
                            Timber.e(throwable, throwable.getMessage());
                        }
                );
        unsubscribeOnPause(trackLocationDelayedSubscription);
    }

    @Override
    public void onStop() {
        super.onStop();
        Timber.d("onStop()");
        googleApiClient.disconnect();
    }

    /**
     * Runs on resume and again when navigation completes or is cancelled, returning the map to
     * plain current-location display; does nothing if the map is not available.
     */
    private void trackLocation() {
        if (map != null) {
            Timber.d("trackLocation.");

            // This subscription only logs camera positions, debounced by one second, with
            // duplicates removed and errors retried indefinitely.
            Subscription posSubscription = map.position()
                    .debounce(1, TimeUnit.SECONDS)
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .retry()
                    .doOnSubscribe(() -> Timber.d("subscribe map.position()"))
                    .doOnNext((position) -> Timber.d("map.position() " + position.toString()))
                    .subscribe(
                            (cameraPosition) -> {
                            },
                            (throwable) -> {
                                Timber.e(throwable, throwable.getMessage());
                            }
                    );
            unsubscribeOnPause(posSubscription);

            // Takes the first non-null location from the app stream and draws it once with its
            // reported accuracy.
            Subscription s = App.get(getContext()).lastLocation()
                    .filter(location -> location != null)
                    .take(1)
                    .debounce(updateCurrentLocationSECONDS, TimeUnit.SECONDS)
                    .observeOn(Schedulers.computation())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(() -> Timber.d("subscribe lastLocation()"))
                    .doOnNext((location) -> {
                    })
                    .subscribe(
                            (location) -> {
                                // Coords are built longitude first from the Android Location; both
                                // values are in degrees.
                                Coords coords = ImmutableCoords.builder().lon(location.getLongitude()).lat(location.getLatitude()).build();
                                float accuracy = location.getAccuracy();
                                map.showCurrentLocation(coords, accuracy, false, false);
                            },
                            (throwable) -> {
                                Timber.e(throwable, throwable.getMessage());
                            }
                    );
            unsubscribeOnPause(s);
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The favorite state is only set here when the route list already loaded; if it loads
        // later, restoreRoutePlansList repeats the same check once menu is set.
        inflater.inflate(R.menu.fragment_route_planned, menu);
        this.menu = menu;

        // в options меню устанавливаем кнопку сердечко на основие того в избранном ли текущий записанный маршрут
        if (routePlan != null &&
                presenter.isRoutePlanInFavorite(presenter
                        .getEntityWithIdFromRoutePlan(mRoutePlanning2, routePlan, mRoutePlanListJson))) {
            setRemoveFromFavoriteButton();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_share:
                presenter.onShareClicked();
                break;
            case R.id.action_create_reminder:
                // Uses the page currently shown, so mRoutePlanList must have loaded before this
                // item is tapped.
                presenter.createReminder(getActivity(), mRoutePlanList.get(mViewPager.getCurrentItem()));
                break;
            case R.id.action_add_to_favorite:
                presenter.addToFavoriteClicked(mRoutePlanning2, routePlan, mRoutePlanListJson);
                break;
            case R.id.nav_debug:
                presenter.navigatorDebug();
                break;
            case R.id.nav_close:
                presenter.stopNavigatorMode(false);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    protected View inflateLayout(LayoutInflater inflater, @Nullable ViewGroup container,
                                 @Nullable Bundle savedInstanceState) {

        Timber.d("inflateLayout()");

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_route_planned, container, false);
        ButterKnife.bind(this, rootView);

        // A lockable wrapper around BottomSheetBehavior, bound to the sheet declared in the
        // layout.
        behavior = LockableBottomSheetBehavior.from(bottomSheet);

        // Чтобы BottomSheet раскрывался на весь экран и был виден только его заголовок внизу под картой
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        // With the sheet's minimum height equal to the screen height, the expanded sheet covers
        // the whole screen while the collapsed state shows only its header.
        bottomSheet.setMinimumHeight(screenHeight);

        // Only the fully expanded and fully collapsed states are forwarded to the activity;
        // dragging, settling and hidden states are ignored.
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Обработка событий сворачивания/разворачивания BottomSheet
                if (newState == BottomSheetBehavior.STATE_EXPANDED)
                    routePlannedActivity.bottomSheetExpanded();
                else
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED)
                        routePlannedActivity.bottomSheetCollapsed();
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        //скрыть кнопку для подбора ближайших стоянок возле точки
        mapButtonPoi.setVisibility(View.GONE);

        // The toolbar title stays empty; in navigator mode showNavigatorDetails puts the
        // destination stop there.
        setTitle("");

        // The first dot starts selected; setSelectedDot moves the selection when the presenter
        // reports a page change.
        imgDot0.setSelected(true);

        // Header colour is picked by plan index; setTransferTabColor applies the same rule later,
        // mapped through the de-duplication table.
        int color = ColorUtils.getRouteTypeColor(getContext(), selectedPlanPosition);
        headLayout.setBackgroundColor(color);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Timber.d("onViewCreated()");

        // Set the presenter's view into active.
        presenter.bindView(this);
    }

    @Override
    public void onDestroyView() {
        Timber.d("onDestroyView()");
        // Deactivate the presenter.
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the selected index is saved; the route list itself is read again from the database
        // cache when the view is recreated.
        outState.putInt(SELECTED_ROUTE_PLAN, selectedPlanPosition);
    }

    @Override
    protected void onMapReadyAfterDelay() {
        super.onMapReadyAfterDelay();
        // routePlan may still be null if the cache has not loaded; showRoutePlan then does nothing
        // and restoreRoutePlansList draws the route when it finishes.
        showRoutePlan(routePlan);
    }

    // ---------------------------------------
    // State-changing methods.
    // ---------------------------------------

    @Override
    public void showMessage(int messageResId) {
        Snackbar.make(rootView, messageResId, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void showRoutePlan(@Nullable RoutePlan routePlan) {
        if (routePlan != null) {
            runOnUiThreadIfFragmentAlive(() -> {
                map.clear();
                // After a reroute the updated planning, whose start point is the user's location,
                // is drawn instead of the original.
                RoutePlanning2 planning = (routePlanningUpdated != null) ? routePlanningUpdated : mRoutePlanning2;
                map.showRoutePlan(routePlan, true, planning);
                map.adjustMap(routePlan);
                mapButtonNavigator.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void setRemoveFromFavoriteButton() {
        // Does nothing until the options menu exists; onCreateOptionsMenu and
        // restoreRoutePlansList both call this, covering either order of menu creation and list
        // loading.
        if (menu != null) {
            MenuItem favorite = menu.findItem(R.id.action_add_to_favorite);
            favorite.setTitle(R.string.action_remove_from_favorite);
            favorite.setIcon(R.drawable.remove_fav_icon);
        }
    }

    @Override
    public void setAddToFavoriteButton() {
        // Expects the options menu to have been created already.
        MenuItem favorite = menu.findItem(R.id.action_add_to_favorite);
        favorite.setTitle(R.string.action_add_to_favorite);
        favorite.setIcon(R.drawable.add_2_fav_icon);
    }

    @Override
    public void expandAllRouteParts() {
        // Разворачиваем только участки маршрута на текущей вкладке
        pagerAdapter.getFragment(mViewPager.getCurrentItem()).beforeScreenshot();
    }

    @Override
    public void updateRoutePlan(int position) {
        // Unlike showRoutePlan, this removes only the drawn route plans and always uses the
        // original planning, not a rerouted one.
        RoutePlan plan = mRoutePlanList.get(position);
        runOnUiThreadIfFragmentAlive(() -> {
            map.removeAllRoutePlans();
            map.showRoutePlan(plan, true, mRoutePlanning2);
            map.adjustMap(plan);
        });
    }

    @Override
    public void loadingStarted() {
        runOnUiThreadIfFragmentAlive(() -> progressBar.setVisibility(View.VISIBLE));
    }

    @Override
    public void loadingFailed(String error) {
        runOnUiThreadIfFragmentAlive(() -> {
            progressBar.setVisibility(View.GONE);
            Snackbar.make(rootView, error, Snackbar.LENGTH_LONG).show();
        });
    }

    @Override
    public void loadingFailed(int stringResource) {
        runOnUiThreadIfFragmentAlive(() -> {
            progressBar.setVisibility(View.GONE);
            Snackbar.make(rootView, stringResource, Snackbar.LENGTH_LONG).show();
        });
    }

    @Override
    public void loadFinished() {
        runOnUiThreadIfFragmentAlive(() -> progressBar.setVisibility(View.GONE));
    }


    @Override
    public void setTransferTabColor(int position) {
        // после оптимизации цвета иконок могли измениться - в этом случае для отображения цвета иконки нужно использовать
        // переменную где хранится актуальный цвет
        position = mPositionMapAfterRouteOptimization.containsKey(position) ?
                mPositionMapAfterRouteOptimization.get(position) : position;

        int color = ColorUtils.getRouteTypeColor(getContext(), position);
        headLayout.setBackgroundColor(color);
        backView.setBackgroundColor(color);
    }

    @Override
    public void setSelectedDot(int position) {
        // Only three dots exist, so any position above 2 leaves every dot unselected.
        imgDot0.setSelected(position == 0);
        imgDot1.setSelected(position == 1);
        imgDot2.setSelected(position == 2);
    }

    @Override
    public void getScreenshot(Action1<Bitmap> action) {
        // Builds the list-plus-map image on the UI thread and hands it to the action; see
        // CreateScreenshotTask.
        new CreateScreenshotTask(action).execute();
    }

    @Override
    public void mgta1673fix() {
        runOnUiThreadIfFragmentAlive(() -> pagerAdapter.getFragment(mViewPager.getCurrentItem()).afterScreenshot());
    }

    @Override
    public void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog();

        // The second listener slot is left null; this fragment answers current-location, finish
        // and route share clicks.
        shareDialog.setListeners(this, null, this, this);
        // Setting the target fragment lets the dialog find this fragment again after recreation.
        shareDialog.setTargetFragment(this, 0);
        shareDialog.show(getFragmentManager(), "share");

    }

    @Override
    public void showShareMessage(String shareURL, int text_to_share) {
        // The string resource is formatted with the URL as its argument, then passed to the system
        // share flow.
        AndroidUtils.share(getActivity(), getString(text_to_share, shareURL));
    }

    @Override
    public void showMessage(String message) {
        Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 13 is the request made in currentLocationShareClick; a grant resumes sharing, a
        // denial is dropped silently, and other codes go to the superclass.
        if (requestCode == PERMISSION_REQUEST_MY_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareLocation();
            }
        } else super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Request code for the fine-location permission asked for before sharing the current location.
     */
    private static final int PERMISSION_REQUEST_MY_LOCATION = 13;

    private void shareLocation() {
        findCurrentLocation(new LocationCallback() {
            @Override
            public void onLocation(double lng, double lat, @Nullable String address) {
                // A single-point address entity: name is the geocoded address or, when none came
                // back, the formatted coordinates; id 0 and an empty json string.
                EntityWithId lPoint = ImmutableEntityWithId.builder()
                        .points(Arrays.asList(new ImmutableCoords[]{ImmutableCoords.builder()
                                .lat(lat).lon(lng).build()}))
                        .id(0).name(address == null ?
                                MapUtils.formatCoords(lat, lng) : address)
                        .type(EntityType.ADDRESS).json("")
                        .build();

                presenter.shareEntity(ShareTypes.Place, lPoint);
            }
        });
    }

    private void findCurrentLocation(LocationCallback callback) {
        // Only reads the fused last location after the settings check on connection has succeeded;
        // otherwise the user just gets a location-unavailable message.
        if (lastLocationCanBeRequested) {
            try {
                Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
                if (lastLocation != null && callback != null) {
                    // Reverse geocoding runs on the io scheduler and the callback runs on the main
                    // thread; a null address is passed on as null so the caller can fall back to
                    // coordinates.
                    presenter.getGeocoding().reverseGeocode(ImmutableCoords.builder()
                            .lat(lastLocation.getLatitude()).lon(lastLocation.getLongitude())
                            .build()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(address -> {
                                        callback.onLocation(lastLocation.getLongitude(),
                                                lastLocation.getLatitude(),
                                                address == null ? null : address.address());
                                    },
                                    e -> {
                                        Timber.e(e, "Error getting address");
                                        // The error message itself is shown to the user.
                                        Snackbar.make(rootView, e.getMessage(), Snackbar.LENGTH_LONG).show();
                                    });

                } else {
                    // A null last location, or a null callback, ends in the same
                    // location-unavailable message.
                    Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
                }
            } catch (SecurityException e) {
                // Raised if the location permission was withdrawn after it was checked; it is only
                // logged.
                LogUtils.error(LOG_TAG, "On location.", e);
            }
        } else {
            // Показываем сообщение "Не удалось определить ваше местоположение"
            View rootView = getView();
            if (rootView != null)
                Snackbar.make(rootView, R.string.text_location_is_not_available, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void currentLocationShareClick() {
        // Without fine location the runtime permission is requested and sharing continues in
        // onRequestPermissionsResult if it is granted.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // TODO: Combine permission code to one place
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSION_REQUEST_MY_LOCATION);
        } else {
            shareLocation();
        }
    }

    @Override
    public void finishShareClick() {
        presenter.onFinishClicked();
    }

    @Override
    public void routeShareClick() {
        // Sharing a route starts from the planning, not from the selected plan; the presenter
        // requests the image through getScreenshot.
        presenter.shareScreenshot(mRoutePlanning2);
    }

    /**
     * Инициализирует паджер списком найденных маршрутов и выбирает сохраненную вкладку.
     */
    private void initViewPager() {
        // Привязываем адаптер к паджеру
        if (mRoutePlanList != null) {
            Timber.d("initViewPager()");
            // The adapter receives the same de-duplication map that setTransferTabColor reads, so
            // page contents and header colours agree after duplicates are dropped.
            pagerAdapter = new RouteStationListAdapter(getContext(), presenter,
                    getChildFragmentManager(), mRoutePlanList,
                    mRoutePlanningJson, mPositionMapAfterRouteOptimization);
            mViewPager.setAdapter(pagerAdapter);
            // Слушатель события -- переход на другую страницу
            mViewPager.addOnPageChangeListener(changePage);

            // ViewPager does not report a selection when the item is already current, for example
            // index 0 on a new adapter, so the presenter is told about the page directly below.
            mViewPager.setCurrentItem(selectedPlanPosition);

            presenter.handlePageChange(selectedPlanPosition);
        }
    }

    void expandBottomSheet() {
        // Also reached through IRoutePlannedActivity, which lets the hosting activity drive the
        // sheet.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    void collapseBottomSheet() {
        // Collapsing does not reset the inner scroll, so it is reset by hand to bring the list
        // back to its first entry.
        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // прокручиваем содержимое в начало
        bottomSheet.scrollTo(0, 0);
    }

    boolean isBottomSheetCollapsed() {
        return behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED;
    }


    /**
     * Places b1 above b2 in one ARGB_8888 bitmap; width comes from b1 only and height is the sum,
     * e.g. a 1080×800 map with a 1080×2400 list gives 1080×3200, and a wider b2 is cut at b1's
     * width.
     */
    private Bitmap combineBitmaps(Bitmap b1, Bitmap b2) {
        int w = b1.getWidth();
        int h = b1.getHeight() + b2.getHeight();

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        canvas.drawBitmap(b1, 0, 0, paint);
        canvas.drawBitmap(b2, 0, b1.getHeight(), paint);

        return result;
    }

    /**
     * Сохраняет в БД для кэширования полученный список маршрутов
     */
    public static void storeRoutePlanList(IDataProvider dataProvider, List<RoutePlan> routePlanList) {
        IDbCache dbCache = dataProvider.dbCache();
        ISerialization serialization = dataProvider.serialization();
        // The list is serialized here so the stored form is the same as the String overload's
        // input.
        String routePlanListJson = serialization.toJson(routePlanList);
        // The key is the fixed ROUTE_PLANS_QUERY, so each save replaces the previously cached
        // list, and restoreRoutePlansList reads it back.
        dbCache.save(RoutePlannedFragment.ROUTE_PLANS_QUERY, routePlanListJson);
    }

    /**
     * в случае кэширования в базу избавляемся от двойного конвертирования json -> RoutePlan ->json
     * при сохранении в формате json
     */
    public static void storeRoutePlanList(IDataProvider dataProvider, String routePlanListJson) {
        IDbCache dbCache = dataProvider.dbCache();
        // Same cache entry as the list overload, for callers that already hold the JSON.
        dbCache.save(RoutePlannedFragment.ROUTE_PLANS_QUERY, routePlanListJson);
    }


    /**
     * получение маршрута из кэша, когда фрагмент пересоздается
     */
    private void restoreRoutePlansList() {
        // The cached JSON is read on a new thread and deserialized and de-duplicated on the
        // computation scheduler; the views are updated on the main thread.
        Subscription subscription = dataProvider.dbCache().get(ROUTE_PLANS_QUERY)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(() -> {
                    progressBar.setVisibility(View.VISIBLE);

                    bottomSheet.setVisibility(View.INVISIBLE);
                    mapView.setVisibility(View.INVISIBLE);
                    mapButtonZoomPlus.setVisibility(View.INVISIBLE);
                    mapButtonZoomMinus.setVisibility(View.INVISIBLE);
                    mapButtonGeo.setVisibility(View.INVISIBLE);
                })
                .observeOn(Schedulers.computation())
                .map((json) -> {
                    // The raw JSON is kept because favorite lookups pass it to the presenter
                    // together with the planning.
                    mRoutePlanListJson = json;
                    List<RoutePlan> routePlanList = dataProvider.serialization().toRouteListPlan(json);
                    return routePlanList;
                })
                .map(this::getOptimizedRoutePlanList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    mRoutePlanList = list;

                    // Create an adapter that knows which fragment should be shown on each page
                    // Set the adapter onto the view pager
                    initViewPager();

                    updateRoutePlansPageIndicator();

                    // With a single plan there is nothing to choose between, so the header with
                    // its dots is hidden.
                    if (mRoutePlanList.size() == 1) headLayout.setVisibility(View.GONE);
                    // selectedPlanPosition must still be valid after de-duplication, because it
                    // indexes the shortened list.
                    routePlan = mRoutePlanList.get(selectedPlanPosition);
                    presenter.setRoutePlan(routePlan);

                    // в options меню устанавливаем кнопку сердечко на основие того в избранном ли текущий записанный маршрут
                    if (routePlan != null &&
                            presenter.isRoutePlanInFavorite(presenter
                                    .getEntityWithIdFromRoutePlan(mRoutePlanning2, routePlan, mRoutePlanListJson))) {
                        setRemoveFromFavoriteButton();
                    }

                    // Draws the route if the map is ready; if not, onMapReadyAfterDelay draws it
                    // later from the routePlan field set above.
                    showRoutePlan(routePlan);

                    progressBar.setVisibility(View.INVISIBLE);
                    bottomSheet.setVisibility(View.VISIBLE);

                    mapView.setVisibility(View.VISIBLE);
                    mapButtonZoomPlus.setVisibility(View.VISIBLE);
                    mapButtonZoomMinus.setVisibility(View.VISIBLE);
                    mapButtonGeo.setVisibility(View.VISIBLE);

                }, throwable -> {
                    LogUtils.error("RoutePlannedFragment", "", throwable);
                    Timber.e(throwable, throwable.getMessage());
                });
        // Tied to the view's lifetime because the callbacks touch bound views.
        unsubscribeOnDestroyView(subscription);
    }


    /**
     * Drops repeated plans from a list of one to three and records in
     * mPositionMapAfterRouteOptimization which original index each kept page came from; page 0 is
     * always original plan 0.
     */
    final List<RoutePlan> getOptimizedRoutePlanList(final List<RoutePlan> oldList) {
        mPositionMapAfterRouteOptimization.put(0, 0);
        List newList;

        // A single-plan list is returned as it is; an empty list fails at get(0) below.
        if (oldList.size() == 1) {
            newList = oldList;
        } else {
            // For lists longer than three only the first plan is kept, since only sizes two and
            // three have branches.
            newList = new ArrayList();
            newList.add(oldList.get(0));

            if (oldList.size() == 2) {
                // Two equal plans collapse to one; two distinct plans stay and page 1 maps to
                // index 1.
                if (!oldList.get(0).equals(oldList.get(1))) {
                    newList.add(oldList.get(1));
                    mPositionMapAfterRouteOptimization.put(1, 1);
                }
            } else if (oldList.size() == 3) {

                boolean eq01 = oldList.get(0).equals(oldList.get(1));
                boolean eq02 = oldList.get(0).equals(oldList.get(2));
                boolean eq12 = oldList.get(1).equals(oldList.get(2));

                // With three plans A, B, C all distinct, all are kept with identity mapping.
                if (!eq01 && !eq02 && !eq12) {
                    newList.add(oldList.get(1));
                    newList.add(oldList.get(2));
                    mPositionMapAfterRouteOptimization.put(1, 1);
                    mPositionMapAfterRouteOptimization.put(2, 2);
                } else if ((eq01 && !eq02 && !eq12) || (!eq01 && !eq02)) {
                    newList.add(oldList.get(2));
                    mPositionMapAfterRouteOptimization.put(1, 2);
                } else {
                    // Only A, B, A reaches this with a second plan kept (page 1→1); other
                    // patterns, such as all three equal, leave only plan 0.
                    if (!eq01 && eq02 && !eq12) {
                        newList.add(oldList.get(1));
                        mPositionMapAfterRouteOptimization.put(1, 1);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * Size 1 hides dots 1 and 2, size 2 hides dot 2, and size 3 keeps all three.
     */
    private void updateRoutePlansPageIndicator() {
        if (mRoutePlanList.size() < 3) {
            imgDot2.setVisibility(View.GONE);
        }
        if (mRoutePlanList.size() < 2) {
            imgDot1.setVisibility(View.GONE);
        }
    }


    @Override
    protected String getAnalyticScreenName() {
        // Screen name reported to analytics through the superclass.
        return "route_planned";
    }

    /**
     * Receives GoogleApiClient callbacks; after connecting it checks location settings once and
     * enables last-location reads only if they are already satisfied.
     */
    class GoogleApiConnectionListener implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        private static final int REQUEST_FIX_LOCATION_SETTINGS = 42;

        private GoogleApiConnectionListener() {
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            // High-accuracy request with a 10 s interval and 5 s fastest interval, used only to
            // ask whether current settings could satisfy it.
            LocationRequest request = new LocationRequest();
            request.setInterval(10000);
            request.setFastestInterval(5000);
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(request);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                            builder.build());

            result.setResultCallback(settingsResult -> {
                final Status status = settingsResult.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied.
                        // You can initialize location requests here.
                        LogUtils.debug(LOG_TAG, "Location Settings Ok.");
                        // The only place the flag is set; no resolution dialog is shown here, so
                        // RESOLUTION_REQUIRED leaves it false.
                        lastLocationCanBeRequested = true;
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        LogUtils.debug(LOG_TAG, "Location Settings Resolution Required.");
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        LogUtils.debug(LOG_TAG, "Location Settings Change Unavailable.");
                        break;
                }
            });
        }

        @Override
        public void onConnectionSuspended(int cause) {
            // On connection suspended, not changes performed.
            LogUtils.debug(LOG_TAG, "Google API Connection Suspended.");
        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
            // on google api client connection failed not changes performed
            LogUtils.debug(LOG_TAG, "Google API Connection Failed.");
        }
    }

    /**
     * Builds the share screenshot: renders the current route list page to a bitmap, stacks the map
     * snapshot above it, saves the result as PNG and hands it to the action.
     */
    class CreateScreenshotTask extends AsyncTask<Void, Void, Void> {
        Action1<Bitmap> action;

        public CreateScreenshotTask(Action1<Bitmap> action) {
            this.action = action;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // loadingStarted posts to the UI thread, and the whole rendering below is also posted
            // there, since measuring and drawing views must happen on the main thread; the
            // background thread only schedules this work.
            loadingStarted();

            runOnUiThreadIfFragmentAlive(() -> {
                View v1 = pagerAdapter.getCurrentView();//собственно вью содержащее список маршрута для отображения
                // Read but not used further.
                boolean accele = v1.isHardwareAccelerated();
                Drawable backgroundDrawable = mViewPager.getBackground();
                int w = mViewPager.getWidth();
                // фиксируем ширину вью по ширине паджера, высота -- по содержимому
                v1.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY)
                        , View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                v1.layout(0, 0, v1.getMeasuredWidth(), v1.getMeasuredHeight());

                final Bitmap bitmap;
                bitmap = Bitmap.createBitmap(v1.getWidth(), v1.getHeight(),
                        Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);

                if (backgroundDrawable != null) {
                    // The pager background is painted first so transparent areas of the list come
                    // out with the pager's background instead of transparent pixels.
                    backgroundDrawable.setBounds(canvas.getClipBounds());
                    backgroundDrawable.draw(canvas);
                }
                v1.draw(canvas);

                // снимок карты склеивается со снимком списка и сохраняется в картинки
                if (map != null && map.map() != null) {
                    // The snapshot arrives asynchronously; the map image goes on top and the list
                    // below.
                    map.map().snapshot(bitmap1 -> {
                        Bitmap combinedBitmap = combineBitmaps(bitmap1, bitmap);
                        File destinationFile = new File(Environment.
                                getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                                File.separator + String.valueOf(new GregorianCalendar().getTimeInMillis()) + ".png");
                        FileOutputStream outputStream = null;
                        try {
                            outputStream = new FileOutputStream(destinationFile);
                            combinedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                        } catch (Exception e) {
                            // A failed save is only printed; the combined bitmap is still passed
                            // to the action.
                            e.printStackTrace();
                        } finally {
                            try {
                                if (outputStream != null) outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        loadFinished();
                        action.call(combinedBitmap);
                    });
                } else {
                    // Without a map only the list image is passed on and nothing is written to
                    // storage.
                    loadFinished();
                    action.call(bitmap);
                }

            });
            return null;
        }
    }

    /**
     * Watches every touch that reaches the fragment's views without consuming any; the flag it
     * sets lets navigator mode tell user camera moves from programmatic ones.
     */
    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mapIsTouched = true;
                    Timber.d("mapIsTouched = true");
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    mapIsTouched = false;
                    Timber.d("mapIsTouched = false");
                    break;
            }
            // Events are always passed to the children unchanged, so map gestures keep working.
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Contract the hosting activity must fulfil; onAttach enforces it with a cast, and the
     * bottom-sheet callback uses the first two methods.
     */
    interface IRoutePlannedActivity {
        void bottomSheetExpanded();

        void bottomSheetCollapsed();

        void expandBottomSheet();

        void collapseBottomSheet();

        boolean isBottomSheetCollapsed();
    }

    /**
     * Created by startNavigatorMode and disposed in showToolbarInNavigationMode(false); while
     * null, part changes and user-location updates do not move the camera.
     */
    INavigatorCameraAnimation cameraAnimation = null;
    /**
     * Navigator-mode camera subscription, separate from the local one in trackLocation; cancelled
     * when navigator mode ends.
     */
    Subscription posSubscription = null;
    Subscription adjustToUserSubscription = null;

    /**
     * Last progress value reported by showProgress; updateRoutePlan() compares it with the middle
     * point's progress to decide whether the middle point is still ahead.
     */
    private double currentProgress = 0;

    /**
     * Emits the activity's location-availability flag every five seconds after a five-second
     * delay, on the main thread, and only when it changes.
     */
    private Observable<Boolean> realGpsOnline() {
        return Observable.interval(5, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map((i) -> {
                    // Requires the host to be RoutePlannedActivity specifically, not just any
                    // IRoutePlannedActivity.
                    RoutePlannedActivity activity = (RoutePlannedActivity) routePlannedActivity;
                    return activity.isLocationAvailable();
                })
                .distinctUntilChanged();
    }

    private void startNavigatorMode(int selectedPlanIndex) {
        // Checked again here because the settings callback can arrive after the permission state
        // has changed.
        boolean gps_enabled = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;

        if (!gps_enabled) {
            showMessage(R.string.geolocation_permission_denied);
            return;
        }

        Timber.d("startNavigatorMode");

        // Navigates the plan from the full deduplicated list at the given index, which is the
        // selected page.
        RoutePlan plan = mRoutePlanList.get(selectedPlanIndex);
        // The helper is rebuilt for every navigation start and every reroute so middle-point
        // progress matches the plan being followed.
        middlePointHelper = new RoutePlanMiddlePointHelper(plan, mRoutePlanning2);
        // Reset so a middle point is again treated as ahead when the user reroutes later.
        currentProgress = 0;
        presenter.startNavigatorMode(plan);
        navigatorProgress.setPlan(plan, middlePointHelper);
        // Camera animation starts from the last known userLocation, which may still be null before
        // the first showUserAt.
        cameraAnimation = new INavigatorCameraAnimation.Default(map, userLocation);
        // When the camera animation re-centres on the user, the presenter adjusts the navigator
        // pager to the matching route part.
        adjustToUserSubscription = cameraAnimation.adjustToUserOccured()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ignore) -> presenter.adjustNavigatorPager(), (t) -> Timber.e(t, ""));

        posSubscription = map.position().
                debounce(1, TimeUnit.SECONDS).
                distinctUntilChanged().
                observeOn(AndroidSchedulers.mainThread()).
                retry().
                subscribe(cameraPosition -> {
                    // Camera moves while a finger is on the screen are reported to the animation
                    // as user-driven; moves without a touch are ignored.
                    if (mapIsTouched)
                        cameraAnimation.changeMapPosition();
                }, throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    @Override
    public void showNavigationComplete() {
        Toast.makeText(getContext(), R.string.navigation_complete_message, Toast.LENGTH_SHORT).show();

        // The presenter's navigation log is copied to the clipboard through RoutePlannedActivity
        // on both completion and cancellation.
        String log = presenter.getLog();
        ((RoutePlannedActivity) (getActivity())).copyLogToClipboard(log);
        MusicManager.getInstance().play(getContext(), R.raw.nav_route_complete);
        // Returns the map to ordinary current-location tracking now that navigator updates stop.
        trackLocation();
    }

    @Override
    public void showNavigationCancelled() {
        Toast.makeText(getContext(), R.string.navigator_stopped_message, Toast.LENGTH_SHORT).show();

        String log = presenter.getLog();
        trackLocation();
        ((RoutePlannedActivity) (getActivity())).copyLogToClipboard(log);

        // Only after a reroute, and only when the preference is on, the main screen is opened with
        // the rerouted planning, whose start is where the user was when rerouting.
        if (routePlanningUpdated != null) {
            if (dataProvider.localStateInteractor().preferences().isNavigatorOnRerouteGoToMainEnabled()) {
                MainActivity.openRoutePlanning(getActivity(), routePlanningUpdated, dataProvider.serialization());
            }
        }
    }

    @Override
    public void showToolbarInNavigationMode(boolean navigatorMode) {
        runOnUiThreadIfFragmentAlive(() -> {
            Toolbar toolbar = ((RoutePlannedActivity) getActivity()).toolbar;
            ((RoutePlannedActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(!navigatorMode);
            // menu must exist here; normal items are hidden in navigator mode and the debug and
            // close items shown only there.
            menu.findItem(R.id.action_add_to_favorite).setVisible(!navigatorMode);
            menu.findItem(R.id.action_share).setVisible(!navigatorMode);
            menu.findItem(R.id.action_create_reminder).setVisible(!navigatorMode);
            menu.findItem(R.id.nav_debug).setVisible(navigatorMode);
            menu.findItem(R.id.nav_close).setVisible(navigatorMode);
            toolbar.setBackgroundResource(navigatorMode ? R.color.toolbar_navmode : R.color.toolbar_simple);
            map.setNavigatorMode(navigatorMode);
            toolbar.setVisibility(navigatorMode ? View.GONE : View.VISIBLE);
            navigatorProgress.setVisibility(navigatorMode ? View.VISIBLE : View.GONE);
            if (!navigatorMode) {
                toolbar.setTitle("");
                toolbar.setSubtitle("");
                isOutOfRouteView.setVisibility(View.GONE);
                mapButtonNavigator.setVisibility(View.VISIBLE);
                mapButtonNavigatorStop.setVisibility(View.GONE);
                bottomSheet.setVisibility(View.VISIBLE);
                navigatorPager.setVisibility(View.GONE);
                navigatorIndicator.setVisibility(View.GONE);

                RoutePlan old = presenter.originalPlan();
                // The map is re-framed on the plan the presenter holds as original, not on a
                // rerouted one.
                map.adjustMap(old);

                if (cameraAnimation != null) {
                    cameraAnimation.dispose();
                    cameraAnimation = null;
                }
                // Unsubscribing stops the navigator camera listener; nulling the field lets the
                // next navigator start create a fresh one.
                if (posSubscription != null && !posSubscription.isUnsubscribed()) {
                    posSubscription.unsubscribe();
                    posSubscription = null;
                }
                if (userLocation != null) {
                    // Both navigator markers are drawn as hidden at the last user location, with
                    // zero speed and azimuth, to remove them from the map.
                    map.showNavigatorRealLocation(false, userLocation, 0, 0);
                    map.showNavigatorExpectedLocation(false, userLocation, 0, 0);
                }
                if (adjustToUserSubscription != null) {
                    adjustToUserSubscription.unsubscribe();
                    adjustToUserSubscription = null;
                }
            }
        });
    }

    /**
     * Null until a reroute in updateRoutePlan() succeeds; then showRoutePlan and
     * showNavigationCancelled use it in place of mRoutePlanning2.
     */
    RoutePlanning2 routePlanningUpdated;

    @Override
    public void showNavigatorDetails(RoutePlan plan) {
        runOnUiThreadIfFragmentAlive(() -> {
            Toolbar toolbar = ((RoutePlannedActivity) getActivity()).toolbar;
            // plan.time() is in seconds and truncated to whole minutes, e.g. 1530 s becomes 25
            // minutes.
            int timeMinutes = plan.time().intValue() / 60;
            String ttext = DateFormatUtils.getFormattedTimeIntervalString(getContext(), timeMinutes);
            toolbar.setTitleTextColor(getResources().getColor(R.color.white));
            toolbar.setSubtitleTextColor(getResources().getColor(R.color.white));

            // The title is the name of the last stop of the last route part, read synchronously
            // from the plan's lists.
            String dest = Observable.from(plan.parts())
                    .last()
                    .flatMap((p) -> Observable.from(p.stops()))
                    .last()
                    .map((s) -> s.name())
                    .toBlocking()
                    .firstOrDefault("");
            toolbar.setTitle(dest);

            String planJson = dataProvider.serialization().toJson(plan);
            String pointB = mRoutePlanning2.pointB().name();
            // The middle point's name is passed only when the planning has one; otherwise the
            // adapter gets null.
            String pointM = mRoutePlanning2.pointM().isPresent() ? mRoutePlanning2.pointM().get().name() : null;

            navigatorPagerAdapter = new NavigatorPagerAdapter(planJson, pointB, plan.parts().size(), pointM, getChildFragmentManager());
            navigatorPager.setAdapter(navigatorPagerAdapter);
            // Listeners from earlier calls are cleared first so repeated calls do not stack
            // duplicate camera moves.
            navigatorPager.clearOnPageChangeListeners();
            navigatorPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // переводим камеру на выбранный участок маршрута
                    RoutePart part = plan.parts().get(position);
                    // Swiping to a part moves the camera to it only while a camera animation
                    // exists.
                    if (cameraAnimation != null) {
                        cameraAnimation.changePart(part);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            navigatorPager.setVisibility(View.VISIBLE);
            navigatorIndicator.setVisibility(View.VISIBLE);
            navigatorIndicator.setViewPager(navigatorPager);
            mapButtonNavigator.setVisibility(View.GONE);
            mapButtonNavigatorStop.setVisibility(View.VISIBLE);
            bottomSheet.setVisibility(View.GONE);
        });
    }

    @Override
    public void showNavigatorDebugDialog(RoutePlan plan) {
        // Debug actions for navigator mode; the GPS loss items appear only when the navigator
        // imitator is off.
        ArrayList<String> label = new ArrayList<String>();
        label.add(getString(R.string.pref_title_nav_go_out_of_route));
        label.add(getString(R.string.pref_title_nav_return_to_route));

        if (!dataProvider.localStateInteractor().preferences().isNavigatorImitatorEnabled()) {
            label.add(getString(R.string.pref_title_nav_drop_gps));
            label.add(getString(R.string.pref_title_nav_find_gps));
        }
        label.add("Скопировать маршрут");
        new MaterialDialog.Builder(getContext())
                .items(label)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Choices are matched by their label text, not by position, because the
                        // list positions shift when the GPS items are left out.
                        if (label.get(position).equalsIgnoreCase("Скопировать маршрут")) {
                            String planJson = dataProvider.serialization().toJson(plan);
                            ((RoutePlannedActivity) getActivity()).copyPlanJsonToClipboard(planJson);
                        } else
                            if (label.get(position).equalsIgnoreCase(getString(R.string.pref_title_nav_go_out_of_route))) {
                                presenter.setNavigatorDebugModeMoveOutOfRoute(true);
                            } else
                                if (label.get(position).equalsIgnoreCase(getString(R.string.pref_title_nav_return_to_route))) {
                                    presenter.setNavigatorDebugModeMoveOutOfRoute(false);
                                } else
                                    if (label.get(position).equalsIgnoreCase(getString(R.string.pref_title_nav_drop_gps))) {
                                        presenter.setNavigatorDebugModeLostGPS(true);
                                        Toast.makeText(getContext(), "GPS потерян, переход к движению по маршруту на основе времени (не отлажено)", Toast.LENGTH_LONG).show();
                                    } else
                                        if (label.get(position).equalsIgnoreCase(getString(R.string.pref_title_nav_find_gps))) {
                                            presenter.setNavigatorDebugModeLostGPS(false);
                                            Toast.makeText(getContext(), "GPS восстановлен, переход к движению по маршруту на основе координат (не отлажено)", Toast.LENGTH_LONG).show();
                                        }
                    }
                })
                .show();
    }

    @Override
    public void showRoutePartPage(RoutePlan plan, int partIndex) {
        // Only valid in navigator mode; the check fails otherwise.
        Preconditions.checkIsTrue(presenter.isInNavigatorMode());
        runOnUiThreadIfFragmentAlive(() -> {
            // Nothing happens when the pager is already on the part, which avoids restarting the
            // camera move on repeated updates.
            if (navigatorPager != null && navigatorPager.getCurrentItem() != partIndex) {
                navigatorPager.setCurrentItem(partIndex);
                RoutePart part = plan.parts().get(partIndex);
                if (cameraAnimation != null) {
                    cameraAnimation.changePart(part);
                }
            }
        });
    }

    /**
     * Written from showUserAt and read on the main thread by startNavigatorMode,
     * showToolbarInNavigationMode and updateRoutePlan(); volatile makes the latest write visible
     * to those readers.
     */
    volatile Coords userLocation = null;

    @Override
    public void showUserAt(NavigationVector vector) {
        // The location is stored before the camera check so rerouting and marker cleanup always
        // have the newest position.
        userLocation = vector.coords;
        // The camera follows the user only when both the last user interaction and the last camera
        // change are over 2000 ms ago; e.g. a pan 1500 ms ago skips the camera update while the
        // marker is still moved.
        if (cameraAnimation != null &&
                (new Date().getTime() - lastUserInteraction.getTime()) > NAVIGATION_WAIT_CAMERA_AFTER_USER_INTERACTION &&
                (new Date().getTime() - map.getLastCameraPositionChanges().getTime()) > NAVIGATION_WAIT_CAMERA_AFTER_USER_INTERACTION) // через две секунды после действия пользователя или перемещения камеры
        {
            cameraAnimation.userLocationAndSpeed(vector.coords, vector.speed);
        }
        runOnUiThreadIfFragmentAlive(() -> map.showNavigatorRealLocation(true, vector.coords, vector.speed, vector.azimuth));
    }

    @Override
    public void showExpectedLocationAt(NavigationVector vector) {
        // The expected-position marker is drawn only in developer mode; the first argument is the
        // same visibility flag that leaving navigator mode sets to false.
        boolean isDeveloperMode = App.get(getContext()).isDeveloperMode();

        runOnUiThreadIfFragmentAlive(() -> map.showNavigatorExpectedLocation(isDeveloperMode, vector.coords, vector.speed, vector.azimuth));
    }

    @Override
    public void showOutOfRouteWarning(boolean warning) {
    }

    @Override
    public void showProgress(double percents, int metres, int seconds) {
        runOnUiThreadIfFragmentAlive(() -> {
            // Stored for updateRoutePlan(), which keeps the middle point only while this value is
            // below the middle point's progress.
            currentProgress = percents;
            navigatorProgress.setProgress(percents, metres, seconds);
            Toolbar toolbar = ((RoutePlannedActivity) getActivity()).toolbar;
            int minutes = seconds / 60;
            // Metres become kilometres with one decimal: 2345 m gives round(23.45) = 23, then 23 /
            // 10.0 = 2.3 km.
            double ckm = Math.round(metres / 100.0) / 10.0;
            toolbar.setSubtitle("Осталось " + String.valueOf(ckm) + "км " +
                    DateFormatUtils.getFormattedTimeIntervalString(getContext(), minutes));
        });
    }

    @OnClick(R.id.update_route_plan)
    public void updateRoutePlan() {

        // The new request copies every planning field except the middle point, which is decided
        // below.
        final ImmutableRoutePlanning2.Builder builder = ImmutableRoutePlanning2.builder()
                .pointA(mRoutePlanning2.pointA()).pointB(mRoutePlanning2.pointB())
                .maxWalk(mRoutePlanning2.maxWalk()).walkPlanningType(mRoutePlanning2.walkPlanningType())
                .handicappedPerson(mRoutePlanning2.handicappedPerson())
                .timeType(mRoutePlanning2.timeType()).year(mRoutePlanning2.year())
                .month(mRoutePlanning2.month()).day(mRoutePlanning2.day())
                .hour(mRoutePlanning2.hour()).minute(mRoutePlanning2.minute())
                .walkPlanningType(mRoutePlanning2.walkPlanningType())
                .restrictTransport(mRoutePlanning2.restrictTransport());

        // The middle point is kept only if the helper says the plan has one and the user has not
        // passed it; e.g. middle-point progress 50 with current progress 30 keeps it, with 60
        // drops it.
        if (mRoutePlanning2.pointM().isPresent() && middlePointHelper.hasMiddlePoint() && (currentProgress < middlePointHelper.getMiddlePointProgress()))
            builder.pointM(mRoutePlanning2.pointM());

        RoutePlanning2 planning2 = builder.build();

        // The reroute starts at the last user location reported by the navigator, not at the
        // original start point.
        Coords orig = userLocation;
        int maxWalk = planning2.maxWalk().value;
        // Request time is the current time in whole seconds since the epoch.
        int date = (int) (System.currentTimeMillis() / 1000L);
        ImmutableRouteOptions.Builder optionsBuilder = ImmutableRouteOptions.builder()
                .max_walk(maxWalk)
                .date(date)
                .need_points(true)
                .restrict_transport(planning2.restrictTransport())
                .handicapped(planning2.handicappedPerson());

        if (planning2.pointM().isPresent()) {
            EntityWithId mPoint = planning2.pointM().get();
            // The first point of the middle-point entity is sent as the intermediate point.
            optionsBuilder.intermediate_point(mPoint.points().get(0));
        }

        if (!dataProvider.localStateInteractor().preferences().getTicketSwitcherState())
            optionsBuilder.tickets(0L);

        // This later call sets the final ticket value: the stored ticket code when the switcher is
        // on, otherwise 0.
        optionsBuilder.tickets(dataProvider.localStateInteractor().preferences().getTicketSwitcherState() ?
                dataProvider.localStateInteractor().preferences().getTicketCode() : 0L);

        final ImmutableRouteOptions options = optionsBuilder.build();

        IRouteInteractor interactor = dataProvider.routeInteractor();
        Coords dest = planning2.pointB().points().get(0);

        // Rerouting asks for plans from the user's position to the original destination, using the
        // first point of pointB.
        interactor.getRoutePlans(orig, dest, options, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    Timber.e(throwable, "error on " + Thread.currentThread().getName());
                    // A timeout counts as a data-provider failure before the single retry below.
                    if (throwable instanceof TimeoutException)
                        dataProvider.incrementFailures();
                })
                .retry(1L)
                .subscribe(
                        routePlans -> {
                            // The updated response must contain at least as many plans as the
                            // selected index, since the same index is reused to pick the new plan.
                            Preconditions.checkIsTrue(routePlans.plans().size() > selectedPlanPosition);

                            RoutePlan planUpdated = routePlans.plans().get(selectedPlanPosition);
                            presenter.updateNavigatorMode(planUpdated);
                            // The rerouted planning replaces point A with the user's position so a
                            // later return to the main screen plans from there.
                            routePlanningUpdated = ImmutableRoutePlanning2.builder().from(planning2).pointA(createCurrentLocation(orig.lon(), orig.lat(), "")).build();
                            middlePointHelper = new RoutePlanMiddlePointHelper(planUpdated, routePlanningUpdated);
                            // The progress widget is reset to the new plan with a helper built
                            // from the rerouted planning.
                            navigatorProgress.setPlan(planUpdated, middlePointHelper);
                            showRoutePlan(planUpdated);
                            isOutOfRouteView.setVisibility(View.GONE);
                            showMessage(getString(R.string.route_plan_updated_message));
                        },
                        throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                            Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        });
    }

    /**
     * Wraps coordinates in an ADDRESS entity whose json is a serialized AddressAndRegion; the
     * region has id 0, an empty name, zero transport mask and both corners at 0,0.
     */
    private EntityWithId createCurrentLocation(double lon, double lat, String address) {
        Coords c = ImmutableCoords.builder().lon(0d).lat(0d).build();
        AddressAndRegion location = ImmutableAddressAndRegion.builder()
                .address(address)
                .region(ImmutableRegion.builder()
                        .region_id(0).name("")
                        .left_top(c).right_bottom(c)
                        .transport_mask(0).build())
                .coordinates(ImmutableCoords.builder().lon(lon).lat(lat).build())
                .build();

        return ImmutableEntityWithId.builder()
                .id(0)
                .type(EntityType.ADDRESS)
                .name(MapUtils.formatCoords(lat, lon))
                .address(location.address())
                .addPoints(location.coordinates().get())
                .json(dataProvider.serialization().toJson(location))
                .build();
    }

    @Override
    public void OnOutOfRoute() {
        runOnUiThreadIfFragmentAlive(() -> {
                    isOutOfRouteView.setVisibility(View.VISIBLE);
                    MusicManager.getInstance().play(getContext(), R.raw.nav_out_of_route);
        });
    }

    @Override
    public void OnReturnToRoute() {
        runOnUiThreadIfFragmentAlive(() -> {
                    isOutOfRouteView.setVisibility(View.GONE);
                    MusicManager.getInstance().play(getContext(), R.raw.push_alert);
        });
    }

    @Override
    public void OnGetIntoMetro() {
        runOnUiThreadIfFragmentAlive(() -> {MusicManager.getInstance().play(getContext(), R.raw.nav_in_metro);});
    }

    @Override
    public void OnGetOutFromMetro() {
        runOnUiThreadIfFragmentAlive(() -> {MusicManager.getInstance().play(getContext(), R.raw.nav_out_metro);});
    }

    @Override
    public void OnLostGPS() {
        runOnUiThreadIfFragmentAlive(() -> {MusicManager.getInstance().play(getContext(), R.raw.nav_lost_gps);});
    }

    @Override
    public void OnRoutePlanComplete() {
        runOnUiThreadIfFragmentAlive(() -> {MusicManager.getInstance().play(getContext(), R.raw.nav_route_complete);});
    }


}
