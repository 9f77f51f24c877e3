/*
 * Drives the route-planning screen: it keeps one RoutePlanning state object, mirrors every change
 * into the preferences store, and pushes the matching toggles, point fields and map framing to a
 * view that may be absent. Point setters, transport toggles and the walk/bike switches all edit
 * that shared object. A set of restricted transport ids is backed up on entering walk or bike mode
 * and restored on leaving it. searchRoutes validates the points and filters, prepares a
 * RoutePlanning for the request and hands it to planRoute. planRoute picks a walk-plan or a
 * transit-plan request and opens the result screen, while the sharing and map-layer methods run
 * background RxJava requests tied to the view's lifetime.
 */
package com.torvifen.mosgortrans.gui.routeplanning;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.DataProviderException;
import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.IRouteInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.ISettingsInteractor;
import com.torvifen.mosgortrans.data.IShareInteractor;
import com.torvifen.mosgortrans.data.MgtLinkHelper;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareTypes;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.CoordsBoundingBox;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableAddressAndRegion;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableRegion;
import com.torvifen.mosgortrans.data.model.ImmutableRouteOptions;
import com.torvifen.mosgortrans.data.model.ImmutableWalkPlanOptions;
import com.torvifen.mosgortrans.data.model.MaxWalk;
import com.torvifen.mosgortrans.data.model.MgtLink;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.TransportTypes;
import com.torvifen.mosgortrans.data.model.WalkPlanType;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.gui.map.CameraPosition;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedActivity;
import com.torvifen.mosgortrans.gui.routeplanned.RoutePlannedFragment;
import com.torvifen.mosgortrans.gui.searchpoint.SearchPointActivity;
import com.torvifen.mosgortrans.util.AnalyticUtils;
import com.torvifen.mosgortrans.util.AndroidUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.MapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeoutException;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Most methods fetch the view through view() and skip view work when it is null. Every Rx
 * subscription is registered with unsubscribeOnUnbindView so callbacks stop once the view unbinds.
 */
class RoutePlanningPresenter extends Presenter<IRoutePlanningView> implements IRoutePlanningPresenter {

	/**
	 * Tag passed to LogUtils.error in the error handlers below.
	 */
	private static final String LOG_TAG = LogUtils.makeLogTag(RoutePlanningPresenter.class);
	/**
	 * Zoom used by adjustToSelection when it centres on a single point instead of fitting several.
	 */
	private final float POINT_SELECTED_ZOOM = 15.0f;

	// ENTITY
	private RoutePlanning routePlanning = new RoutePlanning();
	/**
	 * Restricted transport ids saved when walk or bike mode is switched on from UNKNOWN, put back
	 * into routePlanning when that mode is switched off, and OR-ed into the mask written by
	 * savePlanningUsePreferences.
	 */
	private Set<Integer> mBackupedRestrictTransport = new HashSet<>();

	//TOGGLE
	private boolean isBackupedFilter = false;
	/**
	 * True while the departure point should track the device location; bottomMenuExpanded and
	 * plannedScreenClosed re-run the location lookup when it is set.
	 */
	private boolean isPointACurrentLocation = false;

	// PROVIDERS
	private DataProvider dataProvider;
	/**
	 * Interactors taken from the DataProvider once in the constructor; several methods still call
	 * dataProvider directly for other interactors.
	 */
	private IGeocodingInteractor geocodingInteractor;
	private IShareInteractor shareInteractor;

	// PREFERENCES && DATA
	private IPreferencesInteractor preferences;
	private ISerialization serialization;

	/**
	 * Fails fast through Preconditions when the provider is null, before any interactor is read
	 * from it.
	 */
	@Inject
	public RoutePlanningPresenter(final DataProvider dataProvider) {
		super();

		Preconditions.checkNotNull(dataProvider);
		this.dataProvider = dataProvider;
		this.geocodingInteractor = dataProvider.geocodingInteractor();
		this.shareInteractor = dataProvider.shareInteractor();
		this.preferences = dataProvider.localStateInteractor().preferences();
		this.serialization = dataProvider.serialization();
	}

	/**
	 * Shows the current max-walk value as soon as a view attaches, before loadState runs.
	 */
	@Override
	public void bindView(@NonNull final IRoutePlanningView view) {
		super.bindView(view);
		final int maxWalkingDistanceValue = routePlanning.maxWalk.value;
		view.showMaxWalkingDistanceValue(maxWalkingDistanceValue);
	}

	/**
	 * Only delegates; subscriptions registered with unsubscribeOnUnbindView are handled by the
	 * base Presenter.
	 */
	@Override
	public void unbindView(@NonNull final IRoutePlanningView view) {
		super.unbindView(view);
	}

	/**
	 * Does nothing without a view. A passed RoutePlanning2 replaces the state outright; otherwise
	 * the state and the backup set are read from preferences. The points are then re-applied
	 * through the public setters, so each one is re-serialized to preferences, its buttons are
	 * reset and the map is re-fitted. After that the time fields, toggles, map framing and the
	 * current-location lookup are restored, in that order.
	 */
	@Override
	public void loadState(@Nullable final RoutePlanning2 routePlanning2, boolean needToOpenBottomSheet, boolean setDepartureCurrentLocation) {
		final IRoutePlanningView view = view();
		if (view != null) {
			if (routePlanning2 != null) {
				routePlanning = RoutePlanning.create(routePlanning2);
			} else {
				// Only the preferences path restores mBackupedRestrictTransport; a state built
				// from RoutePlanning2 keeps whatever backup is already held.
				routePlanning.load(preferences, serialization);
				mBackupedRestrictTransport = routePlanning.loadSavedRestrictTransport(preferences);
			}
			// The intermediate row is shown or hidden before setIntermediatePoint runs; that
			// setter only shows the row for a non-null point and never hides it.
			if (routePlanning.pointM != null) {
				view.showIntermediatePoint();
			} else {
				view.hideIntermediatePoint();
			}

			setDeparturePoint(routePlanning.pointA);
			setDestination(routePlanning.pointB);
			setIntermediatePoint(routePlanning.pointM);

			// Time type decides which setter runs: arrival first, then departure, otherwise both
			// fields are shown empty through clearArrivalTime.
			setMaxWalk(routePlanning.maxWalk.value);
			if (routePlanning.isArrivalTime()) {
				setArrivalTime(routePlanning.year, routePlanning.month, routePlanning.day,
						routePlanning.hour, routePlanning.minute);
			} else if (routePlanning.isDepartureTime()) {
				setDepartureTime(routePlanning.year, routePlanning.month, routePlanning.day,
						routePlanning.hour, routePlanning.minute);
			} else {
				clearArrivalTime();
			}
			updateTransportUsesStateView();

			// A saved map position wins whenever either endpoint is missing. Only when no position
			// is saved does the map jump to the device location, and only if pointB is null and
			// pointA is null or has id 0.
			if (preferences.lastSavedMapPosition() != null
					&& (routePlanning.pointA == null || routePlanning.pointB == null)) {
				// Locate to last map position
				final Coords center = preferences.lastSavedMapPosition();
				final float zoom = preferences.lastSavedMapZoom();
				view.adjustMap(center, zoom);
			} else {
				if ((routePlanning.pointA == null || routePlanning.pointA.id() == 0)
						&& routePlanning.pointB == null) {
					view.adjustToCurrentLocationAndZoom();
				}
			}
			if (needToOpenBottomSheet) {
				view.expandBottomSheet();
			}
			// A fresh request to use the current location applies only when pointA is empty, and
			// it also persists the flag; otherwise the persisted flag alone re-triggers the
			// lookup.
			if (setDepartureCurrentLocation && routePlanning.pointA == null) {
				view.findDepartureCurrentLocation();
				isPointACurrentLocation = true;
				dataProvider.localStateInteractor().preferences().setDepartureCurrentLocationActive(true);
			} else {
				if (dataProvider.localStateInteractor().preferences().departureCurrentLocationActive()) {
					view.findDepartureCurrentLocation();
					isPointACurrentLocation = true;
				}
			}
		}
	}

