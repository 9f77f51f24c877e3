/*
 * Wires presenters and their data sources into the wear UI screens, on top of an application
 * component that supplies DataProvider, Gson and RxBus. The Builder must receive that application
 * component before build(); initialize then wraps its three accessors in Provider adapters and
 * creates one cached provider per presenter. Each activityComponent call yields a per-activity
 * object whose inject methods fill a given fragment's fields. The presenters are cached in the
 * outer instance, so every activity object made from it hands out the same presenter instances,
 * while the Activity and FavoriteAdapter bindings come from the module each activity object is
 * given.
 */
package com.torvifen.mosgortrans.wear.injection.component;

import android.app.Activity;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule_ProvideActivityFactory;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteAdapter;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteAdapter_Factory;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteFragment;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoritePresenter;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoritePresenter_Factory;
import com.torvifen.mosgortrans.wear.ui.main.MainActivity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteFragment;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRoutePresenter;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRoutePresenter_Factory;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsFragment;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsPresenter;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsPresenter_Factory;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleFragment;
import com.torvifen.mosgortrans.wear.ui.route.schedule.ScheduleFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.route.schedule.SchedulePresenter;
import com.torvifen.mosgortrans.wear.ui.route.schedule.SchedulePresenter_Factory;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsFragment;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsPresenter;
import com.torvifen.mosgortrans.wear.ui.route.station.details.StationDetailsPresenter_Factory;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationFragment;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationPresenter;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationPresenter_Factory;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRouteFragment;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRouteFragment_MembersInjector;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRoutePresenter;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRoutePresenter_Factory;
import com.torvifen.mosgortrans.wear.utils.RxBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance owns the presenter caches, so the caller decides how long presenters live by how
 * long it keeps this object.
 */
@SuppressWarnings("all")
public final class DaggerConfigPersistentComponent implements ConfigPersistentComponent {
  /**
   * Wrapped in DoubleCheck: the first get() builds the presenter and later calls return that same
   * object, including for fragments injected through a different activity object from this
   * instance.
   */
  private Provider<PlannedRoutePresenter> plannedRoutePresenterProvider;

  private Provider<PlannedRouteOptionsPresenter> plannedRouteOptionsPresenterProvider;

  private Provider<StationPresenter> stationPresenterProvider;

  private Provider<StationDetailsPresenter> stationDetailsPresenterProvider;

  private Provider<VehicleRoutePresenter> vehicleRoutePresenterProvider;

  private Provider<SchedulePresenter> schedulePresenterProvider;

  private Provider<FavoritePresenter> favoritePresenterProvider;

  /**
   * Not cached here: each get() calls the application component's dataProvider() again.
   */
  private Provider<DataProvider> dataProvider;

  private Provider<Gson> gsonProvider;

  /**
   * Read only by the activity object's FavoriteFragment injector, never by a presenter factory.
   */
  private Provider<RxBus> getRxBusProvider;

  /**
   * Reached only through Builder.build, which has already rejected a missing application
   * component; the assert runs only when assertions are enabled.
   */
  private DaggerConfigPersistentComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers must set applicationComponent on the returned Builder before build(), or build()
   * throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: dataProvider and gsonProvider are assigned before the presenter factories are
   * created, because each factory receives the field's value at the moment of the call and would
   * otherwise be handed null.
   */
  private void initialize(final Builder builder) {
    this.dataProvider =
        new ApplicationComponentDataProvider(builder.applicationComponent);
    this.gsonProvider = new ApplicationComponentGsonProvider(builder.applicationComponent);
    // The no-op members injector means nothing is field-injected into the presenter; its
    // DataProvider and Gson come only through the factory's constructor arguments.
    this.plannedRoutePresenterProvider =
        DoubleCheck.provider(
            PlannedRoutePresenter_Factory.create(
                MembersInjectors.<PlannedRoutePresenter>noOp(), dataProvider, gsonProvider));
    this.plannedRouteOptionsPresenterProvider =
        DoubleCheck.provider(
            PlannedRouteOptionsPresenter_Factory.create(
                MembersInjectors.<PlannedRouteOptionsPresenter>noOp(), dataProvider));
    this.stationPresenterProvider =
        DoubleCheck.provider(
            StationPresenter_Factory.create(
                MembersInjectors.<StationPresenter>noOp(), dataProvider, gsonProvider));
    this.stationDetailsPresenterProvider =
        DoubleCheck.provider(
            StationDetailsPresenter_Factory.create(
                MembersInjectors.<StationDetailsPresenter>noOp(), dataProvider));
    // VehicleRoutePresenter and SchedulePresenter take nothing but the no-op injector, so they do
    // not depend on the application component at all.
    this.vehicleRoutePresenterProvider =
        DoubleCheck.provider(
            VehicleRoutePresenter_Factory.create(
                MembersInjectors.<VehicleRoutePresenter>noOp()));
    this.schedulePresenterProvider =
        DoubleCheck.provider(
            SchedulePresenter_Factory.create(MembersInjectors.<SchedulePresenter>noOp()));
    this.favoritePresenterProvider =
        DoubleCheck.provider(
            FavoritePresenter_Factory.create(
                MembersInjectors.<FavoritePresenter>noOp(), dataProvider));
    // Assigned last, which is enough because it is read only in ActivityComponentImpl.initialize,
    // after this constructor has finished.
    this.getRxBusProvider = new ApplicationComponentRxBusProvider(builder.applicationComponent);
  }

