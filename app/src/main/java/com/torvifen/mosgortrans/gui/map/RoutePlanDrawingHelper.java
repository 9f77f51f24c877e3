/*
 * Draws a planned route on a Google Map and keeps handles to what it drew. For each route part it
 * adds one polyline colored by transport type, then markers for pin A, pin B, boarding and
 * alighting points and metro entrances and exits. It also adds a separate marker for the plan's
 * intermediate point. The marker images are bitmaps drawn here on a Canvas, with a transport
 * drawable, a label and a shadow. The markers and polylines that were added are stored in fields,
 * and clear() removes them from the map. Call clear() before drawing another plan, because drawing
 * only adds shapes.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Dot;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.common.base.Optional;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.RoutePart;
import com.torvifen.mosgortrans.data.model.RoutePartFlag;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePartAdapter;
import com.torvifen.mosgortrans.util.BitmapUtils;
import com.torvifen.mosgortrans.util.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import timber.log.Timber;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.torvifen.mosgortrans.data.model.TransportTypes.UNKNOWN;
import static com.torvifen.mosgortrans.data.model.TransportTypes.findByValue;
import static com.torvifen.mosgortrans.util.StringUtils.tr;

/**
 * Holds map objects between calls, so one instance should serve one map; no method here
 * synchronizes access.
 */
public class RoutePlanDrawingHelper {

  /**
   * Set to the plan last drawn and reset by clear(); nothing else in this class reads it.
   */
  private RoutePlan plan = null;
  /**
   * Polylines keyed by the RoutePart hashCode, so clear() can remove each line from the map.
   */
  private Map<Integer, Polyline> polylines = new HashMap<>();
  /**
   * Every marker added for route parts, in drawing order, so clear() can remove them all.
   */
  private List<Marker> markers = new ArrayList<>();
  /**
   * Kept apart from markers: clear() leaves it on the map, and the next showRoutePlanPolylineDemo
   * call removes it before adding a new one.
   */
  private Marker markerPointM = null;

  /**
   * Removes each stored marker and polyline from the map and then empties both collections.
   * Clearing the collections keeps a later clear() from calling remove() on shapes that are
   * already gone.
   */
  public void clear() {
    for (Marker marker : markers) {
      marker.remove();
    }
    markers.clear();
    if (plan != null) {
      plan = null;
    }
    for (Polyline lines : polylines.values()) {
      lines.remove();
    }
    polylines.clear();
  }

  /**
   * Draws every part in list order, the polyline first and then its markers, and finally the
   * intermediate-point flag. For each part it works out whether the part is first or last and
   * reads the neighbour descriptions. addRoutePart needs these values to choose and title its
   * markers. An empty parts list draws nothing except the flag.
   */
  public void showRoutePlanPolylineDemo(@NonNull GoogleMap googleMap, @NonNull Context context,
      @NonNull Resources res, @NonNull RoutePlan routePlan, boolean active, @NonNull RoutePlanning2 routePlanning) {

    if (googleMap == null) {
      return;
    }

    checkNotNull(routePlan);

    Integer id = routePlan.hashCode();

    plan = routePlan;
    List<RoutePart> parts = routePlan.parts();

    // Starts empty for the first part and then carries the previous part's routepart_desc.
    // addRoutePart uses it to title a metro exit.
    String prevRoutePartDesc = "";
    int routePartCount = parts.size();
    for (int i = 0; i < routePartCount; i++) {
      boolean isFirst = (i == 0);
      boolean isLast = (i == routePartCount - 1);
      RoutePart part = parts.get(i);

      final RoutePart nextPart;
      if (isLast) {
        nextPart = null;
      } else {
        nextPart = parts.get(i + 1);
      }
      // True for the last part, and also when the following part has UNKNOWN transport. Either
      // case makes addRoutePart put an alighting marker at this part's last point.
      boolean isNextRoutePartUnknownType = (nextPart == null) || (findByValue(
          nextPart.transport().transport_type()) == TransportTypes.UNKNOWN);
      String nextRoutePartDesc = (nextPart == null) ? "" : nextPart.routepart_desc();

      addRoutePartPolyline(googleMap, context, part, active);

      addRoutePart(googleMap, context, res, routePlan, part, active, isFirst, isLast, isNextRoutePartUnknownType,
          nextRoutePartDesc, prevRoutePartDesc, routePlanning);
      prevRoutePartDesc = part.routepart_desc();
    }

    // The old flag is removed even when the new plan has no intermediate point, so a stale flag
    // never remains.
    if (markerPointM != null) {
      markerPointM.remove();
    }
    Optional<EntityWithId> pointM = routePlanning.pointM();
    // The flag uses the entity's first point and is anchored at its bottom-left corner (0, 1), so
    // the pin's foot sits on that point.
    if (pointM.isPresent()) {
      // добавляем флаг промежуточной точки
      MarkerOptions markerOptions = new MarkerOptions()
          .icon(BitmapDescriptorFactory.fromResource(R.drawable.p_i_n_a))
          .anchor(0, 1)
          .title(routePlanning.pointM().get().name())
          .position(MapUtils.LatLngBuilder(pointM.get().points().get(0)));
      markerPointM = googleMap.addMarker(markerOptions);
    }
  }