	/**
	 * A null camera position leaves the saved map position untouched.
	 */
	@Override
	public void saveState(final CameraPosition cameraPosition) {
		// Save map position & zoom
		if (cameraPosition != null) {
			preferences.setLastMapPositionAndZoom(
				cameraPosition.target(),
				cameraPosition.zoom()
			);
		}
	}

	/**
	 * Re-derives every toggle from routePlanning: walk and bike follow walkPlanningType, and each
	 * transport switch is on exactly when its id is absent from restrictTransport.
	 */
	private void updateTransportUsesStateView() {
		IRoutePlanningView view = view();
		if (view != null) {
			view.setUseWalk(routePlanning.walkPlanningType == WalkPlanType.WALK_ONLY);
			view.setUseBike(routePlanning.walkPlanningType == WalkPlanType.OWN_BIKE || routePlanning.walkPlanningType == WalkPlanType.LEASED_BIKE);

			// The parameter controls stay enabled only in UNKNOWN mode, that is, ordinary transit
			// planning.
			view.setEnabledParams(routePlanning.walkPlanningType == WalkPlanType.UNKNOWN);

			view.setUseBus(!routePlanning.restrictTransport.contains(TransportTypes.BUS.value));
			view.setUseTrolleybus(!routePlanning.restrictTransport.contains(TransportTypes.TROLLEY.value));
			view.setUseTram(!routePlanning.restrictTransport.contains(TransportTypes.TRAM.value));
			view.setUseMetro(!routePlanning.restrictTransport.contains(TransportTypes.METRO.value));
			view.setUseAeroexpress(!routePlanning.restrictTransport.contains(TransportTypes.AEROEXPRESS.value));
			view.setUseElectricTrain(!routePlanning.restrictTransport.contains(TransportTypes.SUBURBANTRAIN.value));
			view.setUseTaxi(!routePlanning.restrictTransport.contains(TransportTypes.TAXI.value));
		}
	}

	//Проверка на последний возможный вид транспорта для использования
	private boolean isLastActiveTransportKind() {
		// True when walk or bike mode is on, or when the restricted set has exactly `capacity`
		// entries. Capacity starts at 5 and becomes 6 when BUS or TAXI is restricted. For example,
		// with BUS, TROLLEY, TRAM, METRO, AEROEXPRESS and SUBURBANTRAIN restricted the capacity is
		// 6 and the size is 6, so the method returns true.
		boolean allCyclingTransportIsDisable = routePlanning.walkPlanningType == WalkPlanType.WALK_ONLY
				|| routePlanning.walkPlanningType == WalkPlanType.OWN_BIKE
				|| routePlanning.walkPlanningType == WalkPlanType.LEASED_BIKE;
		int capacity = 5;
		if (routePlanning.restrictTransport.contains(TransportTypes.BUS.value)
				||  routePlanning.restrictTransport.contains(TransportTypes.TAXI.value)) {
			capacity++;
		}
		final boolean allTransportIsDisable = routePlanning.restrictTransport.size() == capacity;
		return allCyclingTransportIsDisable || allTransportIsDisable;
	}

	/**
	 * Toggles the bottom sheet: expands it when collapsed, otherwise calls collapseUnderTheEmpire.
	 */
	@Override
	public void onHeaderClicked() {
		IRoutePlanningView view = view();
		if (view != null) {
			if (view.isBottomSheetCollapsed()) {
				view.expandBottomSheet();
			} else {
				view.collapseUnderTheEmpire();
			}
		}
	}

	/**
	 * Swaps A and B in the state and in preferences, a null point being stored as null. Slot 1 is
	 * departure and slot 3 is destination; an empty slot shows the pick-by-location button and a
	 * filled one the remove button.
	 */
	@Override
	public void swapPoints() {
		final EntityWithId point_A = routePlanning.pointA;
		final EntityWithId point_B = routePlanning.pointB;
		// Swap points in routePlanning
		routePlanning.pointA = point_B;
		routePlanning.pointB = point_A;

		final EntityWithId departurePoint = routePlanning.pointA;
		final EntityWithId destinationPoint = routePlanning.pointB;

		preferences.setPlanningPointA(departurePoint != null ? serialization.toJson(departurePoint) : null);
		preferences.setPlanningPointB(destinationPoint != null ? serialization.toJson(destinationPoint) : null);

		final IRoutePlanningView view = view();
		if (view != null) {
			view.showPointA(departurePoint);
			view.showPointB(destinationPoint);
			if (departurePoint == null) {
				view.showPointByLocationButton(1);
				view.hideRemovePointButton(1);
			} else {
				view.hidePointByLocationButton(1);
				view.showRemovePointButton(1);
			}
			if (destinationPoint == null) {
				view.showPointByLocationButton(3);
				view.hideRemovePointButton(3);
			} else {
				view.hidePointByLocationButton(3);
				view.showRemovePointButton(3);
			}
			// Called after the fields and buttons are already updated from the swapped state.
			view.swapDepartureDestinationPoints();
		}
	}

	/**
	 * The three *Clicked handlers clear the point error highlights and open the point search
	 * screen, prefilled with the current point's name or null.
	 */
	@Override
	public void departurePointClicked(Activity activity, Fragment fragment, int requestCode, String searchHint) {
		clearRoutePointsErrors();
		SearchPointActivity.startActivityForResult(activity, fragment, requestCode, searchHint,
				routePlanning.pointA != null ? routePlanning.pointA.name() : null);
	}

	@Override
	public void intermediatePointClicked(Activity activity, Fragment fragment, int requestCode, String searchHint) {
		clearRoutePointsErrors();
		SearchPointActivity.startActivityForResult(activity, fragment, requestCode, searchHint,
				routePlanning.pointM != null ? routePlanning.pointM.name() : null);
	}

	@Override
	public void destinationPointClicked(Activity activity, Fragment fragment, int requestCode, String searchHint) {
		clearRoutePointsErrors();
		SearchPointActivity.startActivityForResult(activity, fragment, requestCode, searchHint,
				routePlanning.pointB != null ? routePlanning.pointB.name() : null);
	}

