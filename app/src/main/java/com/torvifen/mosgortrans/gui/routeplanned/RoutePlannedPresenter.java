/*
 * Drives the planned-route screen: sharing a point, the finish or a route screenshot, toggling the
 * plan in favorites, creating a reminder, and a step-by-step navigator mode. Each share call zips
 * the share interactor's guid with the URL config and shows or shares the resulting link on the
 * main thread. startNavigatorMode builds the navigator helpers for part 0, then runNavigation
 * starts three streams: a one-second navigation tick, a one-second expected-position tick, and
 * real GPS fixes. These streams share userPoint, userSpeed and userAzimuth, and stopNavigatorMode
 * or updateNavigatorMode tears them down. setRealLocationUpdater must be called before navigation
 * starts when the imitator is off.
 */
package com.torvifen.mosgortrans.gui.routeplanned;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.support.annotation.NonNull;

import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.ISettingsInteractor;
import com.torvifen.mosgortrans.data.IShareInteractor;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.ImmutableStation;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanWithPlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.StationInfo;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.reminder.AlarmActivity;
import com.torvifen.mosgortrans.navigator.MovementCalculator;
import com.torvifen.mosgortrans.navigator.NavigationVector;
import com.torvifen.mosgortrans.navigator.NavigatorNotifications;
import com.torvifen.mosgortrans.navigator.NavigatorState2;
import com.torvifen.mosgortrans.navigator.RoutePartCompleteDetector;
import com.torvifen.mosgortrans.navigator.RoutePartMovement;
import com.torvifen.mosgortrans.navigator.TimeCalculator;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.Preconditions;