  /**
   * Adds the markers for one part, and only when active is true. The first call to
   * getRoutePartMarkerOptions, at pointA, gives pin A for the first part and a transport marker
   * otherwise. A first part with known transport also gets a boarding marker. If the part is last
   * or the next part is UNKNOWN, another marker goes at pointB. For the last part, pin B and an
   * alighting transport marker are added as well.
   */
  private void addRoutePart(@NonNull GoogleMap googleMap, @NonNull Context context, @NonNull Resources res,
      @NonNull RoutePlan routePlan, @NonNull RoutePart routePart, boolean active, boolean isFirst, boolean isLast,
      boolean isNextRoutePartUnknownType, @NonNull String nextRoutePartDesc, @NonNull String prevRoutePartDesc,
      @NonNull RoutePlanning2 routePlanning) {

    if (!active) {
      return;
    }

    // A raw type value that findByValue does not match becomes UNKNOWN here. Only the BIKE
    // comparison further down uses the raw int.
    int transport_type = routePart.transport().transport_type();
    TransportTypes transportType = findByValue(transport_type);
    String transportName = routePart.transport().name();
    Timber.d("==== addRoutePart %d %s %s isFirst=%d isLast=%d isNextRoutePartUnknownType=%d", transport_type,
        transportType.name(), routePart.routepart_desc(), (isFirst ? 1 : 0), (isLast ? 1 : 0),
        (isNextRoutePartUnknownType ? 1 : 0));

    // Requires at least one point; an empty points list throws IndexOutOfBoundsException. With a
    // single point, pointA and pointB are the same coordinate.
    int pointsCount = routePart.points().size();
    Coords pointA = routePart.points().get(0);
    Coords pointB = routePart.points().get(pointsCount - 1); // для маркера Б
    boolean isLastCoord = false;

    // With OWN_BIKE, bike parts get no bike marker, because getRoutePartMarkerOptions returns null
    // for BIKE. Such parts also keep their original title on the reused options.
    boolean useOwnBike = (routePlanning.walkPlanningType() == WalkPlanType.OWN_BIKE);
    // Chosen by position: for the first part the planning's pointA name, for the last part the
    // pointB name, otherwise the part's first stop name. Only the bike branch shows it, as the
    // marker title. A middle part with no stops throws.
    String borderPointName;
    if (isFirst) {
      borderPointName = routePlanning.pointA().name();
    } else if (isLast) {
      borderPointName = routePlanning.pointB().name();
    } else {
      borderPointName = routePart.stops().get(0).name();
    }

    // isLastCoord is still false here, so this call returns pin A for the first part. For any
    // other part it falls through to the per-transport switch at pointA.
    MarkerOptions markerOptions = getRoutePartMarkerOptions(googleMap, context, res, routePlan, active, isFirst, isLast,
        transportType, transportName, isLastCoord, pointA, routePart.routepart_desc(), routePart.flags(),
        nextRoutePartDesc, prevRoutePartDesc, useOwnBike, borderPointName);

    if (markerOptions != null) {

      // маркер выхода из метро не показываем
      if (routePart.flags() != RoutePartFlag.METRO_OUT.value) {
        Marker marker = googleMap.addMarker(markerOptions);
        markers.add(marker);
      }

    }
    // Passing isFirst=false with flags 0 forces the transport-specific icon at pointA, so a first
    // part gets both pin A and a boarding icon. The options are reset to null afterwards so the
    // pointB block below builds fresh options.
    if (isFirst) {
      markerOptions = null;
      if (transportType != UNKNOWN) {
        // маркер точки посадки в транспорт
        markerOptions = getRoutePartMarkerOptions(googleMap, context, res, routePlan, active, false, isLast,
            transportType, transportName, isLastCoord, pointA, routePart.routepart_desc(), 0, nextRoutePartDesc,
            prevRoutePartDesc, useOwnBike, borderPointName);
        if (markerOptions != null) {
          Marker marker = googleMap.addMarker(markerOptions);
          markers.add(marker);
        }
        markerOptions = null;
      }
    }
    boolean isPinBAdded = false;
    // isLastCoord set true here is also what lets the isLast block below run.
    if (isLast || isNextRoutePartUnknownType) {
      // точка спешивания из транспорта
      Timber.d("getRoutePartMarkerOptions for isLast || isNextRoutePartUnknownType=true");
      isLastCoord = true;
      // Null here means either a first part or a part whose first marker could not be built. The
      // options are then built anew at pointB. For the last part that yields pin B, which is why
      // isPinBAdded records it.
      if (markerOptions == null) {
        isPinBAdded = isLast;
        markerOptions = getRoutePartMarkerOptions(googleMap, context, res, routePlan, active, isFirst, isLast,
            transportType, transportName, isLastCoord, pointB, routePart.routepart_desc(), 0, nextRoutePartDesc,
            prevRoutePartDesc, useOwnBike, borderPointName);
      } else {
        // Otherwise the options from the pointA marker are moved to pointB and added again. For
        // example, a middle BUS part followed by UNKNOWN gets the same bus icon at both of its
        // ends, with the second one titled by the next part's description.
        markerOptions.position(MapUtils.LatLngBuilder(pointB));
        // Bike markers keep their title unless the bike is not the user's own. In that case the
        // title becomes the second stop's name, which requires at least two stops.
        if (transport_type != TransportTypes.BIKE.value) {
          markerOptions.title(tr(nextRoutePartDesc));
        } else if (!useOwnBike) {
          markerOptions.title(tr(routePart.stops().get(1).name()));
        }
      }

      if (markerOptions != null) {
        Marker marker = googleMap.addMarker(markerOptions);
        markers.add(marker);
      }
    }
    // Pin B is built again but added only when the block above did not already add it. That
    // happens when the last part reused its pointA options.
    if (isLast && isLastCoord) {
      // маркер точки для спешивания из транспорта
      markerOptions = getRoutePartMarkerOptions(googleMap, context, res, routePlan, active, isFirst, isLast,
          transportType, transportName, isLastCoord, pointB, routePart.routepart_desc(), 0, nextRoutePartDesc,
          prevRoutePartDesc, useOwnBike, borderPointName);
      if (markerOptions != null && !isPinBAdded) {
        Marker marker = googleMap.addMarker(markerOptions);
        markers.add(marker);
      }
      // For a known transport this adds a transport icon at pointB next to pin B. isFirst and
      // isLast are false so the switch picks the transport branch.
      if (transportType != UNKNOWN) {
        // маркер точки спешивания из транспорта (в дополнение к иконке транспорта)
        markerOptions = getRoutePartMarkerOptions(googleMap, context, res, routePlan, active, false, false,
            transportType, transportName, isLastCoord, pointB, routePart.routepart_desc(), 0, nextRoutePartDesc,
            prevRoutePartDesc, useOwnBike, borderPointName);
        if (markerOptions != null) {
          Marker marker = googleMap.addMarker(markerOptions);
          markers.add(marker);
        }
      }
    }
  }