	/**
	 * Does nothing without a view. Entities with id 0 are rebuilt through createCurrentLocation,
	 * so the stored point carries a fresh ADDRESS entity with its own json. The point is shown,
	 * saved to preferences and the map is re-fitted.
	 */
	@Override
	public void setDeparturePoint(final EntityWithId entityWithId) {
		final IRoutePlanningView view = view();
		if (view != null) {

			// Special case for current location
			routePlanning.pointA = isCurrentLocation(entityWithId) ? createCurrentLocation(entityWithId) : entityWithId;

			view.showPointA(routePlanning.pointA);
			if (routePlanning.pointA != null) {
				view.setStartPointErrorState(false);
			}
			// The remove button is shown unconditionally here, then swapped back to the location
			// button below when the argument was null.
			view.hidePointByLocationButton(1);
			view.showRemovePointButton(1);

			adjustToSelection();

			// The null check keeps serialization.toJson from being handed a null point; a cleared
			// point is stored as null.
			preferences.setPlanningPointA(routePlanning.pointA != null ?
					serialization.toJson(routePlanning.pointA) : null);
			if (entityWithId == null) {
				view.hideRemovePointButton(1);
				view.showPointByLocationButton(1);
			}
			// Matching on the exact name "Current location" turns the location-tracking flag on
			// and persists it. Other names leave the flag as it is.
			if (entityWithId != null && entityWithId.name().equals("Current location")) {
				preferences.setDepartureCurrentLocationActive(true);
				isPointACurrentLocation = true;
			}
		}
	}

	/**
	 * Same flow as setDeparturePoint for slot 3, without any current-location flag handling.
	 */
	@Override
	public void setDestination(final EntityWithId entityWithId) {
		final IRoutePlanningView view = view();
		if (view != null) {
			// Special case for current location
			routePlanning.pointB = isCurrentLocation(entityWithId) ? createCurrentLocation(entityWithId) : entityWithId;

			view.showPointB(routePlanning.pointB);
			if (routePlanning.pointB != null) {
				view.setEndPointErrorState(false);
			}

			// Preferences are written before the button changes and the map fit, so the saved
			// value matches the state even with an odd view.
			preferences.setPlanningPointB(routePlanning.pointB != null ?
					serialization.toJson(routePlanning.pointB) : null);

			view.hidePointByLocationButton(3);
			view.showRemovePointButton(3);

			adjustToSelection();

			if (entityWithId == null) {
				view.hideRemovePointButton(3);
				view.showPointByLocationButton(3);
			}
		}
	}

	/**
	 * Slot 2 is the intermediate point. Its error highlight is the one exposed as
	 * setDeparturePointErrorState, which searchRoutes raises for a missing intermediate point.
	 */
	@Override
	public void setIntermediatePoint(final EntityWithId entityWithId) {
		final IRoutePlanningView view = view();
		if (view != null) {
			// Special case for current location
			routePlanning.pointM = isCurrentLocation(entityWithId) ? createCurrentLocation(entityWithId) : entityWithId;
            if (routePlanning.pointM != null) {
                view.setDeparturePointErrorState(false);
            }
			preferences.setPlanningPointM(routePlanning.pointM != null ?
					serialization.toJson(routePlanning.pointM) : null);
			view.showPointM(routePlanning.pointM);
			// Shows the intermediate row only for a non-null point; hiding it is left to
			// setComplexRoute and loadState.
			if (entityWithId != null) {
				view.hidePointByLocationButton(2);
				view.showRemovePointButton(2);
				view.showIntermediatePoint();
			}

			adjustToSelection();
			if (entityWithId == null) {
				view.hideRemovePointButton(2);
				view.showPointByLocationButton(2);
			}
		}
	}

	/**
	 * Loads all regions on the io scheduler, keeps those whose region_id equals the stored region
	 * id, and fits the map to each match's left_top and right_bottom corners on the main thread.
	 * Failures are only logged.
	 */
	@Override
	public void adjustToRegionOnMap() {
		final int currentRegion = dataProvider.localStateInteractor().regionId();
		final Subscription getAllRegionsSubscription = dataProvider.regionInteractor().getAllRegions()
				.flatMap(regions -> Observable.from(regions))
				.filter(region -> region.region_id().intValue() == currentRegion)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						region -> {
							final IRoutePlanningView view = view();
							if (view != null) {
								view().adjustMap(Arrays.asList(region.left_top(),
										region.right_bottom()));
							}
						},
						throwable -> {
							Timber.e(throwable, "getAllRegions failed");
						}
				);