import hirondelle.date4j.DateTime;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RoutePlannedPresenter extends Presenter<IRoutePlannedView> implements IRoutePlannedPresenter {
    private static final String LOG_TAG = LogUtils.makeLogTag(RoutePlannedPresenter.class);
    /**
     * Wall-clock milliseconds of the last real fix whose string form differed from lastVector;
     * navigationTick zeroes speed and azimuth once this is more than 30000 ms old.
     */
    private long lastPointTime = 0;
    /**
     * String form of the last distinct real NavigationVector, compared case-insensitively to
     * detect a changed fix.
     */
    private String lastVector = "";
    private DataProvider dataProvider;
    private IFavoritesInteractor favoritesInteractor;
    /**
     * Plan given through setRoutePlan; onFinishClicked and shareScreenshot read it, while
     * navigation works on _routePlan.
     */
    private RoutePlan routePlan;
    private RoutePlan _routePlanOriginal = null;
    /**
     * Only startNavigatorMode and updateNavigatorMode assign it, together with _routePlanOriginal;
     * isInNavigatorMode reports whether it is non-null.
     */
    private RoutePlan _routePlan = null;
    private NavigatorState2 _navigatorState2 = null;
    private MovementCalculator _calc = null;
    private RoutePartMovement partMovement = null;
    private RoutePartCompleteDetector partCompleteDetector = null;
    private NavigatorNotifications _notificationCalc = null;
    private Observable<Location> realLocationUpdater;
    private Coords userPoint = null;
    /**
     * Double.MIN_VALUE is the value used when a fix has no bearing; userSpeed starts at the same
     * value until a fix or a simulated step sets it.
     */
    private double userSpeed = Double.MIN_VALUE;
    private double userAzimuth = Double.MIN_VALUE;
    /**
     * The three tickers below are created by runNavigation and subcribeOnRealLocation and
     * cancelled by stopNavigatorMode and updateNavigatorMode.
     */
    Subscription navigationTicker = null;
    Subscription timeCalcTicker = null;

    TimeCalculator timeCalculator = null;
    Subscription userLocationTicker = null;

    /**
     * Appended to by writeLog and joined by getLog; entries carry their own line breaks where they
     * have any.
     */
    private List<String> log = new ArrayList<>();
    /**
     * Shared by showRoutePlan and both shareEntity overloads, so starting any of them cancels
     * whichever of them is still pending.
     */
    private Subscription subscription;

    private boolean isOnTheRoute = false;
    /**
     * Debug switch passed to the movement calculator on every navigation tick.
     */
    private boolean navigatorDebugModeMoveOutOfRoute = false;
    /**
     * Debug switch that stops using real GPS and lets navigationTick move the marker along the
     * planned path instead.
     */
    private boolean navigatorDebugModeLostGPS = false;
    @NonNull
    IGeocodingInteractor geocoding;
    /**
     * Period in seconds of both navigation intervals, and the divisor when a simulated step is
     * turned into a speed.
     */
    final int dt = 1;
    @NonNull
    private final ISerialization serialization;
    @NonNull
    private final IPreferencesInteractor preferences;
    @NonNull
    private final IShareInteractor shareInteractor;

    @Inject
    public RoutePlannedPresenter(DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
        this.favoritesInteractor = dataProvider.localStateInteractor().favorites();
        geocoding = dataProvider.geocodingInteractor();
        serialization = dataProvider.serialization();
        preferences = dataProvider.localStateInteractor().preferences();
        shareInteractor = dataProvider.shareInteractor();
    }

    @NonNull
    public ISerialization getSerialization() {
        return serialization;
    }

    @Override
    public void setRoutePlan(RoutePlan routePlan) {
        this.routePlan = routePlan;
    }

    @Override
    public void shareEntity(ShareTypes shareType, EntityWithId point) {
        final Coords c = point.points().get(0);
        com.torvifen.mosgortrans.data.internal.thrift7.Coords coord = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(c.lon(), c.lat());
        ShareEntity shareEntity = new ShareEntity(shareType, point.name(), coord);
        // Cancels a share or delayed plan display still in flight so two results never race to the
        // view.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        final IShareInteractor shareInteractor = dataProvider.shareInteractor();
        ISettingsInteractor settingsInteractor = dataProvider.settingsInteractor();
        Observable<String> observable = Observable.zip(shareInteractor.shareEntity(shareEntity), settingsInteractor.getUrlConfig(), (guid, urlConfig) -> {
            String url = null;
            if (shareType == ShareTypes.Finish) {
                url = urlConfig.share_point() + "?guid=" + guid;
            } else if (shareType == ShareTypes.Place) {
                url = urlConfig.share_point() + "?guid=" + guid;
            } else if (shareType == ShareTypes.Route) {
                url = urlConfig.shred_route() + "?guid=" + guid;
            }
            return url;
        });
        // Network work runs on the io scheduler; results come back on the main thread so the view
        // can be touched.
        Subscription s = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    IRoutePlannedView view = view();
                    if (view != null) {
                        if (shareType == ShareTypes.Finish) {
                            view.showShareMessage(url, R.string.text_to_share_finish);
                        } else if (shareType == ShareTypes.Place) {
                            view.showShareMessage(url, R.string.text_to_share_place);
                        } else if (shareType == ShareTypes.Route) {
                            view.showShareMessage(url, R.string.text_to_share_route);
                        }
                    }
                }, e -> {
                    LogUtils.error(LOG_TAG, "", e);
                    IRoutePlannedView view = view();
                    if (view != null) {
                        view.showMessage(e.getMessage());
                    }
                });

        unsubscribeOnUnbindView(s);
    }

    @Override
    public void onFinishClicked() {
        final int partsSize = routePlan.parts().size();
        final int lastStopsSize = routePlan.parts().get(partsSize - 1).stops().size();
        final int lastPointsSize = routePlan.parts().get(partsSize - 1).points().size();
        final StationInfo stationInfo = routePlan.parts().get(partsSize - 1).stops().get(lastStopsSize - 1);
        EntityWithId entityWithId = ImmutableEntityWithId.builder().id(stationInfo.station_id()).name(stationInfo.name())
                .points(Collections.singletonList(routePlan.parts().get(partsSize - 1).points().get(lastPointsSize - 1))).type(EntityType.STATION).json("").build();
        shareEntity(ShareTypes.Finish, entityWithId);
    }

    @Override
    public String serialize(RoutePlan routePlan) {
        return getSerialization().toJson(routePlan);
    }

    @Override
    public IGeocodingInteractor getGeocoding() {
        return geocoding;
    }


    private void addRoutePlanToFavorite(ImmutableEntityWithId favorite) {
        favoritesInteractor.addToFavorites(favorite);
    }

    private void removeRoutePlanFromFavorite(ImmutableEntityWithId favorite) {
        favoritesInteractor.removeFromFavorites(favorite);
    }

    @Override
    public ImmutableEntityWithId getEntityWithIdFromRoutePlan(RoutePlanning2 routePlanning, RoutePlan routePlan, String json) {
        final String pointA;
        if (routePlanning != null && routePlanning.pointA() != null) {
            pointA = routePlanning.pointA().name();
        } else {
            pointA = routePlan.parts().get(0).stops().get(0).name();
        }
        final int partStopsSize = routePlan.parts().get(routePlan.parts().size() - 1).stops().size();
        final String pointB;
        if (routePlanning != null && routePlanning.pointB() != null) {
            pointB = routePlanning.pointB().name();
        } else {
            pointB = routePlan.parts().get(routePlan.parts().size() - 1).stops().get(partStopsSize - 1).name();
        }
        final String name = pointA + " - " + pointB;
        ImmutableRoutePlanWithPlanning.Builder buider = ImmutableRoutePlanWithPlanning.builder().routePlan(routePlan);
        if (routePlanning != null) {
            buider.routePlanning(routePlanning);

        }
        if (json != null) {
            // The json argument is a serialized list of plans, stored as the alternatives next to
            // the chosen one.
            buider.routePlans(serialization.toRouteListPlan(json));
        }
        RoutePlanWithPlanning planWithPlanning = buider.build();
        final String jsonRouteWithPlaning = serialization.toJson(planWithPlanning);
        int restrictTransportValue = 0;
        // Combines the transport restrictions into one bitmask, e.g. values 1 and 4 give 5.
        for (Integer transport : routePlanning.restrictTransport()) {
            restrictTransportValue |= transport;
        }
        int pointAHash = routePlanning.pointA() != null ? routePlanning.pointA().name().hashCode() : 0;
        int pointBHash = routePlanning.pointB() != null ? routePlanning.pointB().name().hashCode() : 0;
        int pointMHash = routePlanning.pointM().isPresent() && routePlanning.pointM().get() != null ? routePlanning.pointM().get().name().hashCode() : 0;
        // Example: name hashes hA, hB and hM, restrictions 5 and walk type value 2 give hA ^ hB ^
        // hM ^ 5 ^ 512; the shift by 8 keeps the walk type out of the low bits used by small
        // transport values.
        int id = pointAHash ^ pointBHash ^ pointMHash ^ restrictTransportValue ^ (routePlanning.walkPlanningType().value << 8);
        return ImmutableEntityWithId.builder()
                .id(id)
                .name(name)
                .type(EntityType.ROUTE_PLAN_WITH_PLANNING)
                .json(jsonRouteWithPlaning)
                .build();
    }

    @Override
    public void showRoutePlan(final RoutePlan routePlan) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = Observable.timer(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    IRoutePlannedView view = view();
                    if (view != null) {
                        view.showRoutePlan(routePlan);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));

    }


    @Override
    public void addToFavoriteClicked(RoutePlanning2 routePlanning, RoutePlan routePlan, String json) {
        ImmutableEntityWithId entityWithId = getEntityWithIdFromRoutePlan(routePlanning, routePlan, json);
        if (isRoutePlanInFavorite(entityWithId)) {
            removeRoutePlanFromFavorite(entityWithId);
            view().setAddToFavoriteButton();
        } else {
            addRoutePlanToFavorite(entityWithId);
            view().setRemoveFromFavoriteButton();
        }
    }

    @Override
    public boolean isRoutePlanInFavorite(ImmutableEntityWithId routeWithPlaning) {
        return favoritesInteractor.isEntityInFavorite(routeWithPlaning);
    }

    @Override
    public void handlePageChange(int position) {
        IRoutePlannedView view = view();
        if (view != null) {
            view.setSelectedDot(position);
            view.setTransferTabColor(position);
            view.updateRoutePlan(position);
        }
    }

    @Override
    public void createReminder(Activity activity, RoutePlan route) {
        if (isWalkRoute(route)) {
            IRoutePlannedView view = view();
            if (view != null) {
                view.showMessage(R.string.cant_create_reminders_for_walking_routes);
            }
        } else if (isBikeRoute(route)) {
            IRoutePlannedView view = view();
            if (view != null) {
                view.showMessage(R.string.cant_create_reminders_for_bike_routes);
            }
        } else if (isWalkAndMetroRoute(route)) {
            IRoutePlannedView view = view();
            if (view != null) {
                view.showMessage(R.string.cant_create_reminders_for_metro_routes);
            }
        } else {
            for (RoutePart part : route.parts()) {
                List<StationInfo> stops = part.stops();
                TransportTypes transportType = TransportTypes.findByValue(part.transport().transport_type());
                if (!TransportTypes.isWalk(transportType) &&
                        !TransportTypes.isMetro(transportType) &&
                        stops != null &&
                        stops.get(0) != null) {
                    // The alarm screen gets only the stop's id and name; region, position and
                    // reverse id are filled with zeros.
                    Station station = ImmutableStation.builder()
                            .station_id(stops.get(0).station_id())
                            .name(stops.get(0).name())
                            .region(0)
                            .pos(ImmutableCoords.builder()
                                    .lon(0.)
                                    .lat(0.)
                                    .build())
                            .reverse_id(0)
                            .build();
                    List<Route> alarmRoutes = new ArrayList<>(1);
                    alarmRoutes.add(part.transport());
                    AlarmActivity.startActivity(activity, station, alarmRoutes, serialization, 1);
                    // Only one reminder is created, for the first matching part.
                    break;
                }
            }
        }
    }

    @Override
    public void onShareClicked() {
        view().showShareDialog();
    }

    /**
     * True when every part is walking, and also for a null plan or one with no parts.
     */
    private boolean isWalkRoute(RoutePlan routePlan) {
        boolean result = true;
        if (routePlan != null) {
            for (RoutePart part : routePlan.parts()) {
                TransportTypes transportType = TransportTypes.findByValue(part.transport().transport_type());
                if (!TransportTypes.isWalk(transportType)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True when every part is walking or cycling, so an all-walk plan also passes.
     */
    private boolean isBikeRoute(RoutePlan routePlan) {
        boolean result = true;
        if (routePlan != null) {
            for (RoutePart part : routePlan.parts()) {
                TransportTypes transportType = TransportTypes.findByValue(part.transport().transport_type());
                if (!TransportTypes.isWalk(transportType) && !TransportTypes.isBike(transportType)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * True when every part is walking or metro, so an all-walk plan also passes.
     */
    private boolean isWalkAndMetroRoute(RoutePlan routePlan) {
        boolean result = true;
        if (routePlan != null) {
            for (RoutePart part : routePlan.parts()) {
                TransportTypes transportType = TransportTypes.findByValue(part.transport().transport_type());
                if (!TransportTypes.isWalk(transportType) && !TransportTypes.isMetro(transportType)) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    @Override
    public void shareScreenshot(RoutePlanning2 routePlanning) {
        if (countOfStops(routePlan) <= 40) {
            view().expandAllRouteParts();
        }
        view().getScreenshot(bitmap -> shareEntity(bitmap, routePlanning));
    }

    /**
     * Stops of parts whose transport type is UNKNOWN are not counted.
     */
    private int countOfStops(RoutePlan route) {
        int count = 0;
        for (RoutePart part : route.parts()) {
            if (part.transport().transport_type() != TransportTypes.UNKNOWN.value) {
                count += part.stops().size();
            }
        }
        return count;
    }

    @Override
    public void shareEntity(Bitmap bitmap, RoutePlanning2 routePlanning) {
        IRoutePlannedView view1673fix = view();
        if (view1673fix != null) {
            view1673fix.mgta1673fix();
        }
        // Only the first coordinate of each point is sent.
        final Coords c = routePlanning.pointB().points().get(0);
        com.torvifen.mosgortrans.data.internal.thrift7.Coords coord = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(c.lon(), c.lat());
        ShareEntity shareEntity = new ShareEntity(ShareTypes.Route, routePlanning.pointB().address().isPresent() ? routePlanning.pointB().address().get() : routePlanning.pointB().name(), coord);
        final Coords c1 = routePlanning.pointA().points().get(0);
        com.torvifen.mosgortrans.data.internal.thrift7.Coords coordStart = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(c1.lon(), c1.lat());
        shareEntity.setStart(coordStart);
        shareEntity.setName_start(routePlanning.pointA().address().isPresent() ? routePlanning.pointA().address().get() : routePlanning.pointA().name());
        if (routePlanning.pointM().isPresent()) {
            final EntityWithId pointM = routePlanning.pointM().get();
            final Coords cMid = pointM.points().get(0);
            com.torvifen.mosgortrans.data.internal.thrift7.Coords coordMid = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(cMid.lon(), cMid.lat());
            shareEntity.setMid(coordMid);
            shareEntity.setName_mid(pointM.address().isPresent() ? pointM.address().get() : pointM.name());
        }
        shareEntity.setImage(getByteBuffer(bitmap));

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        final IShareInteractor shareInteractor = dataProvider.shareInteractor();
        ISettingsInteractor settingsInteractor = dataProvider.settingsInteractor();
        Observable<String> observable = Observable.zip(shareInteractor.shareEntity(shareEntity), settingsInteractor.getUrlConfig(), (guid, urlConfig) -> urlConfig.shred_route() + "?guid=" + guid);
        Subscription s = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(url -> {
                    IRoutePlannedView view = view();
                    if (view != null) {
                        view.loadFinished();
                        AndroidUtils.share(view.getContext(), view.getContext().getString(R.string.text_to_share_route, url));
                    }
                }, e -> {
                    LogUtils.error(LOG_TAG, "", e);
                    IRoutePlannedView view = view();
                    if (view != null) {
                        view.loadingFailed(R.string.no_connection_with_server);
                    }
                });

        unsubscribeOnUnbindView(s);
    }

    /**
     * Encodes the bitmap as JPEG at quality 100 and wraps the bytes in a buffer for the share
     * entity.
     */
    private ByteBuffer getByteBuffer(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        return ByteBuffer.wrap(byteArray);
    }

    @Override
    public boolean isInNavigatorMode() {
        return _routePlan != null;
    }

    @Override
    public RoutePlan plan() {
        return _routePlan;
    }

    @Override
    public RoutePlan originalPlan() {
        return _routePlanOriginal;
    }

    private void writeLog(String msg) {
        log.add(msg);
    }

    private void clearLog(String msg) {
        log.clear();
    }


    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        for (String msg : log) {
            sb.append(msg);
        }
        return sb.toString();
    }

    /**
     * Requires _routePlan to be set. The imitator speed is 1 unless the imitator is enabled and is
     * passed to navigationTick only for its log line. The tick counter starts at 0 and rises by
     * one per dt, so with dt of 1 it approximates seconds since start.
     */
    private void runNavigation() {
        Preconditions.checkIsTrue(_routePlan != null);

        int imitatorSpeed = preferences.isNavigatorImitatorEnabled() ? preferences.navigatorImitatorSpeed() : 1;

        isOnTheRoute = true;
        // onBackpressureDrop skips ticks that arrive while the main thread is still handling an
        // earlier one.
        navigationTicker = Observable.interval(dt, dt, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((aLong) -> navigationTick(aLong.intValue(), imitatorSpeed), (throwable) -> {
                    Timber.e(throwable, "Ошибка навигации");
                    writeLog("Ошибка навигации");
                });
        unsubscribeOnUnbindView(navigationTicker);
        // With the imitator on, no GPS stream is used and navigationTick moves the marker itself.
        if (!preferences.isNavigatorImitatorEnabled()) {
            subcribeOnRealLocation();
        }
        // Built with the configured imitator speed even when the imitator is off.
        timeCalculator = TimeCalculator.create(_routePlan, preferences.navigatorImitatorSpeed());
        // Captured once, so both lambdas below measure elapsed time from the same start.
        DateTime startTime = DateTime.now(TimeZone.getDefault());
        final Observable<NavigationVector> timer = Observable.interval(dt, dt, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(Schedulers.computation())
                .map(time -> {
                    DateTime currentTime = DateTime.now(TimeZone.getDefault());
                    final double secondsWalked = startTime.numSecondsFrom(currentTime);
                    return timeCalculator.calcLocationBySecondsFromStart(secondsWalked);
                });


        timeCalcTicker = timer
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((NavigationVector vector) -> {
                    view().showExpectedLocationAt(vector);
                    if (userPoint != null) {
                        DateTime currentTime = DateTime.now(TimeZone.getDefault());
                        double secondsWalked = startTime.numSecondsFrom(currentTime);
                        double progress = TimeCalculator.getPlanProgressByTime(_routePlan, _navigatorState2.getRoutePartIndex(), userPoint, preferences.navigatorImitatorSpeed());

                        // Total distance is the sum of every part's distance, recomputed on each
                        // tick.
                        int totalDistance = Observable.from(_routePlan.parts())
                                .map(p -> p.distance())
                                .reduce((a, b) -> a + b).toBlocking().first();
                        int meters = (int) (totalDistance * (1 - progress));
                        int seconds = (int) (_routePlan.time() * (1 - progress));
                        view().showProgress(progress, meters, seconds);
                        _notificationCalc.setIdealCoords(vector.coords);

                    }
                }, (throwable) -> {
                    Timber.e(throwable, "Ошибка навигации"
                    );
                    writeLog("Ошибка навигации");
                });
        unsubscribeOnUnbindView(timeCalcTicker);

    }

    /**
     * Cancels any earlier GPS subscription, then subscribes again only when neither the imitator
     * nor the lost-GPS debug mode is on. distinctUntilChanged drops repeated Location objects, and
     * debounce passes a fix only after one second with no newer one.
     */
    private void subcribeOnRealLocation() {
        if (userLocationTicker != null) {
            userLocationTicker.unsubscribe();
        }
        if (!(preferences.isNavigatorImitatorEnabled() || navigatorDebugModeLostGPS)) {
            userLocationTicker = realLocationUpdater
                    .subscribeOn(Schedulers.newThread())
                    .distinctUntilChanged()
                    .debounce(1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(location -> {
                                final Coords point = ImmutableCoords.builder().lon(location.getLongitude()).lat(location.getLatitude()).build();
                                final double speed = location.getSpeed();
                                final double azimuth;
                                // A missing bearing is stored as Double.MIN_VALUE instead of a
                                // real angle.
                                if (location.hasBearing()) {
                                    azimuth = location.getBearing();
                                } else {
                                    azimuth = Double.MIN_VALUE;
                                }
                                return new NavigationVector(point, speed, azimuth);

                            }
                    )
                    .doOnNext((NavigationVector v) -> {
                        userPoint = v.coords;
                        userSpeed = v.speed;
                        userAzimuth = v.azimuth;
                    })
                    .subscribe(v -> {

                                Timber.d("update real location to " + v.toString());
                                writeLog("update real location to " + v.toString());
                                // lastPointTime moves only when the fix really changes, which lets
                                // navigationTick detect a stalled signal.
                                if (!lastVector.equalsIgnoreCase(v.toString())) {
                                    lastPointTime = System.currentTimeMillis();
                                    lastVector = v.toString();
                                }
                                // Feeds the real position to the part movement model and to the
                                // notification calculator.
                                partMovement.setRealMovement(v);
                                _notificationCalc.setRealCoords(v.coords);
                            },
                            t -> {
                                Timber.e(t, "Ошибка определения местоположения");
                                writeLog("Ошибка определения местоположения\n");
                            });
            unsubscribeOnUnbindView(userLocationTicker);
        }
    }

    /**
     * Does nothing until a user position exists. Within the first 10 ticks, a user more than 1000
     * m from the start cancels navigation. The route ends when the part detector reports
     * completion and the remaining distance is under the configured threshold; otherwise a
     * completed part moves navigation to the next part. After that the marker is placed and shown.
     */
    private void navigationTick(int aDt, int imitatorSpeed) {
        if (userPoint != null) {
            final boolean isCompleted = partCompleteDetector.isComplete(userPoint);

            _calc.setModeMoveOutOfRoute(navigatorDebugModeMoveOutOfRoute);


            double distanceToDestination = _calc.distanceToDestination(userPoint);
            // The aDt check limits the start-distance test to the opening seconds so a user later
            // far from point A is not cancelled.
            if (_calc.distanceToStart(userPoint) > 1000.0 && aDt < 10) {
                stopNavigatorMode(false);
                view().showMessage(R.string.more_than_1km_to_point_a);
                return;
            } else
            if (isCompleted && distanceToDestination < preferences.navigatorPartCompleteDistance()) {
                writeLog("Маршрут завершен\n");
                // Times print as minutes:seconds without padding, e.g. 125 becomes "2:5".
                writeLog(String.format("Ожидавшееся время прохождения %d:%d\n", _routePlan.time() / 60, _routePlan.time() % 60));
                writeLog(String.format("Реальное время прохождения %d:%d\n", aDt / 60, aDt % 60));
                writeLog(String.format("Скорость прохождения %dх\n", imitatorSpeed));
                stopNavigatorMode(true);
                view().showNavigationComplete();
                return;
            }
            if (isCompleted) {
                // Moving to the next part needs new state, a new movement model and a new
                // completion detector for the new index, in this order, since both helpers are
                // bound to one part index.
                _navigatorState2 = _calc.doNextPart();
                _calc.updateState(_navigatorState2);
                _notificationCalc.changeToRoutePart(_navigatorState2.getRoutePartIndex());
                view().showRoutePartPage(_routePlan, _navigatorState2.getRoutePartIndex());
                partMovement = RoutePartMovement.create(_routePlan, _navigatorState2.getRoutePartIndex(), preferences.navigatorImitatorSpeed());
                partCompleteDetector = RoutePartCompleteDetector.create(_routePlan, _navigatorState2.getRoutePartIndex(), preferences);
            }

            // The argument is true unless the app is in developer mode.
            final NavigationVector v = partMovement.getMovement(!((App) view().getContext().getApplicationContext()).isDeveloperMode());

            double distanceNext = _calc.distanceToDestination(v.coords);
            double distanceToCurrentPartLastPoint = _calc.distanceToCurrentPartLastPoint(v.coords);
            double distanceToCurrentPoint = _calc.distanceToCurrentPoint(v.coords);


            writeLog(String.format("Шаг %d: пользователь %s " +
                    "состояние %s " +
                    "до цели %f " +
                    "на след шаге %f " +
                    "до конца участка %f " +
                    "до current %f\n",
                    aDt, userPoint.toString(), _navigatorState2.toString(),
                    distanceToDestination,
                    distanceNext, distanceToCurrentPartLastPoint,
                    distanceToCurrentPoint));


            // With no usable GPS (imitator, a metro part or lost-GPS mode) the marker jumps to the
            // computed point, with speed as step distance divided by dt and azimuth from the step
            // direction.
            if (preferences.isNavigatorImitatorEnabled() || _calc.isMetroAtCurrentPart() || navigatorDebugModeLostGPS) {
                //двигаем наш маркер к точке, которую навигатор проложил на маршруте
                userSpeed = MovementCalculator.stepDistance(userPoint, v.coords) / dt;
                userAzimuth = MovementCalculator.stepAzimuth(userPoint, v.coords);
                userPoint = v.coords;
                _notificationCalc.setRealCoords(userPoint);

            } else {
                // With real GPS the last fix is kept, but after 30 s without a changed fix the
                // marker is shown as stationary.
                if (System.currentTimeMillis() - lastPointTime > 30000) {
                    userSpeed = 0;
                    userAzimuth = 0;
                }
            }
            view().showUserAt(new NavigationVector(userPoint, userSpeed, userAzimuth));
        }
    }

    @Override
    public void startNavigatorMode(RoutePlan routePlan) {
        _routePlanOriginal = _routePlan = routePlan;
        _navigatorState2 = NavigatorState2.create(_routePlan);
        _calc = new MovementCalculator(_navigatorState2);
        partMovement = RoutePartMovement.create(_routePlan, 0, preferences.navigatorImitatorSpeed());
        partCompleteDetector = RoutePartCompleteDetector.create(_routePlan, 0, preferences);
        _notificationCalc = new NavigatorNotifications(routePlan, view());
        view().showToolbarInNavigationMode(true);
        view().showNavigatorDetails(_routePlan);
        view().showRoutePartPage(_routePlan, 0);
        runNavigation();
    }

    @Override
    public void stopNavigatorMode(boolean success) {
        if (timeCalcTicker != null && !timeCalcTicker.isUnsubscribed()) {
            timeCalcTicker.unsubscribe();
            timeCalcTicker = null;
        }

        if (navigationTicker != null && !navigationTicker.isUnsubscribed()) {
            navigationTicker.unsubscribe();
            navigationTicker = null;
        }
        if (userLocationTicker != null && !userLocationTicker.isUnsubscribed()) {
            userLocationTicker.unsubscribe();
            userLocationTicker = null;
        }
        _calc = null;
        partMovement = null;
        partCompleteDetector = null;
        _notificationCalc = null;
        _navigatorState2 = null;
        userPoint = null;
        view().showToolbarInNavigationMode(false);

        if (!success) {
            view().showNavigationCancelled();
        }

    }

    @Override
    public void updateNavigatorMode(RoutePlan routePlan) {
        if (timeCalcTicker != null && !timeCalcTicker.isUnsubscribed()) {
            timeCalcTicker.unsubscribe();
            timeCalcTicker = null;
        }

        if (navigationTicker != null && !navigationTicker.isUnsubscribed()) {
            navigationTicker.unsubscribe();
            navigationTicker = null;
        }
        if (userLocationTicker != null && !userLocationTicker.isUnsubscribed()) {
            userLocationTicker.unsubscribe();
            userLocationTicker = null;
        }
        _calc = null;
        partMovement = null;
        partCompleteDetector = null;
        _notificationCalc = null;
        _navigatorState2 = null;
        userPoint = null;
        _routePlanOriginal = _routePlan = routePlan;

        _navigatorState2 = NavigatorState2.create(_routePlan);
        _calc = new MovementCalculator(_navigatorState2);
        partMovement = RoutePartMovement.create(_routePlan, 0, preferences.navigatorImitatorSpeed());
        partCompleteDetector = RoutePartCompleteDetector.create(_routePlan, 0, preferences);
        _notificationCalc = new NavigatorNotifications(routePlan, view());
        view().showNavigatorDetails(_routePlan);
        view().showRoutePartPage(_routePlan, 0);
        runNavigation();

    }

    @Override
    public void navigatorDebug() {
        view().showNavigatorDebugDialog(plan());
    }

    @Override
    public void adjustNavigatorPager() {
        view().showRoutePartPage(_routePlan, _navigatorState2.getRoutePartIndex());

    }

    public void setNavigatorDebugModeMoveOutOfRoute(boolean value) {
        navigatorDebugModeMoveOutOfRoute = value;
    }

    /**
     * Turning it on stops the GPS stream and parks the user at the calculator's current point with
     * zero speed, after which navigationTick moves the marker along the plan. Turning it off
     * resubscribes, which subscribes only if the imitator is off. Expects navigation to be
     * running.
     */
    public void setNavigatorDebugModeLostGPS(boolean value) {
        navigatorDebugModeLostGPS = value;
        if (navigatorDebugModeLostGPS) {
            userLocationTicker.unsubscribe();
            userPoint = _calc.currentPoint();
            userSpeed = 0.0;
            userAzimuth = Double.MIN_VALUE;

        } else {
            subcribeOnRealLocation();
        }
    }

    /**
     * Must be set before navigation starts with the imitator off, because subcribeOnRealLocation
     * subscribes to it directly.
     */
    public void setRealLocationUpdater(Observable<Location> realLocationUpdater) {
        this.realLocationUpdater = realLocationUpdater;
    }
}
