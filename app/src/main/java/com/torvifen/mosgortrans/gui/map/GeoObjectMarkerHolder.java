/*
 * Keeps one vehicle's Google Maps marker and moves it along its route, with positions measured as
 * distances along a route polyline. Route geometry is loaded once per route and direction into a
 * static map that every holder shares (prepareRoute). New reports come in through
 * processToPosition or processToPositionNew. These derive a speed and a target distance and start
 * a segment through animateToLinear and newAnimationLinear. animateOneFrame turns elapsed time
 * into a fraction, and animateLinear converts the distance to coordinates and bearing, which it
 * writes into the shared AnimationStatusHolder for this dev_id. processByTimeout extrapolates when
 * no report arrives, status values pick the marker alpha in updateMarkerOpacity, and updateIcon
 * rebuilds bitmaps only when the icon key changes.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.gui.map.transportanimation.AnimationStatusHolder;
import com.torvifen.mosgortrans.gui.map.transportanimation.OriginalRoute;
import com.torvifen.mosgortrans.gui.map.transportanimation.RouteId;
import com.torvifen.mosgortrans.gui.map.transportanimation.SimpleCoords;
import com.torvifen.mosgortrans.util.MapUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class GeoObjectMarkerHolder {
    public Marker marker;

    public void setMarker(Marker mark) {
        marker = mark;
    }

    /**
     * Hides the marker before removing it, then drops the reference, so a second call does
     * nothing.
     */
    public void removeMarker() {
        if (marker != null) {
            marker.setVisible(false);
            marker.remove();
            marker = null;
        }
    }

    /**
     * Shared by all holders and keyed by route and direction, so vehicles on the same route reuse
     * one OriginalRoute; access goes through a lock on the map itself.
     */
    private static Map<RouteId, OriginalRoute> origRoutes = new HashMap<>();

    public static boolean bLinearAnimation = true;
    public static boolean enableStartupAnimation = true;
    public static boolean processByServerSpeed = false;

    /**
     * Seconds; processToPositionNew uses it as the animation length, and newAnimationLinear
     * multiplies durations by 1000 to get milliseconds.
     */
    public static long DEF_DT = 30;
    /**
     * Threshold for processToPositionNew: a target further than this from the animated position,
     * in either direction, makes the marker jump instead of animating. Units match the linear
     * positions (metres, given the m/s speeds).
     */
    public static int MAX_WAY_LEN = 950;

    public static boolean bProcessServDT = false;

    /**
     * processToPosition treats a backwards step larger than this as a back move and jumps; smaller
     * backward steps are animated.
     */
    public static int MIN_BACK_DELTA = 100;

    public static double durationTimeoutMultiplyer = 1.2;
    /**
     * processByTimeout multiplies the speed by this on every call, so repeated timeouts slow the
     * marker geometrically, e.g. 10 → 9.5 → 9.025 m/s.
     */
    public static double timeoutDownVK = 0.95;
    public static double defaultStartSpeed = 5.; // m/s
    public static double defaultMaxSpeed = 20.; // m/s
    /**
     * Animation length in seconds for startup and timeout extrapolation.
     */
    public static double defaultStartDuration = 90.; //sec
    public static double defaultMaxDuration = 90.; //sec
    /**
     * Jump threshold used by processToPosition, separate from MAX_WAY_LEN, which
     * processToPositionNew uses.
     */
    public static double maxWayLen = 950.;

    /**
     * Status codes double as indexes into STATUS_OPACITY, e.g. STATUS_TIMEOUTED (2) gives alpha
     * 0.3.
     */
    public static int STATUS_REGULAR = 0;
    public static int STATUS_PROCESS_TIMEOUT = 1;
    public static int STATUS_TIMEOUTED = 2;
    public static int STATUS_IN_ZONE = 3;
    public static int STATUS_BACK_MOVE = 4;

    /**
     * setStatus clamps out-of-range codes to the last entry, so an unknown status gets the
     * back-move alpha of 0.5.
     */
    public static float STATUS_OPACITY[] = {1.0f, 0.6f, 0.3f, 0.15f, 0.5f};
    public static boolean bUpdateMarkerOpacity = true;

    /**
     * Milliseconds between alpha toggles while the status is STATUS_BACK_MOVE.
     */
    static long MARKER_FLASH_TIME = 1000;

    public boolean bDevTitleSet = false;

    /**
     * Lock used only by cancelAnimation.
     */
    private final Object animation = new Object();

    public GeoObject geoObject;
    public GeoObject lastGeoObject;

    public BitmapKey lastKey = null;
    public BitmapKey newBitmapKey = null;

    public Bitmap lastTinyBitmap = null;
    public Bitmap lastSmallBitmap = null;
    public Bitmap lastLargeBitmap = null;

    public Bitmap tinyBitmap = null;
    public Bitmap smallBitmap = null;
    public Bitmap largeBitmap = null;

    public boolean crashed = false;
    public boolean hidden = false;
    public IMapController mapController;
    public boolean changingSizeOfTransportIcon;

    public Detalization currentIconDetail = Detalization.UNDEFINED;

    OriginalRoute origRoute = null;

    RouteId origRouteId = null;

    /**
     * Current segment: frames place the marker at curAnimStartL + curAnimWayL * fraction, and
     * curAnimPosL holds the last computed position.
     */
    double curAnimStartL;
    double curAnimPosL = 0;
    double curAnimWayL;

    int errCount = 0;

    OriginalRoute.LinearSeqResult lastAnimRes = null;

    public long currentTime;

    public double currentLat;
    public double currentLon;

    public double lastLat;
    public double lastLon;

    public double latDistance;
    public double lonDistance;

    public long lastTime;
    public long duration;
    public long updateTime;

    public int bearing;

    public float maxFraction;

    public double maxLon;
    public double maxLat;

    public int maxBearing;
    public int maxPart;


    int distCount = 0;

    public int iconsUpdatedCount = 0;

    private DataProvider dataProvider;
    private MapBitmaps mapBitmaps;
    private Context context;
    /**
     * Shared table keyed by dev_id; the holder fetches its own AnimationStatusHolder from it the
     * first time it needs one.
     */
    private final Map<Long, AnimationStatusHolder> animationList;
    public GoogleMap googleMap;

    AnimationStatusHolder curAnimStatus = null;

    /**
     * A negative value means the vehicle has not been placed on the route yet; processToPosition
     * and processByTimeout check for that.
     */
    public double curLinearPos = -1;
    public double curPredictPos = -1;
    public double prevLinearPos = -1;
    public double prevPredictPos = -1;
    public double prevLinearV = 0;
    public double curLinearV = 0;
    public double curWayLen = -1;
    public double curError = 0;

    double durationSumm = 0;
    long durationCount = 0;
    public double durationMid = 60;
    public double lastDuration = -1;

    public int timeoutProcessCount = 0;

    /**
     * Set while a process call runs, so processByTimeout does not start an animation in the middle
     * of an update. It still updates its prediction fields first.
     */
    private boolean bInUpdate = false;

    boolean startupAnimated = false;

    /**
     * Local time in ms of the last update or startup animation; 0 until the first one.
     */
    long lastUpdateTime = 0;
    long lastDataUpdateTime = 0;
    /**
     * 1/3.6, e.g. 36 km/h × 0.2778 ≈ 10 m/s.
     */
    public double speedTransformK = 0.2777777777778; // km/h to m/s


    int startupCount = 0;

    Coords startupCoord = null;

    Coords prevCoord = null;
    Coords curCoord = null;

    double startupLinearPos = -1;
    long startupdatetime = 0;

    /**
     * Server datetime of the last accepted report; -1 makes any non-negative datetime count as
     * newer in isNewerObject.
     */
    long lastProcessDatetime = -1;

    public int sameCoordCount = 0;

    public long lastDt = 0;
    int prevServDT = 0;

    int curStatus = STATUS_REGULAR;
    float curMarkerOpacity = 1.0f;
    boolean bMarkerOpacityInFlash = false;
    long lastMarkerOpacityInFlashTime = 0;


    /**
     * Keeps the collaborators. The route and geoObject are set later, and prepareRoute must run
     * before any animation because newAnimationLinear dereferences origRoute.
     */
    public GeoObjectMarkerHolder(DataProvider dataProvider, GoogleMap googleMap,
                                 MapBitmaps mapBitmaps, Map<Long, AnimationStatusHolder> animatonList,
                                 boolean changingSizeOfTransportIcon, Context context,
                                 IMapController mapController) {
        this.dataProvider = dataProvider;
        this.googleMap = googleMap;
        this.mapBitmaps = mapBitmaps;
        this.changingSizeOfTransportIcon = changingSizeOfTransportIcon;
        this.context = context;
        this.animationList = animatonList;
        this.mapController = mapController;
    }

    private boolean isSimpleAnimation() {
        return (!((origRoute != null) && (origRoute.loaded())));
    }

    /**
     * Returns false only when no geoObject is set. origRouteId is built once from the first
     * geoObject and then kept. The first holder to ask for a route creates it and calls load()
     * while holding the lock; later holders get the same instance.
     */
    public boolean prepareRoute() {
        if (geoObject == null) return false;
        if (origRouteId == null) {
            origRouteId = new RouteId(geoObject.route_id(), geoObject.dir_id());
        }

        synchronized (origRoutes) {
            if (origRoutes.get(origRouteId) == null) {
                origRoute = new OriginalRoute(geoObject.route_id(), geoObject.dir_id(), dataProvider);
                origRoutes.put(origRouteId, origRoute);
                origRoute.load();
            } else {
                origRoute = origRoutes.get(origRouteId);
            }
        }
        return true;
    }

    private long animationStart;
    private long animationEnd;

    /**
     * Time is clamped to the segment end, and fraction = elapsed / length, e.g. start 0, end 30000
     * ms, now 15000 → 0.5. A zero-length or cancelled segment is marked as stopped and snapped to
     * fraction 1.
     */
    public boolean animateOneFrame(long cur_time) {
        if (cur_time > animationEnd) {
            cur_time = animationEnd;
        }
        float maxTime = animationEnd - animationStart;
        if (maxTime <= 0.0f) {
            animationEnd = animationStart;
            return animateLinear(1.0f);
        }
        float curtime = cur_time - animationStart;
        float fraction = curtime / maxTime;

        return animateLinear(fraction);
    }

    /**
     * Duration is in seconds, e.g. 30 → end 30000 ms after now. The segment starts from the
     * current animated position, not the last report, so a target behind it gives a negative way,
     * which is counted in errCount. The opacity field is changed here without touching the marker;
     * updateMarkerOpacity applies the status alpha later.
     */
    public void newAnimationLinear(double endLinearPos, long aduration) {
        animationStart = System.currentTimeMillis();
        duration = aduration;
        animationEnd = animationStart + duration * 1000;
        maxFraction = 0.0f;
        curMarkerOpacity = 0.9f;
        curAnimStartL = curAnimPosL;
        curAnimWayL = endLinearPos - curAnimPosL;
        if (curAnimWayL < 0) errCount++;
        lastAnimRes = origRoute.LinearToCoordsSeq(curAnimPosL, null);

        if (lastAnimRes != null) {
            if (curAnimStatus == null) {
                curAnimStatus = animationList.get(geoObject.dev_id());
            }
            curAnimStatus.actualLatLng = lastAnimRes.coord.getLatLng();
            bearing = lastAnimRes.coord.bearing;
        }
    }

    /**
     * Returns false without a route, or when the distance cannot be converted to coordinates. The
     * previous position is kept so that jumps over 100 m between frames are counted in distCount.
     */
    public boolean animateLinear(float fraction) {
        if (origRoute == null) {
            return false;
        }
        curAnimPosL = curAnimStartL + curAnimWayL * fraction;

        lastAnimRes = origRoute.LinearToCoordsSeq(curAnimPosL, null);
        if (lastAnimRes != null) {
            if (curAnimStatus == null) {
                curAnimStatus = animationList.get(geoObject.dev_id());
            }
            LatLng prevLatLng = curAnimStatus.actualLatLng;
            curAnimStatus.actualLatLng = lastAnimRes.coord.getLatLng();
            if ((prevLatLng != null) && (curAnimStatus.actualLatLng != null)) {
                if (MapUtils.getDistance(prevLatLng, curAnimStatus.actualLatLng) > 100) {
                    distCount++;
                }
            }

            // Records the last frame's fraction, point and heading; processByTimeout and
            // processToPosition use maxFraction to estimate where the marker actually is.
            maxFraction = fraction;
            maxLon = lastAnimRes.coord.lon();
            maxLat = lastAnimRes.coord.lat();
            bearing = lastAnimRes.coord.bearing;
            return true;
        }
        return false;
    }

    public void updateIcon(float zoom) {
        updateIcon(geoObject.transport_type(), geoObject.name(), maxBearing, zoom);
    }

    /**
     * The key combines type, name and normalised heading, so bitmaps are rebuilt only when one of
     * these changes. lastKey is set even after a failure, so a failing key is not retried until it
     * changes.
     */
    public void updateIcon(TransportTypes type, String name, int bearing, float zoom) {
        BitmapKey bk = new BitmapKey(type, name, MapUtils.normalizeAzimuth(bearing), 0);
        newBitmapKey = bk;
        if (bk.equals(lastKey)) {
            return;
        }

        Detalization detalization;
        if (zoom > 14.5f) {
            detalization = Detalization.LOCAL;
        } else {
            detalization = Detalization.AVERAGE;
        }
        if (zoom <= 12.0f) {
            detalization = Detalization.GLOBAL;
        }

        try {
            // Only this branch builds the tiny bitmap; the other branch leaves tinyBitmap as it
            // was.
            if (changingSizeOfTransportIcon) {
                String showName = geoObject.name();
                if (MapController.devMode) {
                    // Dev mode appends the last four characters of dev_id to the label, e.g. name
                    // "M7" with id 123456789 shows "M76789".
                    String idxName = geoObject.dev_id().toString();
                    if (idxName.length() > 4) idxName = idxName.substring(idxName.length() - 4);
                    showName = geoObject.name() + idxName;
                }
                largeBitmap = mapBitmaps.makeIcon1(context, geoObject.transport_type(), showName, bearing);
                smallBitmap = mapBitmaps.makeSmallIcon1(context, geoObject.transport_type(), showName, bearing);
                tinyBitmap = mapBitmaps.makeTinyIcon1(context, geoObject.transport_type(), showName, bearing);
                currentIconDetail = Detalization.UNDEFINED;
                iconsUpdatedCount++;
            } else {
                String showName = geoObject.name();
                if (MapController.devMode) {
                    String idxName = geoObject.dev_id().toString();
                    if (idxName.length() > 4) idxName = idxName.substring(idxName.length() - 4);
                    showName = geoObject.name() + idxName;
                }
                largeBitmap = mapBitmaps.makeIcon1(context, geoObject.transport_type(), showName, bearing);
                smallBitmap = mapBitmaps.makeSmallIcon1(context, geoObject.transport_type(), showName, bearing);
                iconsUpdatedCount++;
            }

            crashed = false;
        } catch (IllegalArgumentException iae) {
            Timber.e(iae, "issue with wrong marker");
            crashed = true;
            cancelAnimation();
        } catch (Exception e) {
            Timber.e(e, "issue with wrong marker");
            crashed = true;
            cancelAnimation();
        }
        lastKey = bk;
    }

    /**
     * Setting end equal to start makes isAnimationRunning false and sends animateOneFrame into its
     * zero-length branch, which snaps to fraction 1.
     */
    public void cancelAnimation() {
        synchronized (animation) {
            animationEnd = animationStart;
        }
    }

    public void setAnimStatus(AnimationStatusHolder stat) {
        curAnimStatus = stat;
    }

    public LatLng getActualLatLng() {

        return (curAnimStatus == null) ? null : curAnimStatus.actualLatLng;
    }

    /**
     * Updates only the shared status holder's position; the marker object itself is not touched
     * here.
     */
    public void moveToPosition(LatLng point) {
        if (curAnimStatus == null) {
            curAnimStatus = animationList.get(geoObject.dev_id());
        }
        curAnimStatus.actualLatLng = point;
    }

    public boolean isAnimationRunning() {
        return (animationEnd != animationStart) ? true : false;
    }

    public boolean hasPoints() {
        return hasPointsNew();
    }

    public boolean hasPointsNew() {
        return ((origRoute != null) && (origRoute.coords != null) && (origRoute.coords.size() != 0));
    }

    public boolean hasBasePoints() {
        return ((origRoute != null) && (origRoute.loaded()));
    }

    @Override

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GeoObjectMarkerHolder that = (GeoObjectMarkerHolder) o;

        return geoObject.dev_id().equals(that.geoObject.dev_id());

    }

    @Override
    public int hashCode() {
        return geoObject.dev_id().hashCode();
    }

    /**
     * Returns -1 until the route is loaded; callers read any negative value as not on the route.
     */
    public double Coords2Linear(Coords coords) {
        if ((origRoute == null) || (!(origRoute.loaded()))) return -1;
        return origRoute.lengthToPoint(coords);
    }

    public SimpleCoords Linear2Coords(double linear) {
        if ((origRoute == null) || (!(origRoute.loaded()))) return null;
        return origRoute.LinearToCoords(linear);
    }


    /**
     * Running mean of all durations, e.g. 30 and 60 give 45.
     */
    protected void recalcDuration(double dur) {
        durationSumm += dur;
        durationCount++;
        durationMid = durationSumm / durationCount;
    }

    /**
     * Extrapolates when no report arrives. Example: speed 10 decays to 9.5, and over 90 s the way
     * is 855, so the new prediction is the current animated position plus 855. Speed, way and
     * prediction are updated even when an update is in progress and the method returns false.
     */
    public boolean processByTimeout() {
        long curTimeMills = System.currentTimeMillis();

        if (curLinearPos < 0) return false;

        setStatus(STATUS_PROCESS_TIMEOUT);

        double locDuration = defaultStartDuration;
        if (locDuration < 0) return false;

        curLinearV *= timeoutDownVK;

        double curFactPos = curLinearPos + maxFraction * curWayLen;
        if (bLinearAnimation) curFactPos = curAnimPosL;

        curWayLen = curLinearV * locDuration;

        prevPredictPos = curPredictPos;
        curPredictPos = curFactPos + curWayLen;

        if (bInUpdate) return false;

        Timber.i("PROCESSBYTIMEOUT for " + geoObject.dev_id() + " speed " + curLinearV + " way " + curWayLen);

        animateToLinear(curPredictPos, (long) locDuration, 0L);

        // Moving the base to the animated position keeps the next processToPosition back-move
        // check relative to where the marker really is.
        curLinearPos = curFactPos;
        timeoutProcessCount++;

        return true;
    }

    public boolean isStartupAnimated() {
        return startupAnimated;
    }

    /**
     * Uses the given coordinate or the one stored by the first processToPosition. If that point
     * cannot be projected onto an existing route, attempts are counted; after more than three
     * failures with route points present, startupAnimated becomes true even though false is
     * returned, so it is not retried.
     */
    public boolean startupAnimate(Coords startCoord) {
        if (!enableStartupAnimation) return false;

        if (startCoord != null) startupCoord = startCoord;
        if (startupCoord == null) return false;
        curLinearPos = Coords2Linear(startupCoord);
        if ((curLinearPos < 0) && (origRoute != null)) {
            if (hasPoints()) {
                if (startupCount > 3) {
                    startupAnimated = true;
                }
            }
            startupCount++;
            return false;
        }
        curAnimPosL = curLinearPos;

        setStatus(STATUS_REGULAR);


        long timeMills = System.currentTimeMillis();

        // Speed choice: no geoObject gives 5 m/s, and a non-positive reported speed gives 0 (the
        // marker holds still). Otherwise 36 km/h gives 10 m/s, a way of 900 over 90 s. Reported
        // speeds of 72 km/h or more fall back to 5 m/s.
        curLinearV = defaultStartSpeed;
        if (geoObject != null) {
            if (geoObject.speed() <= 0) {
                curLinearV = 0;

            } else {
                double curObjSpeed = geoObject.speed() * speedTransformK;
                if (curObjSpeed < defaultMaxSpeed) {
                    curLinearV = curObjSpeed;
                } else {
                    curLinearV = defaultStartSpeed;
                }
            }
        }

        curWayLen = defaultStartDuration * curLinearV;
        curPredictPos = curLinearPos + curWayLen;

        curError = 0;

        animateToLinear(curPredictPos, (long) defaultStartDuration, startupdatetime);

        lastUpdateTime = System.currentTimeMillis();
        lastDataUpdateTime = lastUpdateTime;
        lastTime = System.currentTimeMillis();
        startupCoord = null;
        startupAnimated = true;

        timeMills = System.currentTimeMillis() - timeMills;
        if (origRoute != null) {
            Timber.i("STARTUPANIMATE called for " + origRoute.getId().toString() + " timemills " + timeMills);
        }

        prevCoord = startupCoord;

        return true;
    }

    public boolean startupAnimateNew() {
        return animateLinear(0);
    }

    public long getLastProcessDatetime() {
        return lastProcessDatetime;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    /**
     * Uses linear positions the server has already computed; a negative current or next position
     * rejects the report. States not listed in the switch leave the status unchanged.
     */
    public boolean processToPositionNew(GeoObject obj) {
        if ((obj.curLinearPos() < 0) || (obj.nextLinearPos() < 0)) {
            Timber.i("Failed to processToPositionNew");
            return false;
        }
        long datetime = obj.datetime();

        bInUpdate = true;
        long curUpdateTime = System.currentTimeMillis();

        switch (obj.state()) {
            case OK:
                setStatus(STATUS_REGULAR);
                break;
            case OUTDATED:
                setStatus(STATUS_PROCESS_TIMEOUT);
                break;
            case ERROR:
                setStatus(STATUS_TIMEOUTED);
                break;
            case BACKMOVE:
                setStatus(STATUS_BACK_MOVE);
                break;
        }

        // lastDuration records the measured seconds since the previous local update, but the
        // animation always lasts DEF_DT. With bProcessServDT it also adds the previous report's
        // t1, e.g. 30 + 20 = 50. A new t1 is kept only when it lies in (0, 45], and it applies
        // from the next report.
        lastDt = DEF_DT;
        if (lastUpdateTime > 0) {
            lastDt = (curUpdateTime - lastUpdateTime) / 1000;
        }
        lastDuration = lastDt;
        lastDt = DEF_DT;

        lastUpdateTime = curUpdateTime;
        if (bProcessServDT) {
            lastDt += (long) (prevServDT);

            if ((obj.t1() > 0) && (obj.t1() <= 1.5 * DEF_DT)) prevServDT = obj.t1();
        }

        // Seeds the animated position on first use, when it is still zero or below.
        if (curAnimPosL <= 0)
            curAnimPosL = obj.curLinearPos();

        if (obj.in_zone()) {
            moveToPosition(OriginalRoute.latLonFromCoords(obj.pos()));
        } else {
            double locWayLen = obj.nextLinearPos() - curAnimPosL;
            // Long jumps and back moves place the marker straight at nextPos with a zero-way
            // segment, so further frames keep it there. Only forward targets start an animation; a
            // zero or backward step leaves the running segment alone.
            if ((Math.abs(locWayLen) > MAX_WAY_LEN)||(curStatus==STATUS_BACK_MOVE)) {
                cancelAnimation();
                moveToPosition(OriginalRoute.latLonFromCoords(obj.nextPos()));
                curAnimPosL = obj.nextLinearPos();
                curAnimStartL = curAnimPosL;
                curAnimWayL = 0;
            } else {
                if (locWayLen > 0) {
                    animateToLinear(obj.nextLinearPos(), lastDt, datetime);
                }
            }
        }
        geoObject = obj;

        bInUpdate = false;
        return true;
    }

    public void processByTimeoutNew() {
        processByTimeout();
    }


    /**
     * Core predictor that works on raw coordinates projected onto the route. The first report only
     * seeds positions, time and the startup coordinate, and returns true without animating.
     * Reports whose datetime is not newer increment sameCoordCount and are rejected. Datetime
     * differences are used as seconds for the animation length.
     */
    public boolean processToPosition(GeoObject obj) {
        Coords newPos = obj.pos();
        long datetime = obj.datetime();

        bInUpdate = true;
        lastUpdateTime = System.currentTimeMillis();

        double newLinearPos = Coords2Linear(newPos);

        if (curLinearPos < 0) {
            curLinearPos = newLinearPos;
            curPredictPos = newLinearPos;
            curAnimPosL = curLinearPos;
            lastTime = datetime;
            lastProcessDatetime = datetime;
            startupCoord = newPos;
            startupdatetime = datetime;
            bearing = obj.azimuth();
            bInUpdate = false;
            geoObject = obj;
            return true;
        }
        geoObject = obj;

        if (datetime <= lastProcessDatetime) {
            sameCoordCount++;
            bInUpdate = false;
            return false;
        }
        if (obj.in_zone()) {
            cancelAnimation();
            setStatus(STATUS_IN_ZONE);
            moveToPosition(OriginalRoute.latLonFromCoords(obj.pos()));
            curAnimPosL = newLinearPos;
            bInUpdate = false;
            return true;
        }

        if (newLinearPos < 0) {
            bInUpdate = false;
            return false;
        }


        // A drop of more than MIN_BACK_DELTA is treated as a real reversal: the marker jumps and
        // the segment is reset to zero length.
        if ((newLinearPos < curLinearPos) && (curLinearPos - newLinearPos > MIN_BACK_DELTA)) {
            setStatus(STATUS_BACK_MOVE);
            cancelAnimation();
            moveToPosition(OriginalRoute.latLonFromCoords(obj.pos()));

            curLinearPos = newLinearPos;
            curAnimPosL = curLinearPos;
            curAnimStartL = curAnimPosL;
            curAnimWayL = 0;
            bInUpdate = false;
            return true;
        }

        if (newLinearPos != curLinearPos) setStatus(STATUS_REGULAR);
        sameCoordCount = 0;

        double locduration = datetime - lastProcessDatetime;
        if (locduration <= 0) {
            bInUpdate = false;
            return false;
        }

        lastDuration = locduration;
        lastProcessDatetime = datetime;

        prevLinearV = curLinearV;
        double curFactPos = curLinearPos + maxFraction * curWayLen;
        if (bLinearAnimation) {
            curFactPos = curAnimPosL;
        }
        // Speed = ((new - actual) + (new - predicted)) / dt, which covers the gap to the report
        // and corrects the last prediction error. Example: new 1000, predicted 1000, actual 940,
        // dt 30 gives 2 m/s. Negative results fall back to 5 m/s, and results above 20 are capped.
        curLinearV = (2. * newLinearPos - curPredictPos - curFactPos) / locduration;
        if (curLinearV < 0) {
            Timber.i("PROCESSTOPOSITION obj " + geoObject.dev_id() + "curLinearV < 0 " + curLinearV + " obj_dir " + geoObject.dir_id());
            curLinearV = defaultStartSpeed;
        }


        if (curLinearV > defaultMaxSpeed)
        {
            Timber.i("PROCESSTOPOSITION curLinearV > 15" );
            curLinearV = defaultMaxSpeed;
        }

        curError = curFactPos - newLinearPos;

        recalcDuration(locduration);
        // Only the reported mean is capped; durationSumm keeps the raw values, so the next call
        // recomputes it from them.
        if (durationMid > defaultMaxDuration) durationMid = defaultMaxDuration;
        curWayLen = curLinearV * locduration;
        // A way above 950 makes the marker jump instead of animating; at the 20 m/s cap this
        // happens when dt exceeds 47.5 s.
        if (curWayLen > maxWayLen)
        {
            Timber.i("curWayLen > 500");
            cancelAnimation();
            moveToPosition(OriginalRoute.latLonFromCoords(newPos));
            curLinearPos = newLinearPos;
            curAnimPosL = curLinearPos;
            curAnimStartL = curAnimPosL;
            curAnimWayL = 0;
            bInUpdate = false;
            return true;
        }

        prevPredictPos = curPredictPos;
        // The next target is the actual position plus the planned way, e.g. 940 + 2 × 30 = 1000.
        curPredictPos = curWayLen + curFactPos;

        prevLinearPos = curLinearPos;
        curLinearPos = newLinearPos;

        long curUpdateTime = System.currentTimeMillis();
        lastDataUpdateTime = curUpdateTime;
        Timber.i("PROCESSTOPOSITION " + geoObject.dev_id() + " wayLen " + curWayLen + " curLinearPos " + curLinearPos);
        animateToLinear(curPredictPos, (long) locduration, datetime);


        setStatus(STATUS_REGULAR);
        prevCoord = curCoord;
        curCoord = newPos;
        bInUpdate = false;
        return true;
    }

    // Make the marker smoothly move to a new place on the map
    public void animateToLinear(double nextLinearPos, long duration, long newDatetime) {
        newAnimationLinear(nextLinearPos, duration);
        return;
    }

    /**
     * Strictly greater, so a report with the same datetime is not newer.
     */
    public boolean isNewerObject(GeoObject obj) {
        return obj.datetime() > (lastProcessDatetime);
    }

    /**
     * Also requires origRoute once geoObject is set. A change of route, direction or in_zone flag
     * makes the report count as a different object.
     */
    public boolean isSameObject(GeoObject obj) {
        return (geoObject != null) &&
                (geoObject.dev_id().equals(obj.dev_id())) &&
                (obj.route_id().equals(origRoute.getRouteId())) &&
                (obj.dir_id().equals(origRoute.getRouteDir())) &&
                (geoObject.in_zone().equals(obj.in_zone()));

    }

    /**
     * Requires a marker to be set.
     */
    public void setVisible(boolean bVisible) {
        hidden = !bVisible;
        marker.setVisible(bVisible);
    }


    public boolean datetimeUpdateExceed() {
        return false;
    }

    /**
     * Clamps invalid codes to the last index, e.g. 7 or -1 become 4.
     */
    public void setStatus(int status) {
        curStatus = status;
        if ((curStatus < 0) || (curStatus >= STATUS_OPACITY.length))
            curStatus = STATUS_OPACITY.length - 1;
    }

    /**
     * During a back move, the alpha toggles between 0.5 and 0.8 at most once every 1000 ms, e.g.
     * 0.9 → 0.5 → 0.8 → 0.5. For other statuses, setAlpha is called only when the stored alpha
     * differs from the status alpha.
     */
    public void updateMarkerOpacity() {
        if (!bUpdateMarkerOpacity) return;
        if (marker == null) return;
        if (curStatus == STATUS_BACK_MOVE) {
            long curTime = System.currentTimeMillis();
            if (curTime - lastMarkerOpacityInFlashTime >= MARKER_FLASH_TIME) {
                if (curMarkerOpacity > STATUS_OPACITY[curStatus]) {
                    curMarkerOpacity = STATUS_OPACITY[curStatus];
                } else {
                    curMarkerOpacity = 0.8f;

                }
                lastMarkerOpacityInFlashTime = curTime;

                marker.setAlpha(curMarkerOpacity);
            }
            return;
        }

        if (curMarkerOpacity != STATUS_OPACITY[curStatus]) {
            curMarkerOpacity = STATUS_OPACITY[curStatus];


            marker.setAlpha(curMarkerOpacity);
        }
    }
}