  /**
   * Draws one polyline from all of the part's points, in order. checkArgument throws
   * IllegalArgumentException for a part without points.
   */
  private void addRoutePartPolyline(@NonNull GoogleMap googleMap, @NonNull Context context,
      @NonNull RoutePart routePart, boolean active) {
    List<Coords> points = routePart.points();
    checkArgument(points.size() > 0);

    Integer id = routePart.hashCode();

    int transport_type = routePart.transport().transport_type();
    String transportName = routePart.transport().name();
    TransportTypes transportType = findByValue(transport_type);

    // Active parts use MapBitmaps colors. Inactive parts pass active=false to
    // getRoutePartPolylineColor, so every inactive part is the same translucent gray whatever its
    // transport.
    PolylineOptions polyOptions = new PolylineOptions();

    // Setting features of the polyline
    polyOptions.color(active ? MapBitmaps.getColorByTransportType(context, transportType, transportName)
        : getRoutePartPolylineColor(context, transportType, transportName, false));

    // UNKNOWN transport is drawn dotted; all other types are solid.
    if (transportType == UNKNOWN) {
      List<PatternItem> patternDot = Arrays.asList(new Dot());
      polyOptions.pattern(patternDot);
    }

    // The width is given in dp and converted to pixels, so at density 2 the line is 10 px wide.
    final float scale = context.getResources().getDisplayMetrics().density;
    polyOptions.width(5 * scale);

    // The Rx chain maps each Coords to a LatLng and blocks on single() until the list is ready.
    // This keeps the whole conversion synchronous on the calling thread.
    polyOptions.addAll(Observable.from(points).map(point -> MapUtils.LatLngBuilder(point)).toList().toBlocking().single());

    // Adding the polyline to the map
    Polyline polyline = googleMap.addPolyline(polyOptions);
    polylines.put(id, polyline);
  }