  /**
   * Each call builds a fresh activity object with its own Activity and FavoriteAdapter bindings,
   * while the presenter providers stay shared through the outer instance.
   */
  @Override
  public ActivityComponent activityComponent(ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Non-static inner class, so its injectors read the outer presenter providers through
   * DaggerConfigPersistentComponent.this.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private final ActivityModule activityModule;

    private Provider<Activity> provideActivityProvider;

    private MembersInjector<PlannedRouteFragment> plannedRouteFragmentMembersInjector;

    private MembersInjector<PlannedRouteOptionsFragment>
        plannedRouteOptionsFragmentMembersInjector;

    private MembersInjector<StationFragment> stationFragmentMembersInjector;

    private MembersInjector<StationDetailsFragment> stationDetailsFragmentMembersInjector;

    private MembersInjector<VehicleRouteFragment> vehicleRouteFragmentMembersInjector;

    private MembersInjector<ScheduleFragment> scheduleFragmentMembersInjector;

    private Provider<FavoriteAdapter> favoriteAdapterProvider;

    private MembersInjector<FavoriteFragment> favoriteFragmentMembersInjector;

    private ActivityComponentImpl(ActivityModule activityModule) {
      // A null module fails here with NullPointerException before any injector is built.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      initialize();
    }

    /**
     * Each injector is built once per activity object and reused by every inject call on it.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.plannedRouteFragmentMembersInjector =
          PlannedRouteFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.plannedRoutePresenterProvider);
      // This fragment receives the shared DataProvider as well as its presenter.
      this.plannedRouteOptionsFragmentMembersInjector =
          PlannedRouteOptionsFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.plannedRouteOptionsPresenterProvider,
              DaggerConfigPersistentComponent.this.dataProvider);
      this.stationFragmentMembersInjector =
          StationFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.stationPresenterProvider);
      this.stationDetailsFragmentMembersInjector =
          StationDetailsFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.stationDetailsPresenterProvider);
      this.vehicleRouteFragmentMembersInjector =
          VehicleRouteFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.vehicleRoutePresenterProvider,
              DaggerConfigPersistentComponent.this.dataProvider);
      this.scheduleFragmentMembersInjector =
          ScheduleFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.schedulePresenterProvider);
      // Must run before favoriteAdapterProvider is created, since the adapter factory receives
      // this provider's current value.
      this.provideActivityProvider = ActivityModule_ProvideActivityFactory.create(activityModule);
      // Not wrapped in DoubleCheck, so unlike the presenters the adapter is not cached in this
      // class.
      this.favoriteAdapterProvider =
          FavoriteAdapter_Factory.create(
              MembersInjectors.<FavoriteAdapter>noOp(), provideActivityProvider);
      // Combines three lifetimes: the presenter cached in the outer instance, the adapter bound to
      // this activity's module, and the RxBus from the application component.
      this.favoriteFragmentMembersInjector =
          FavoriteFragment_MembersInjector.create(
              DaggerConfigPersistentComponent.this.favoritePresenterProvider,
              favoriteAdapterProvider,
              DaggerConfigPersistentComponent.this.getRxBusProvider);
    }

    /**
     * MainActivity has no injected members; the no-op injector does nothing, so this call only
     * keeps the injection API the same for every screen.
     */
    @Override
    public void inject(MainActivity mainActivity) {
      MembersInjectors.<MainActivity>noOp().injectMembers(mainActivity);
    }

    /**
     * The fragment gets the presenter from the cached provider, so a recreated fragment in a new
     * activity object from the same instance receives the same presenter.
     */
    @Override
    public void inject(PlannedRouteFragment routeDetailsFragment) {
      plannedRouteFragmentMembersInjector.injectMembers(routeDetailsFragment);
    }

    @Override
    public void inject(PlannedRouteOptionsFragment routeOptionsFragment) {
      plannedRouteOptionsFragmentMembersInjector.injectMembers(routeOptionsFragment);
    }

    @Override
    public void inject(StationFragment stationFragment) {
      stationFragmentMembersInjector.injectMembers(stationFragment);
    }

    @Override
    public void inject(StationDetailsFragment stationDetailsFragment) {
      stationDetailsFragmentMembersInjector.injectMembers(stationDetailsFragment);
    }

    /**
     * Besides its presenter, this fragment is given the shared DataProvider.
     */
    @Override
    public void inject(VehicleRouteFragment routesFragment) {
      vehicleRouteFragmentMembersInjector.injectMembers(routesFragment);
    }

    @Override
    public void inject(ScheduleFragment scheduleFragment) {
      scheduleFragmentMembersInjector.injectMembers(scheduleFragment);
    }

    @Override
    public void inject(FavoriteFragment favoriteFragment) {
      favoriteFragmentMembersInjector.injectMembers(favoriteFragment);
    }
  }

  /**
   * Bridges the application component's dataProvider() accessor to a Provider so factories can
   * take it as an argument.
   */
  private static class ApplicationComponentDataProvider implements Provider<DataProvider> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentDataProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * Queries the application component on every call and fails with NullPointerException and the
     * given message if it returns null.
     */
    @Override
    public DataProvider get() {
      return Preconditions.checkNotNull(
          applicationComponent.dataProvider(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge for gson(): no caching here, and a null result throws.
   */
  private static class ApplicationComponentGsonProvider implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentGsonProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same bridge for getRxBus(), used only by the FavoriteFragment injector.
   */
  private static class ApplicationComponentRxBusProvider implements Provider<RxBus> {
    private final ApplicationComponent applicationComponent;

    ApplicationComponentRxBusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public RxBus get() {
      return Preconditions.checkNotNull(
          applicationComponent.getRxBus(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Collects the single required dependency; there are no other settings.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming ApplicationComponent if it was never set. Each
     * successful call creates a separate instance with its own presenter caches, so two builds
     * never share presenters.
     */
    public ConfigPersistentComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerConfigPersistentComponent(this);
    }

    /**
     * A null argument is rejected at once with NullPointerException; calling again replaces the
     * earlier value, and the Builder is returned for chaining.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