		// Cancel this subscription on unbind view
		unsubscribeOnUnbindView(getAllRegionsSubscription);
	}

	/**
	 * Reads the first coordinate of each set point, so any point that is set must have a non-empty
	 * points list.
	 */
	@Override
	public void adjustToSelection() {
		if (view() == null) return;

		final EntityWithId pointA = routePlanning.pointA;
		final EntityWithId pointB = routePlanning.pointB;

		// With both endpoints set, the map fits two or three coordinates; the intermediate point
		// is included when present.
		if (pointA != null && pointB != null) {
			final List<Coords> coords = new ArrayList<>(3);
			coords.add(pointA.points().get(0));
			coords.add(pointB.points().get(0));
			final EntityWithId pointM = routePlanning.pointM;
			if (pointM != null) {
				coords.add(pointM.points().get(0));
			}

			view().adjustMap(coords);
		} else if (pointA == null && pointB == null) {
			// Only the intermediate point may be set
			if (routePlanning.pointM != null) {
				// With neither endpoint set, only an intermediate point can move the map, centred
				// at POINT_SELECTED_ZOOM; with nothing set the map stays where it is.
				view().adjustMap(
					routePlanning.pointM.points().get(0),
					POINT_SELECTED_ZOOM
				);
			}
		} else {
			// Exactly one endpoint is set here, so the ternary picks whichever is non-null.
			view().adjustMap(
				pointA != null ? pointA.points().get(0) : pointB.points().get(0),
				POINT_SELECTED_ZOOM
			);
		}
	}

	/**
	 * Maps the stored max-walk value to its position in MaxWalk's distance list, which the
	 * selection dialog uses as the preselected entry.
	 */
	private int getMaxWalkIndex() {
		return MaxWalk.WALKING_DISTANCES_INDEX(routePlanning.maxWalk.value);
	}

	/**
	 * Stores the MaxWalk found by findByValue, persists its value, and shows the value exactly as
	 * passed in.
	 */
	@Override
	public void setMaxWalk(final int value) {
		routePlanning.maxWalk = MaxWalk.findByValue(value);
		preferences.setPlanningMaxWalk(routePlanning.maxWalk.value);
		final IRoutePlanningView view = view();
		if (view != null) {
			view.showMaxWalkingDistanceValue(value);
		}
	}

	/**
	 * Each single-transport toggle forwards to checkTransport with its TransportTypes id.
	 */
	@Override
	public void checkBus(final boolean checked) {
		checkTransport(checked, TransportTypes.BUS.value);
	}

	@Override
	public void checkTrolleybus(final boolean checked) {
		checkTransport(checked, TransportTypes.TROLLEY.value);
	}

	@Override
	public void checkTram(final boolean checked) {
		checkTransport(checked, TransportTypes.TRAM.value);
	}

	@Override
	public void checkMetro(final boolean checked) {
		checkTransport(checked, TransportTypes.METRO.value);
	}

	@Override
	public void checkAeroexpress(final boolean checked) {
		checkTransport(checked, TransportTypes.AEROEXPRESS.value);
	}

	@Override
	public void checkElectricTrain(final boolean checked) {
		checkTransport(checked, TransportTypes.SUBURBANTRAIN.value);
	}

	/**
	 * Switching walk off when isLastActiveTransportKind holds, which is always the case while walk
	 * or bike mode is on, restores the backed-up restrictions before the mode drops to UNKNOWN.
	 * Switching it on backs up the restrictions only when coming from UNKNOWN. Going walk to bike
	 * therefore keeps the original transit choice.
	 */
	@Override
	public void checkWalk(final boolean checked) {
		final IRoutePlanningView view = view();
		if (view != null) {
			if (!checked && isLastActiveTransportKind()) {
				loadBackupedTransport();
				updateTransportUsesStateView();
				view.setUseWalk(false);
			} else {
				if (checked) {
					if (routePlanning.walkPlanningType == WalkPlanType.UNKNOWN) {
						backupRestrictTransport();
					}
				}
			}
			// setWalkMode runs after the restore, so leaving the mode passes UNKNOWN and adds no
			// restrictions over the restored set.
			setWalkMode(checked ? WalkPlanType.WALK_ONLY : WalkPlanType.UNKNOWN, view);
			view.setUseBike(false);
		}
	}

	/**
	 * Mirrors checkWalk for bike mode; isOwnBike chooses OWN_BIKE over LEASED_BIKE, and the walk
	 * toggle is turned off afterwards.
	 */
	@Override
	public void checkBike(final boolean checked, boolean isOwnBike) {
		final IRoutePlanningView view = view();
		if (view != null) {
			if (!checked && isLastActiveTransportKind()) {
				loadBackupedTransport();
				updateTransportUsesStateView();
				view.setUseBike(false);
			} else {
				if (checked) {
					if (routePlanning.walkPlanningType == WalkPlanType.UNKNOWN) {
						backupRestrictTransport();
					}
				}
			}
			if (!checked) {
				setWalkMode(WalkPlanType.UNKNOWN, view);
			} else {
				setWalkMode(isOwnBike ? WalkPlanType.OWN_BIKE : WalkPlanType.LEASED_BIKE, view);
			}
			view.setUseWalk(false);
		}
	}

	/**
	 * Persists the mode and disables the parameter controls outside UNKNOWN. Any non-UNKNOWN mode
	 * restricts all seven transport kinds and turns every transport switch off.
	 */
	private void setWalkMode(WalkPlanType walkPlanType, final IRoutePlanningView view) {
		view.setEnabledParams(walkPlanType == WalkPlanType.UNKNOWN);
		routePlanning.walkPlanningType = walkPlanType;
		preferences.setPlanningWalkPlanningType(walkPlanType.value);
		if (walkPlanType != WalkPlanType.UNKNOWN) {
			routePlanning.addRestrictTransport(TransportTypes.BUS.value);
			routePlanning.addRestrictTransport(TransportTypes.TROLLEY.value);
			routePlanning.addRestrictTransport(TransportTypes.TRAM.value);
			routePlanning.addRestrictTransport(TransportTypes.METRO.value);
			routePlanning.addRestrictTransport(TransportTypes.AEROEXPRESS.value);
			routePlanning.addRestrictTransport(TransportTypes.SUBURBANTRAIN.value);
			routePlanning.addRestrictTransport(TransportTypes.TAXI.value);
			// Preferences are saved after the restrictions are added, so the stored per-transport
			// flags are all false while the mask still encodes the backup.
			savePlanningUsePreferences();
			view.setUseBus(false);
			view.setUseTrolleybus(false);
			view.setUseTram(false);
			view.setUseMetro(false);
			view.setUseAeroexpress(false);
			view.setUseElectricTrain(false);
			view.setUseTaxi(false);
		}
	}

	/**
	 * Replaces the backup with the current restrictions so a later loadBackupedTransport can
	 * return to them.
	 */
	private void backupRestrictTransport() {
		mBackupedRestrictTransport.clear();
		mBackupedRestrictTransport.addAll(routePlanning.restrictTransport);
	}

	/**
	 * After the restore the backup is emptied, so the mask written by savePlanningUsePreferences
	 * here comes out 0.
	 */
	private void loadBackupedTransport() {
		routePlanning.setRestrictTransport(mBackupedRestrictTransport);
		mBackupedRestrictTransport.clear();
		savePlanningUsePreferences();
	}

	@Override
	public void checkTaxi(final boolean checked) {
		checkTransport(checked, TransportTypes.TAXI.value);
	}

	/**
	 * All five parts zero means the user cleared the time: type 0 is stored and the field shows
	 * empty. Any other value stores type 1, departure. The state changes even when no view is
	 * bound.
	 */
	@Override
	public void setDepartureTime(final int year, final int month, final int day, final int hour, final int minute) {
		if (isTimeUnset(year, month, day, hour, minute)) {
			// Time was unset by user
			routePlanning.setTime(preferences, 0, year, month, day, hour, minute);
			final IRoutePlanningView view = view();
			if (view != null) {
				view.showNullDepartureTime();
			}
		} else {
			routePlanning.setTime(preferences, 1, year, month, day, hour, minute);
			final IRoutePlanningView view = view();
			if (view != null) {
				view.showDepartureTime(year, month, day, hour, minute);
			}
		}
	}

	/**
	 * Only clears the field on screen; the stored time and its type stay as they are.
	 */
	@Override
	public void clearDepartureTime() {
		final IRoutePlanningView view = view();
		if (view != null) {
			view.showNullDepartureTime();
		}
	}

	/**
	 * Same as setDepartureTime but stores type 2, arrival, for a set time.
	 */
	@Override
	public void setArrivalTime(final int year, final int month, final int day, final int hour, final int minute) {
		if (isTimeUnset(year, month, day, hour, minute)) {
			// Time was unset by user
			routePlanning.setTime(preferences, 0, year, month, day, hour, minute);
			final IRoutePlanningView view = view();
			if (view != null) {
				view.showNullArrivalTime();
			}
		} else {
			routePlanning.setTime(preferences, 2, year, month, day, hour, minute);
			final IRoutePlanningView view = view();
			if (view != null) {
				view.showArrivalTime(year, month, day, hour, minute);
			}
		}
	}

	@Override
	public void clearArrivalTime() {
		final IRoutePlanningView view = view();
		if (view != null) {
			view.showNullArrivalTime();
		}
	}

	/**
	 * Opens the max-walk dialog with the current selection index and the full distance list from
	 * MaxWalk.
	 */
	@Override
	public void selectMaxWalkingDistance() {
		final IRoutePlanningView view = view();
		if (view != null) {
			view.showMaxWalkingDistanceSelectDialog(
				getMaxWalkIndex(),
				MaxWalk.WALKING_DISTANCES());
		}
	}

	/**
	 * Stops at the first failing check, each time showing a message and, where one applies, an
	 * error highlight: departure, destination, intermediate (only when its row is shown), then
	 * coinciding points, then an empty transport choice.
	 */
	@Override
	public void searchRoutes(Activity activity, Fragment fragment) {
		final IRoutePlanningView view = view();
		if (view != null) {
			if (routePlanning.pointA == null) {
				view.showMessage(R.string.text_define_departure_point);
				view.setStartPointErrorState(true);
				return;
			}
			view.setStartPointErrorState(false);
			if (routePlanning.pointB == null) {
				view.showMessage(R.string.text_define_destination);
				view.setEndPointErrorState(true);
				return;
			}
			view.setEndPointErrorState(false);
			if (view.isShowPointM() && (routePlanning.pointM == null)) {
				view.showMessage(R.string.define_intermediate_point);
				view.setDeparturePointErrorState(true);
				return;
			}
			view.setDeparturePointErrorState(false);
			// See validatePoints for which pairs are compared; on failure no highlight is set.
			if (!validatePoints(routePlanning.pointA,  routePlanning.pointM, routePlanning.pointB)){
				view.showMessage(R.string.text_departure_and_destination_point_are_equal);
				return;
			}
			// Only checked in UNKNOWN mode, since walk and bike modes restrict all seven kinds on
			// purpose.
			if (routePlanning.walkPlanningType == WalkPlanType.UNKNOWN &&
					routePlanning.restrictTransport.contains(TransportTypes.BUS.value) &&
					routePlanning.restrictTransport.contains(TransportTypes.TROLLEY.value) &&
					routePlanning.restrictTransport.contains(TransportTypes.TRAM.value) &&
					routePlanning.restrictTransport.contains(TransportTypes.METRO.value) &&
					routePlanning.restrictTransport.contains(TransportTypes.AEROEXPRESS.value) &&
					routePlanning.restrictTransport.contains(TransportTypes.SUBURBANTRAIN.value) &&
					routePlanning.restrictTransport.contains(TransportTypes.TAXI.value)) {
				view.showMessage(R.string.text_no_transports_selected);
				return;
			}

			RoutePlanning routePlanningForSearch;
			RoutePlanning2 routePlanning2;
			// With no time chosen, or in walk or bike mode, the search uses RoutePlanning.create
			// on the state, stamped with the current clock. Walk and bike searches also get type
			// 0. Otherwise the state object itself is used.
			if (routePlanning.timeType == 0 || routePlanning.walkPlanningType != WalkPlanType.UNKNOWN) {
				Calendar  c = Calendar.getInstance();
				routePlanningForSearch = RoutePlanning.create(routePlanning);
				routePlanningForSearch.setTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
				if(routePlanning.walkPlanningType != WalkPlanType.UNKNOWN)
					routePlanningForSearch.timeType = 0;
				routePlanning2 = routePlanningForSearch.toRoutePlanning2();
			} else {
				routePlanningForSearch = routePlanning;
				routePlanning2 = routePlanning.toRoutePlanning2();
			}

			AnalyticUtils.sendRoutePlanningEvent(routePlanningForSearch);

			// The link is built from RoutePlanning2 and only logged.
			MgtLink link = MgtLinkHelper.create(routePlanning2);
			Timber.d(MgtLinkHelper.toString(link).toString());


			// In the branch where routePlanningForSearch is routePlanning itself, this also writes
			// the handicapped flag into the shared state.
			routePlanningForSearch.handicappedPerson = getHandicappedPerson();
			planRoute(activity, fragment, routePlanningForSearch);
		}
	}

	@Override
	public EntityWithId getDestinationPoint() {
		return routePlanning.pointB;
	}

	/**
	 * Turning the complex route off clears the intermediate point, which also clears its saved
	 * preference, before hiding the row.
	 */
	@Override
	public void setComplexRoute(boolean value) {
		IRoutePlanningView view = view();
		if (view != null) {
			if (value) {
				view.showIntermediatePoint();
			} else {
				setIntermediatePoint(null);
				view.hideIntermediatePoint();
			}
		}
	}

	private boolean getHandicappedPerson() {
		return preferences.planningHandicappedPerson();
	}

	/**
	 * Checking a transport clears the backup, drops its restriction and forces UNKNOWN mode.
	 * Unchecking adds the restriction unless isLastActiveTransportKind holds; in that case the
	 * toggles are re-derived from state and an error is shown.
	 */
	private void checkTransport(final boolean checked, final int transport_id) {
		if (checked) {
			final IRoutePlanningView view = view();
			if (view == null) {
				return;
			}

			view.setEnabledParams(true);

			// Clearing here means a later exit from walk or bike mode has nothing left to restore.
			mBackupedRestrictTransport.clear();
			routePlanning.removeRestrictTransport(transport_id);
			view.setUseWalk(false);
			view.setUseBike(false);
			routePlanning.walkPlanningType = WalkPlanType.UNKNOWN;
		} else {
			// In this path no restriction is added; updateTransportUsesStateView puts the switch
			// the user turned off back to on.
			if(isLastActiveTransportKind()){
				final IRoutePlanningView view = view();
				if (view == null) {
					return;
				}
				updateTransportUsesStateView();
				view.showMessage(R.string.route_restrict_transport_error);
			} else {
				routePlanning.addRestrictTransport(transport_id);
			}
		}
		// Reached on every path except an early return with no view; flags and mask are saved even
		// when the toggle was refused.
		savePlanningUsePreferences();
	}

	/**
	 * Stores one use-flag per transport, the walk mode, and a mask made by OR-ing the backed-up
	 * ids. For example, backup ids 2 and 8 give mask 10, and an empty backup gives 0.
	 */
	private void savePlanningUsePreferences() {
		preferences.setPlanningUseBus(!routePlanning.restrictTransport.contains(TransportTypes.BUS.value));
		preferences.setPlanningUseTrolleybus(!routePlanning.restrictTransport.contains(TransportTypes.TROLLEY.value));
		preferences.setPlanningUseTram(!routePlanning.restrictTransport.contains(TransportTypes.TRAM.value));
		preferences.setPlanningUseMetro(!routePlanning.restrictTransport.contains(TransportTypes.METRO.value));
		preferences.setPlanningUseAeroexpress(!routePlanning.restrictTransport.contains(TransportTypes.AEROEXPRESS.value));
		preferences.setPlanningUseElectricTrain(!routePlanning.restrictTransport.contains(TransportTypes.SUBURBANTRAIN.value));
		preferences.setPlanningUseTaxi(!routePlanning.restrictTransport.contains(TransportTypes.TAXI.value));
		preferences.setPlanningWalkPlanningType(routePlanning.walkPlanningType.value);
		int mask = 0;
		for (Integer i : mBackupedRestrictTransport) {
			mask |= i.intValue();
		}
		preferences.setPlanningMask(mask);
	}

	/**
	 * Does nothing when stations are disabled in preferences. Above zoom 14.5 with the station
	 * layer on, it loads stations and POIs for the rounded bounding box on the io scheduler. Each
	 * request is resubscribed up to two more times on failure before its error handler logs it.
	 */
	@Override
	public void showStationsAt(final CameraPosition cameraPosition,
			final CoordsBoundingBox boundingBox) {
		if (!preferences.isStationsEnabled()) {
			Timber.d("showObjectsAt disabled in preferences");
			return;
		}

		if (cameraPosition.zoom() > 14.5f && preferences.isStationsMapLayerEnabled()) {
			// The box corners are rounded through MapUtils before the query.
			final Subscription stationsSubscription = dataProvider.stationInteractor()
					.getStationsByBoundingBox(
							MapUtils.roundLeftTop(boundingBox.left_top()),
							MapUtils.roundRightBottom(boundingBox.right_bottom()),
							127
					)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.retry(2)
					.subscribe(
							stations -> {
								final IRoutePlanningView view = view();
								if (view != null) {
									view.showStations(stations);
								}
							},
							throwable -> {
								Timber.e(throwable, "getStationsByBoundingBox");
							}
					);

			// Cancel this subscription on unbind view
			unsubscribeOnUnbindView(stationsSubscription);

			// Points of interest are drawn only when the response and its pois list are non-null.
			final Subscription staticDataSubscription = dataProvider.staticDataInteractor()
					.getStaticDataByBoundingBox(
							MapUtils.roundLeftTop(boundingBox.left_top()),
							MapUtils.roundRightBottom(boundingBox.right_bottom())
					)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.retry(2)
					.subscribe(
							staticData -> {
								final IRoutePlanningView view = view();
								if (view != null && staticData != null && staticData.pois() != null) {
									view.showPois(staticData.pois());
								}
							},
							throwable -> {
								Timber.e(throwable, "getStaticDataByBoundingBox");
							}
					);

			// Cancel this subscription on unbind view
			unsubscribeOnUnbindView(staticDataSubscription);
		} else {
			// At low zoom or with the layer off, an empty list clears the stations on the map.
			view().showStations(new ArrayList<Station>());
		}
	}

	/**
	 * The search*Point methods wrap raw coordinates in an id 0 ADDRESS entity. The matching setter
	 * then sees id 0 and rebuilds it through createCurrentLocation once more.
	 */
	@Override
	public void searchDeparturePoint(double longitude, double latitude, String myLocation, String addressString) {
		final EntityWithId departurePoint = createCurrentLocation(longitude, latitude, addressString);
		setDeparturePoint(departurePoint);
	}

	@Override
	public void searchIntermediatePoint(double longitude, double latitude, String myLocation, String addressString) {
		final EntityWithId intermediateLocation = createCurrentLocation(longitude, latitude, addressString);
		setIntermediatePoint(intermediateLocation);
	}

	@Override
	public void searchDestinationPoint(double longitude, double latitude, String myLocation, String addressString) {
		final EntityWithId destLocation = createCurrentLocation(longitude, latitude, addressString);
		setDestination(destLocation);
	}

	/**
	 * Reverse-geocodes a coordinate on the io scheduler, showing loading on subscribe. A result
	 * with coordinates becomes an ADDRESS entity, with the serialized AddressAndRegion as json,
	 * and is passed to the callback. A result without coordinates, or an error, shows the
	 * reverse-geocoding message.
	 */
	private void reverseGeocodePoint(double longitude, double latitude, ReverseGeocodeCallback callback) {
		final Coords coords = ImmutableCoords.builder()
				.lon(longitude)
				.lat(latitude)
				.build();

		Observable<AddressAndRegion> address = geocodingInteractor.reverseGeocode(coords);

		Subscription subscription = address
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> {
							final IRoutePlanningView view = view();
							if (view != null) {
								view.showLoading();
							}
						}
				)
				.subscribe(s -> {
							final IRoutePlanningView view = view();
							if (view != null) {
								view.hideLoading();
								if (s != null && s.coordinates().isPresent()) {
									final ImmutableEntityWithId.Builder builder =
											ImmutableEntityWithId.builder()
												.type(EntityType.ADDRESS)
												.name(s.address())
												.addPoints(s.coordinates().get())
												.json(dataProvider.serialization().toJson(s));
									callback.onReverseGeocode(builder.build());
								} else {
									//Ошибка
									view.showMessage(R.string.text_error_reverse_geocoding);
								}
							}
						},
						error -> {
							LogUtils.error(LOG_TAG, "", error);
							final IRoutePlanningView view = view();
							if (view != null) {
								view.showMessage(R.string.text_error_reverse_geocoding);
							}
						}
				);

		unsubscribeOnUnbindView(subscription);
	}

	/**
	 * Builds an id 0 ADDRESS entity whose name is addressString or, when null, the coordinates
	 * formatted by MapUtils.formatCoords. Its single point is the given longitude and latitude.
	 */
	private EntityWithId createCurrentLocation(double longitude, double latitude, String addressString) {

        Coords coords = ImmutableCoords.builder()
                .lon(0.0)
                .lat(0.0)
                .build();

        // The region part is filled with constant values. Only address and coordinates are read
        // back below, but the whole record, region included, is serialized into the entity's json.
        final AddressAndRegion addressAndRegion = ImmutableAddressAndRegion.builder()
                .address(addressString == null ?
                        MapUtils.formatCoords(latitude,  longitude) : addressString)
                .region(ImmutableRegion.builder()
                        .region_id(0)
                        .name("")
                        .left_top(coords)
                        .right_bottom(coords)
                        .transport_mask(0)
                        .build())
                .coordinates(ImmutableCoords.builder()
                        .lon(longitude)
                        .lat(latitude)
                        .build())
                .build();


		// id 0 is what isCurrentLocation tests for, so entities built here are rebuilt again
		// whenever they pass through a point setter.
		return ImmutableEntityWithId.builder()
				.id(0)
				.type(EntityType.ADDRESS)
				.name(addressString == null ?
						MapUtils.formatCoords(latitude,  longitude) : addressString)
				.address(addressAndRegion.address())
				.addPoints(addressAndRegion.coordinates().get())
				.json(dataProvider.serialization().toJson(addressAndRegion))
				.build();
	}

	/**
	 * Receives the entity built by reverseGeocodePoint on the main thread.
	 */
	interface ReverseGeocodeCallback {
		void onReverseGeocode(EntityWithId entityWithId);
	}


	/**
	 * Rebuilds from the entity's first point and its address if present; a missing address falls
	 * back to formatted coordinates.
	 */
	private EntityWithId createCurrentLocation(EntityWithId entityWithId) {
		return createCurrentLocation(entityWithId.points().get(0).lon(),
				entityWithId.points().get(0).lat(),
				entityWithId.address().isPresent() ? entityWithId.address().get() : null);
	}

	/**
	 * Only id 0 counts; null is never treated as current location.
	 */
	private boolean isCurrentLocation(EntityWithId entityWithId) {
		return entityWithId != null && entityWithId.id() == 0;
	}

	@Override
	public String toJson(Station station) {
		return serialization.toJson(station);
	}

	/**
	 * Zero in all five fields is the marker the time setters treat as a cleared time.
	 */
	private boolean isTimeUnset(final int year, final int month, final int day, final int hour, final int minute) {
		return year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0;
	}

	/*
	Проверка на совпадение начальной, конечной и промежуточной точек
	Проверка на совпадение производится только среди определенных точек
	 */
	private boolean validatePoints(EntityWithId pointA,  EntityWithId pointM,  EntityWithId pointB) {
		// Without an intermediate point, A and B must differ. With one, M is compared to A and to
		// B, and A against B is not checked. Unset points never cause a mismatch.
		boolean result = true;
		if( pointM == null ) {
			if (equalCoords(pointA, pointB))
				result = false;
		} else if (equalCoords(pointM, pointA) || equalCoords(pointM, pointB))
			result = false;

		return result;
	}

	/**
	 * Compares only the first coordinate of each point with Double.equals, which is exact with no
	 * tolerance. Either argument being null yields false.
	 */
	private boolean equalCoords(EntityWithId x, EntityWithId y) {
		boolean result = false;
		if (x != null && y != null) {
			Coords cx = x.points().get(0);
			Coords cy = y.points().get(0);
			final Double latx = cx.lat();
			final Double laty = cy.lat();
			final Double lonx = cx.lon();
			final Double lony = cy.lon();
			if (latx.equals(laty) && lonx.equals(lony))
				result = true;
		}
		return result;
	}

	/**
	 * Sends the point as a Place share entity with its name and first coordinate, then shows the
	 * string returned by the share request, or the error message on failure.
	 */
	@Override
	public void sharePoint(EntityWithId point) {
		final Coords coords = point.points().get(0);
		// The share API takes its own thrift Coords type, built from lon then lat.
		final com.torvifen.mosgortrans.data.internal.thrift7.Coords coords1 = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(coords.lon(), coords.lat());
		final ShareEntity entity = new ShareEntity(ShareTypes.Place, point.name(), coords1);
		Subscription subscription = shareInteractor.shareEntity(entity)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> {
							final IRoutePlanningView view = view();
						}
				)
				.subscribe(
						s -> {
							final IRoutePlanningView view = view();
							if (view != null) {
								view.showMessage(s);
							}
						}, error -> {
							LogUtils.error(LOG_TAG, "", error);
							final IRoutePlanningView view = view();
							if (view != null) {
								view.showMessage(error.getMessage());
							}
						});
		unsubscribeOnUnbindView(subscription);
	}

	/**
	 * Only asks the view to show the share prompt for the point; no request is made here.
	 */
	@Override
	public void shareMapPointSelected(EntityWithId point) {
		IRoutePlanningView view = view();
		if (view != null) {
			view.showShareMessage(point);
		}
	}

	/**
	 * A null destination shows the define-destination message instead of sharing.
	 */
	@Override
	public void shareFinishPointClicked(EntityWithId pointB) {
		if (pointB != null) {
			shareEntity(ShareTypes.Finish, pointB);
		} else {
			final IRoutePlanningView view = view();
			if(view != null) {
				view.showMessage(R.string.text_define_destination);
			}
		}
	}

	/**
	 * The share text prefers the entity's address over its name. The zip waits for both the share
	 * id and the URL config and builds a link from them. Only Finish, Place and Route produce a
	 * link and a share intent; any other type gives a null link and nothing is shared.
	 */
	void shareEntity(ShareTypes shareType, EntityWithId entity) {
		com.torvifen.mosgortrans.data.internal.thrift7.Coords coords = new com.torvifen.mosgortrans.data.internal.thrift7.Coords(entity.points().get(0).lon(), entity.points().get(0).lat());
		ShareEntity entity1;
		if(entity.address().isPresent()) {
			entity1 = new ShareEntity(shareType, entity.address().get(), coords);
		}
		else {
			entity1 = new ShareEntity(shareType, entity.name(), coords);
		}

		IShareInteractor interactor = dataProvider.shareInteractor();
		ISettingsInteractor settingsInteractor = dataProvider.settingsInteractor();

		Observable<String> observable = Observable.zip(
				interactor.shareEntity(entity1),
				settingsInteractor.getUrlConfig(),
				(guid, urlConfig) -> {
					// Finish and Place both use share_point, Route uses shred_route; for example,
					// a returned id abc gives share_point followed by ?guid=abc.
					String link = null;
					if( shareType == ShareTypes.Finish)
					{
						link = urlConfig.share_point() + "?guid=" + guid;
					}
					else if(shareType == ShareTypes.Place)
					{
						link = urlConfig.share_point() + "?guid=" + guid;
					}
					else if(shareType == ShareTypes.Route)
					{
						link = urlConfig.shred_route()+ "?guid=" + guid;
					}
					return link;
				}
		);

		Subscription subscription = observable.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						s -> {
							final IRoutePlanningView view = view();
							if(view!=null) {
								// Each type formats the link into its own string resource before
								// AndroidUtils.share opens the share sheet.
								if(shareType == ShareTypes.Finish)
									AndroidUtils.share(view.getContext(), view.getContext().getString(R.string.text_to_share_finish, s));
								else if(shareType == ShareTypes.Place)
									AndroidUtils.share(view.getContext(), view.getContext().getString(R.string.text_to_share_place, s));
								else if(shareType == ShareTypes.Route)
									AndroidUtils.share(view.getContext(), view.getContext().getString(R.string.text_to_share_route, s));
							}
						},
						error -> {
							LogUtils.error(LOG_TAG, "", error);
							final IRoutePlanningView view = view();
							if (view != null) {
								view.showMessage(error.getMessage());
							}
						}
				);
		unsubscribeOnUnbindView(subscription);
	}

	@Override
	public IGeocodingInteractor getGeocoding() {
		return geocodingInteractor;
	}

	/**
	 * Keeps the in-memory flag and the persisted preference in step.
	 */
	@Override
	public void departureCurrentLocationStateChanged(boolean isActive) {
		this.isPointACurrentLocation = isActive;
		dataProvider.localStateInteractor().preferences().setDepartureCurrentLocationActive(isActive);
	}

	/**
	 * Both callbacks re-run the location lookup only while the departure point tracks the current
	 * location.
	 */
	@Override
	public void bottomMenuExpanded() {
		final IRoutePlanningView view = view();
		if (view != null) {
			if (isPointACurrentLocation)
				view.findDepartureCurrentLocation();
		}
	}

	@Override
	public void plannedScreenClosed() {
		final IRoutePlanningView view = view();
		if (view != null) {
			if (isPointACurrentLocation)
				view.findDepartureCurrentLocation();
		}
	}

	/**
	 * Returns early without a view; pointA and pointB must be set, which searchRoutes ensures.
	 * Converts the planned time to seconds, then runs a walk-plan request in walk or bike mode and
	 * a route-plan request otherwise. The outcome is sent to openRoutePlannedScreen or shown as a
	 * message.
	 */
	private void planRoute(Activity activity, Fragment fragment, RoutePlanning planning)
	{
		final IRoutePlanningView view = view();
		if (view == null)
			return;

		// Calendar.set keeps the current seconds and milliseconds, and dividing by 1000 drops the
		// remainder. Departure and the default case give positive seconds, arrival the negated
		// value; for example, 5000000 ms gives 5000, or -5000 for arrival.
		final long unixTime;
		if (planning.isDepartureTime()) {
            final Calendar calendar = new GregorianCalendar();
            calendar.set(planning.year, planning.month, planning.day,
                            planning.hour, planning.minute);
            unixTime = calendar.getTimeInMillis() / 1000L;
		} else if (planning.isArrivalTime()) {
            final Calendar  calendar = new GregorianCalendar();
            calendar.set(planning.year, planning.month, planning.day,
                            planning.hour, planning.minute);
            unixTime = (calendar.getTimeInMillis()/1000L)*-1;
		} else {
            final Calendar calendar = new GregorianCalendar();
            calendar.set(planning.year, planning.month, planning.day,
                            planning.hour, planning.minute);
            unixTime = calendar.getTimeInMillis()/1000;
		}

		Coords intermediate = null;
		if (planning.pointM != null) {
			intermediate = planning.pointM.points().get(0);
		}

		// Only the first coordinate of each point is sent.
		final Coords orig = planning.pointA.points().get(0);
		final Coords dest = planning.pointB.points().get(0);

		IRouteInteractor interactor = dataProvider.routeInteractor();

		Subscription subscription;
		// bike_radius is 5000 for a leased bike and 0 otherwise.
		if (planning.walkPlanningType != WalkPlanType.UNKNOWN) {
			ImmutableWalkPlanOptions.Builder builder = ImmutableWalkPlanOptions.builder();
			builder.bike_radius(planning.walkPlanningType == WalkPlanType.LEASED_BIKE ? 5000 : 0)
					.min_available(0)
                    .type(planning.walkPlanningType);

			if (intermediate != null) {
				builder.intermediate_point(intermediate);
			}

			// doOnError and doOnSubscribe sit before retry(1), so they run on each of up to two
			// attempts. The timeout message and incrementFailures can thus happen twice, while the
			// subscribe error handler runs only after the retry fails.
			subscription = interactor.getWalkPlan(orig, dest, builder.build())
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.doOnSubscribe(() -> view.setRouteLoadingState(true))
					.doOnError(throwable -> {
						Timber.e(throwable, "error on " + Thread.currentThread().getName());
						if (throwable instanceof TimeoutException) {
							view.showMessage(String.format(
								"Нет ответа от сервера в течении %d секунд",
								30));
							dataProvider.incrementFailures();
						}
					})
					.retry(1)
					.subscribe(
							routePlan -> {
								if (routePlan != null) {
									openRoutePlannedScreen(activity, fragment, planning, routePlan);
								} else {
									view.showMessage(R.string.text_no_route_planning_result);
								}
								view.setRouteLoadingState(false);
							},
							throwable -> {
								Timber.e(throwable, throwable.getMessage());
								if (throwable instanceof DataProviderException) {
									view.showMessage(throwable.getMessage());
								} else {
									view.showMessage(throwable.getMessage());
								}
								view.setRouteLoadingState(false);
							});
		} else {
			// max_walk is read from the presenter's routePlanning rather than from the planning
			// argument, and the date is the signed seconds value cast to int.
			final int max_walk = routePlanning.maxWalk.value;
			final ImmutableRouteOptions.Builder builder = ImmutableRouteOptions.builder()
					.max_walk(max_walk)
					.date((int) unixTime)
					.need_points(true)
					.restrict_transport(planning.restrictTransport)
					.handicapped(planning.handicappedPerson)
					;

			if (planning.pointM != null) {
				builder.intermediate_point(planning.pointM.points().get(0));
			}
			if(!dataProvider.localStateInteractor().preferences().getTicketSwitcherState()){
				builder.tickets(0L);
			}
			// The final tickets value is the stored ticket code when the ticket switcher is on and
			// 0 otherwise.
			builder.tickets(dataProvider.localStateInteractor().preferences().getTicketSwitcherState()
				?dataProvider.localStateInteractor().preferences().getTicketCode():0L);

			subscription = interactor.getRoutePlans(orig, dest, builder.build(), true)
			   .subscribeOn(Schedulers.io())
			   .observeOn(AndroidSchedulers.mainThread())
			   .doOnSubscribe(() -> view.setRouteLoadingState(true))
			   .doOnError(throwable -> {
				   Timber.e(throwable, "error on " + Thread.currentThread().getName());
				   if (throwable instanceof TimeoutException) {
					   view.showMessage(String.format("Нет ответа от сервера в течении %d секунд",
							   30));
					   dataProvider.incrementFailures();
				   }
			   })
			   .retry(1)
			   .subscribe(
					   routePlans -> {
						 if (routePlans != null) {
							 openRoutePlannedScreen(activity, fragment, planning, routePlans);
						 } else {
						   view.showMessage(R.string.text_no_route_planning_result);
						 }
						 view.setRouteLoadingState(false);
					   },
					   throwable -> {
						 Timber.e(throwable, throwable.getMessage());
						 if (throwable instanceof DataProviderException) {
							 view.showMessage(throwable.getMessage());
						 } else {
							 view.showMessage(throwable.getMessage());
						 }
						 view.setRouteLoadingState(false);
					   });
		}
		unsubscribeOnUnbindView(subscription);
	}

	/**
	 * Stores the plan list through RoutePlannedFragment, then starts the result screen with the
	 * planning serialized as RoutePlanning2 JSON.
	 */
	private void openRoutePlannedScreen(Activity activity, Fragment fragment, RoutePlanning planning,
										RoutePlans plans) {
		clearRoutePointsErrors();
		RoutePlannedFragment.storeRoutePlanList(dataProvider, plans.plans());
		RoutePlannedActivity.startActivityForResult(activity, fragment,
				serialization.toJson(planning.toRoutePlanning2()), 0,
				4);
	}

	private void openRoutePlannedScreen(Activity activity, Fragment fragment, RoutePlanning planning,
										RoutePlan plan) {
		clearRoutePointsErrors();
		// A single walk plan is wrapped in a one-element list so the result screen reads the same
		// list shape as for transit plans.
		List<RoutePlan> plans = new ArrayList<>();
		plans.add(plan);
		RoutePlannedFragment.storeRoutePlanList(dataProvider, plans);
		RoutePlannedActivity.startActivityForResult(activity, fragment,
				serialization.toJson(planning.toRoutePlanning2()), 0, 4);
	}

	/**
	 * Resets the start, intermediate and end highlights; setDeparturePointErrorState is the one
	 * searchRoutes raises for the intermediate point.
	 */
	private void clearRoutePointsErrors() {
		IRoutePlanningView view = view();
		if (view != null) {
			view.setStartPointErrorState(false);
			view.setDeparturePointErrorState(false);
			view.setEndPointErrorState(false);
		}
	}
}