  /**
   * The gray for inactive parts has alpha 128, about half opacity, and is returned before the type
   * is checked. Active UNKNOWN parts get the same gray fully opaque. Other active types take
   * RoutePartAdapter's color for the type value and name.
   */
  public static int getRoutePartPolylineColor(@NonNull Context context, TransportTypes transport_type,
      String transportName, boolean active) {
    if (!active) {
      return Color.argb(128, 136, 136, 136);
    }
    int res;
    if (transport_type == UNKNOWN) {
      return Color.argb(255, 136, 136, 136);
    } else {
      res = RoutePartAdapter.getTransportTypeColor(transport_type.value, transportName, context);
    }
    return res;
  }

  /**
   * Chooses which marker to build from the flags and transport. isFirst without isLastCoord gives
   * pin A, and isLast with isLastCoord gives pin B. Every other case gives a transport marker at
   * coords. A null result means "add no marker", and callers check for it.
   */
  private MarkerOptions getRoutePartMarkerOptions(@NonNull GoogleMap googleMap, @NonNull Context context,
      @NonNull Resources res, @NonNull RoutePlan routePlan, boolean active, boolean isFirst, boolean isLast,
      TransportTypes transportType, String transportName, boolean isLastCoord, Coords coords, @NonNull String name,
      int flags, @NonNull String nextRoutePartDesc, @NonNull String prevRoutePartDesc, boolean useOwnBike,
      @NonNull String borderPointName) {

    final String nameTr = tr(name);
    final MarkerOptions markerOptions;
    if (isFirst && !isLastCoord) {
      // маркер для точки А
      markerOptions = getMarkerOptionsForA(googleMap, routePlan, active, borderPointName);
    } else if (isLast && isLastCoord) {
      // маркер для точки Б
      markerOptions = getMarkerOptionsForB(googleMap, routePlan, active, borderPointName);

    } else {
      // маркер для станции пересадки
      if (transportType != null) {
        // In the default branch, a metro entry or exit is recognised only by the METRO_IN and
        // METRO_OUT flags, not by the transport type. Every other unhandled type, such as UNKNOWN
        // without those flags, yields null.
        switch (transportType) {
          case AEROEXPRESS:
            // маркер Аэроэкспресс
            markerOptions = getRoutePartMarkerOptionsForAeroexpress(res, googleMap, transportType, transportName, coords, nameTr);
            break;
          case SUBURBANTRAIN:
            // маркер Суб.поезд
            markerOptions = getRoutePartMarkerOptionsForSuburbanTrain(res, googleMap, transportType, transportName, coords,
                nameTr);
            break;
          case METRO:
            // маркер Метро
            markerOptions = getRoutePartMarkerOptionsForMetro(googleMap, context, coords, nameTr);
            break;
          case BUS:
            // маркер Автобус
            markerOptions = getRoutePartMarkerOptionsForBus(res, googleMap, transportType, transportName, coords, nameTr);
            break;
          case TRAM:
            // маркер Трамвай
            markerOptions = getRoutePartMarkerOptionsForTram(res, googleMap, transportType, transportName, coords, nameTr);
            break;
          case TROLLEY:
            // маркер Троллейбус
            markerOptions = getRoutePartMarkerOptionsForTrol(res, googleMap, transportType, transportName, coords, nameTr);
            break;
          case TAXI:
            // маркер Такси
            markerOptions = getRoutePartMarkerOptionsForTaxi(res, googleMap, transportType, transportName, coords, nameTr);
            break;
          case BIKE:
            // маркер Велосипед
            markerOptions = useOwnBike ? null :
                getRoutePartMarkerOptionsForBike(res, googleMap, transportType, transportName, coords, borderPointName);
            break;
          default:
            // The label is the entry or exit string resource. The line color comes from the
            // neighbouring part: the previous part for an exit, the next part for an entry.
            if ((flags == RoutePartFlag.METRO_IN.value) || (flags == RoutePartFlag.METRO_OUT.value)) {
              markerOptions = getRoutePartMarkerOptionsForEnter(context, res, googleMap, transportType,
                  (flags == RoutePartFlag.METRO_IN.value) ? res.getString(R.string.map_metro_in)
                      : res.getString(R.string.map_metro_out), coords, nameTr,
                  (flags == RoutePartFlag.METRO_OUT.value) ? prevRoutePartDesc : nextRoutePartDesc);
            } else {
              Timber.d("getRoutePartMarkerOptions null %s", nameTr);
              markerOptions = null;
            }
            break;
        }
      } else {
        Timber.d("getRoutePartMarkerOptions null %s", nameTr);
        markerOptions = null;
      }
    }
    return markerOptions;
  }

  /**
   * Ignores the coords it is given and always uses the plan's first part, its first point and its
   * first stop name. checkArgument throws IllegalArgumentException on an empty plan or part; an
   * empty stops list throws IndexOutOfBoundsException.
   */
  private MarkerOptions getMarkerOptionsForA(@NonNull GoogleMap googleMap, @NonNull RoutePlan routePlan, boolean active,
      @NonNull String borderPointName) {
    checkArgument(routePlan.parts().size() > 0);
    RoutePart part = routePlan.parts().get(0);
    checkArgument(part.points().size() > 0);
    Coords coords = part.points().get(0);
    String name = part.stops().get(0).name();

    // An anchor of (0.5, 1) puts the pin's bottom-center on the point.
    MarkerOptions res = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.p_i_n_a_2)).anchor(0.5f, 1)
        .title(part.stops().get(0).name());

    Timber.d("getMarkerOptionsForA %s", name);
    return res;
  }

  /**
   * The mirror of getMarkerOptionsForA: it uses the last part, its last point and its last stop.
   */
  private MarkerOptions getMarkerOptionsForB(@NonNull GoogleMap googleMap, @NonNull RoutePlan routePlan,
      boolean active, @NonNull String borderPointName) {
    checkArgument(routePlan.parts().size() > 0);
    RoutePart part = routePlan.parts().get(routePlan.parts().size() - 1);
    checkArgument(part.points().size() > 0);
    Coords coords = part.points().get(part.points().size() - 1);
    String name = part.stops().get(part.stops().size() - 1).name();

    MarkerOptions res = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.p_i_n_2)).title(name).anchor(0.5f, 1);

    Timber.d("getMarkerOptionsForB %s", name);
    return res;
  }

  // text on a white plate with the icon on the right
  public Bitmap makeTextIcon(Context context, @NonNull Resources res, int drawableResourceId,
      @NonNull String transportName, @NonNull String metroLine) {
    int color;

    // All sizes scale with density / 1.3. At density 2 the height is 29 * 2 / 1.3 ≈ 44.6,
    // truncated to 44 px. The width is the text width plus the same 44.6 px, so the square icon
    // fits at the right end.
    float density = res.getDisplayMetrics().density;

    final float coeff = 1f;

    Bitmap mutableBitmap = null;
    Paint textPaint = new Paint();

    // The color is looked up by the first two characters of metroLine. A string shorter than two
    // characters throws StringIndexOutOfBoundsException.
    color = getRoutePartPolylineColor(context, TransportTypes.METRO, metroLine.substring(0, 2), true);
    textPaint.setColor(color);
    textPaint.setAntiAlias(true);
    textPaint.setFakeBoldText(true);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(16f * coeff * density);

    // Get the required width of the text (without font styles)
    float widthText = textPaint.measureText(transportName + "  ");

    // The two trailing spaces in the measured text leave padding around the label on its white
    // plate.
    mutableBitmap = Bitmap.createBitmap(
        (int) (widthText + (29f * density / 1.3 * coeff)),
        (int) (29f * density / 1.3 * coeff),
        Bitmap.Config.ARGB_8888);

    mutableBitmap.eraseColor(0x00000000);

    Canvas canvas = new Canvas(mutableBitmap);

    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC_IN);

    Paint platePaint = new Paint();
    platePaint.setColor(Color.WHITE);
    // The white plate covers the text area plus about 15 scaled units (≈23 px at density 2). The
    // plate is narrower than the full width, so the icon part on the right keeps the transparent
    // background.
    canvas.drawRect(0, 0, (int) (widthText + (15f * density / 1.3 * coeff)), canvas.getHeight(),
        platePaint);

    Drawable drawable = ResourcesCompat.getDrawable(res, drawableResourceId, null);

    // The drawable fills a height × height square flush with the right edge.
    drawable.setBounds(canvas.getWidth() - canvas.getHeight(), 0, canvas.getWidth(), canvas.getHeight());

    drawable.draw(canvas);

    // With Align.CENTER, x is the middle of the area left of the icon. A baseline of height/2 +
    // textSize/3 roughly centers the glyphs vertically.
    canvas.drawText(transportName,
        (canvas.getWidth() - canvas.getHeight()) / 2,
        (canvas.getHeight() / 2 + textPaint.getTextSize() / 3f),
        textPaint);

    mutableBitmap = BitmapUtils.addShadow(mutableBitmap, mutableBitmap.getHeight(), mutableBitmap.getWidth(),
        Color.BLACK, 2, 1, 1);

    return mutableBitmap;
  }

  // route name with the transport icon on the right
  public Bitmap makeIcon(@NonNull Resources res, TransportTypes transport_type, @NonNull String routeName) {
    // Builds a fixed-width label: at density 2 it is 79 * 2 / 1.3 ≈ 121 by 44 px on opaque white.
    // The drawable fills the right 44 px square and the route name is centered in the remaining 77
    // px. A long name is not shrunk to fit.
    int color;

    float density = res.getDisplayMetrics().density;

    final float coeff = 1f;

    Bitmap mutableBitmap = Bitmap.createBitmap((int) (79f * density / 1.3 * coeff),
        (int) (29f * density / 1.3 * coeff), Bitmap.Config.ARGB_8888);

    mutableBitmap.eraseColor(0xffffffff);

    Canvas canvas = new Canvas(mutableBitmap);
    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);

    // Both getRoutePartIconRes and getRoutePartColor throw for unsupported types. Callers pass
    // only BUS, TAXI, TRAM or TROLLEY here.
    Drawable drawable = ResourcesCompat.getDrawable(res, getRoutePartIconRes(transport_type), null);

    drawable.setBounds(canvas.getWidth() - canvas.getHeight(), 0, canvas.getWidth(), canvas.getHeight());

    drawable.draw(canvas);

    color = getRoutePartColor(transport_type);
    Paint textPaint = new Paint();
    textPaint.setColor(color);
    textPaint.setAntiAlias(true);
    textPaint.setFakeBoldText(true);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(16f * coeff * density);
    canvas.drawText(routeName, (canvas.getWidth() - canvas.getHeight()) / 2,
        (canvas.getHeight() / 2 + textPaint.getTextSize() / 3f),
        textPaint);

    mutableBitmap = BitmapUtils.addShadow(mutableBitmap, mutableBitmap.getHeight(), mutableBitmap.getWidth(),
        Color.BLACK, 2, 1, 1);

    return mutableBitmap;
  }

  // transport icon only
  public Bitmap makeIcon(@NonNull Resources res, TransportTypes transport_type) {

    // Draws only the transport drawable, stretched over a white square of 29 scaled units, with no
    // text. It is used for types with no label color, such as AEROEXPRESS, which getRoutePartColor
    // would reject.
    float density = res.getDisplayMetrics().density;

    final float coeff = 1f;

    Bitmap mutableBitmap = Bitmap.createBitmap((int) (29f * density / 1.3 * coeff),
        (int) (29f * density / 1.3 * coeff), Bitmap.Config.ARGB_8888);

    mutableBitmap.eraseColor(0xffffffff);

    Canvas canvas = new Canvas(mutableBitmap);
    canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN);

    Drawable drawable = ResourcesCompat.getDrawable(res, getRoutePartIconRes(transport_type), null);

    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

    drawable.draw(canvas);

    mutableBitmap = BitmapUtils.addShadow(mutableBitmap, mutableBitmap.getHeight(), mutableBitmap.getWidth(),
        Color.BLACK, 2, 1, 1);

    return mutableBitmap;
  }

  /**
   * Raises the text size one unit at a time from 1 until the measured width reaches maxWidth. It
   * returns the first size that reaches or passes maxWidth, so the text at that size can be
   * slightly wider than maxWidth.
   */
  private int determineMaxTextSize(@NonNull String str, float maxWidth) {
    int size = 0;
    Paint paint = new Paint();

    do {
      paint.setTextSize(++size);
    } while (paint.measureText(str) < maxWidth);

    return size;
  }

  /**
   * Gives the drawable for each labelled transport. METRO and UNKNOWN have no entry and throw
   * UnsupportedOperationException.
   */
  @DrawableRes
  private int getRoutePartIconRes(@NonNull TransportTypes transport_type) {
    int res;
    switch (transport_type) {
      case AEROEXPRESS:
        res = R.drawable.map_routepart_aeroexpress;
        break;
      case SUBURBANTRAIN:
        res = R.drawable.map_routepart_suburban_train;
        break;
      case BUS:
        res = R.drawable.map_routepart_bus;
        break;
      case TRAM:
        res = R.drawable.map_routepart_tram;
        break;
      case TROLLEY:
        res = R.drawable.map_routepart_trol;
        break;
      case TAXI:
        res = R.drawable.map_routepart_taxi;
        break;
      case BIKE:
        res = R.drawable.map_routepart_bike;
        break;
      default:
        throw new UnsupportedOperationException();
    }
    return res;
  }

  /**
   * Gives the text colors for labels drawn by makeIcon with a route name. Types not listed, such
   * as METRO and AEROEXPRESS, throw UnsupportedOperationException.
   */
  private int getRoutePartColor(@NonNull TransportTypes transport_type) {
    int color;
    switch (transport_type) {
      case BUS:
        color = Color.rgb(0, 93, 171);
        break;
      case BIKE:
        color = Color.rgb(0, 0, 255);
        break;
      case TRAM:
        color = Color.rgb(234, 16, 9);
        break;
      case TROLLEY:
        color = Color.rgb(41, 139, 115);
        break;
      case TAXI:
        color = Color.rgb(255, 165, 0);
        break;
      case SUBURBANTRAIN:
        color = Color.rgb(0, 0, 70);
        break;
      default:
        throw new UnsupportedOperationException();
    }
    return color;
  }

  /**
   * BUS, TAXI, TRAM and TROLLEY markers all use the same builder. An anchor of (0.85, 0.5) places
   * the point near the icon square on the right end of the label, at mid-height.
   */
  private MarkerOptions getRoutePartMarkerOptionsForBus(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(res, transportType, transportName))).anchor(0.85f, 0.5f)
        .title(name);
    Timber.d("getRoutePartMarkerOptionsForBus %s", name);
    return markerOptions;
  }

  /**
   * transportName carries the entry or exit label text, and metroLine is the neighbour description
   * that picks the line color.
   */
  private MarkerOptions getRoutePartMarkerOptionsForEnter(Context context, @NonNull Resources res,
      @NonNull GoogleMap googleMap, TransportTypes transportType, @NonNull String transportName, Coords coords,
      @NonNull String name, @NonNull String metroLine) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory
            .fromBitmap(makeTextIcon(context, res, R.drawable.metro_icon_active, transportName, metroLine)))
        .anchor(0.85f, 0.5f).title(name);
    Timber.d("getRoutePartMarkerOptionsForEnter %s", name);
    return markerOptions;
  }

  private MarkerOptions getRoutePartMarkerOptionsForTaxi(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(res, transportType, transportName))).anchor(0.85f, 0.5f)
        .title(name);
    Timber.d("getRoutePartMarkerOptionsForBus %s", name);
    return markerOptions;
  }

  /**
   * Uses the bike drawable directly instead of a drawn bitmap, so it has no white background and
   * no shadow. Its title is the stop name passed in by the caller.
   */
  private MarkerOptions getRoutePartMarkerOptionsForBike(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {

    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_routepart_bike)).title(name).anchor(0.85f, 0.5f);
    Timber.d("getRoutePartMarkerOptionsForBike %s", name);
    return markerOptions;
  }

  private MarkerOptions getRoutePartMarkerOptionsForTram(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(res, transportType, transportName))).anchor(0.85f, 0.5f)
        .title(name);
    Timber.d("getRoutePartMarkerOptionsForTram %s", name);
    return markerOptions;
  }

  private MarkerOptions getRoutePartMarkerOptionsForTrol(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(res, transportType, transportName))).anchor(0.85f, 0.5f)
        .title(name);
    Timber.d("getRoutePartMarkerOptionsForTrol %s", name);
    return markerOptions;
  }

  /**
   * Suburban train and Aeroexpress markers are centered on the point because their icon is a plain
   * square.
   */
  private MarkerOptions getRoutePartMarkerOptionsForSuburbanTrain(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(res, transportType))).anchor(0.5f, 0.5f).title(name);
    Timber.d("getRoutePartMarkerOptionsForSuburbanTrain %s", name);
    return markerOptions;
  }

  private MarkerOptions getRoutePartMarkerOptionsForAeroexpress(@NonNull Resources res, @NonNull GoogleMap googleMap,
      TransportTypes transportType, @NonNull String transportName, Coords coords, @NonNull String name) {
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(makeIcon(res, transportType))).anchor(0.5f, 0.5f).title(name);
    Timber.d("getRoutePartMarkerOptionsForAeroexpress %s", name);
    return markerOptions;
  }

  /**
   * Draws a square of 29 × density / 1.3 px filled with the metro line color and lays the white
   * station drawable over it. The color is found from the first two characters of the station
   * name, so the name must have at least two characters.
   */
  private MarkerOptions getRoutePartMarkerOptionsForMetro(@NonNull GoogleMap googleMap, @NonNull Context context,
      Coords coords, @NonNull String name) {

    final float scale = context.getResources().getDisplayMetrics().density;
    double mult = scale / 1.3;

    // получаем цвет по названию станции
    int color = getRoutePartPolylineColor(context, TransportTypes.METRO, name.substring(0, 2), true);

    Bitmap metroBitmap = Bitmap.createBitmap((int) (29.0 * (mult)), (int) (29.0 * (mult)), Bitmap.Config.ARGB_8888);

    metroBitmap.eraseColor(0x00000000);

    Canvas canvas = new Canvas(metroBitmap);

    // подготавливаем белый рисунок для маркера
    Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.map_routepart_metro_center_white, null);
    // The fill comes before the drawable, so the white shape stays visible on the line color.
    // Reversing the order would paint over it.
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());

    // заливаем маркер цветом линии метро
    canvas.drawColor(color);
    // метро
    drawable.draw(canvas);

    // добавляем тень
    metroBitmap = BitmapUtils.addShadow(metroBitmap, metroBitmap.getHeight(), metroBitmap.getWidth(), Color.BLACK, 2, 1,
        1);

    // кладем метро
    MarkerOptions markerOptions = new MarkerOptions().position(MapUtils.LatLngBuilder(coords))
        .icon(BitmapDescriptorFactory.fromBitmap(metroBitmap)).anchor(0.5f, 0.5f).title(name);
    Timber.d("getRoutePartMarkerOptionsForMetro %s", name);
    return markerOptions;
  }
}
