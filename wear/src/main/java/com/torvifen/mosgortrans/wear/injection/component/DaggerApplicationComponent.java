/*
 * Implements ApplicationComponent by building one graph of providers from the modules held in a
 * Builder, then answering each accessor from its provider. Database access flows from the Context
 * through the open helper and SqlBrite into a BriteDatabase. That database is injected into
 * DatabaseHelper, which is injected in turn into DataManager. The data provider draws on the
 * context, a test flag and a unique id. Every provider except those for the context and
 * application is wrapped in DoubleCheck, so its object is created on first use and then shared;
 * those two call their module on each request. ApplicationModule must be set before build, and the
 * other modules fall back to default instances.
 */
package com.torvifen.mosgortrans.wear.injection.component;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.wear.data.DataManager;
import com.torvifen.mosgortrans.wear.data.DataManager_Factory;
import com.torvifen.mosgortrans.wear.data.DataManager_MembersInjector;
import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper;
import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper_Factory;
import com.torvifen.mosgortrans.wear.data.db.DatabaseHelper_MembersInjector;
import com.torvifen.mosgortrans.wear.injection.module.ActivityModule;
import com.torvifen.mosgortrans.wear.injection.module.ApplicationModule;
import com.torvifen.mosgortrans.wear.injection.module.ApplicationModule_ProvideApplicationFactory;
import com.torvifen.mosgortrans.wear.injection.module.ApplicationModule_ProvideContextFactory;
import com.torvifen.mosgortrans.wear.injection.module.DataModule;
import com.torvifen.mosgortrans.wear.injection.module.DataProviderModule;
import com.torvifen.mosgortrans.wear.injection.module.DataProviderModule_ProvideIsTestFactory;
import com.torvifen.mosgortrans.wear.injection.module.DataProviderModule_ProvideUniqIdFactory;
import com.torvifen.mosgortrans.wear.injection.module.DataProviderModule_ProvidesDataProviderFactory;
import com.torvifen.mosgortrans.wear.injection.module.DatabaseModule;
import com.torvifen.mosgortrans.wear.injection.module.DatabaseModule_ProvideDatabaseFactory;
import com.torvifen.mosgortrans.wear.injection.module.DatabaseModule_ProvideOpenHelperFactory;
import com.torvifen.mosgortrans.wear.injection.module.DatabaseModule_ProvideSqlBriteFactory;
import com.torvifen.mosgortrans.wear.injection.module.GsonModule;
import com.torvifen.mosgortrans.wear.injection.module.GsonModule_ProvidesGsonFactory;
import com.torvifen.mosgortrans.wear.injection.module.RxBusModule;
import com.torvifen.mosgortrans.wear.injection.module.RxBusModule_ProvideRxBusFactory;
import com.torvifen.mosgortrans.wear.utils.RxBus;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Not memoized: each context() call goes back to ApplicationModule, so that module decides
   * whether the same Context comes back.
   */
  private Provider<Context> provideContextProvider;
  private Provider<Application> provideApplicationProvider;
  private Provider<RxBus> provideRxBusProvider;
  private Provider<SqlBrite> provideSqlBriteProvider;
  private Provider<SQLiteOpenHelper> provideOpenHelperProvider;
  /**
   * The shared BriteDatabase is built once from SqlBrite and the open helper. DatabaseHelper
   * receives it only through the members injector below.
   */
  private Provider<BriteDatabase> provideDatabaseProvider;
  /**
   * Fills DatabaseHelper's injectable members after its factory constructs it, which is how the
   * database reaches it.
   */
  private MembersInjector<DatabaseHelper> databaseHelperMembersInjector;
  private Provider<DatabaseHelper> databaseHelperProvider;
  private MembersInjector<DataManager> dataManagerMembersInjector;
  private Provider<DataManager> dataManagerProvider;
  private Provider<Boolean> provideIsTestProvider;
  private Provider<String> provideUniqIdProvider;
  private Provider<DataProvider> providesDataProvider;
  private Provider<Gson> providesGsonProvider;

  private DaggerApplicationComponent(Builder builder) {
    // Checked only when JVM assertions are enabled. build() always passes itself, so this
    // constructor never gets null from there.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each factory captures the provider fields it depends on at the moment it
   * is created, so a provider must be assigned before any line that passes it on. Otherwise the
   * dependent factory would capture a null field.
   */
  private void initialize(final Builder builder) {

    this.provideContextProvider = ApplicationModule_ProvideContextFactory.create(builder.applicationModule);

    this.provideApplicationProvider = ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule);

    // DoubleCheck makes the first get() create the bus and every later get() return that same
    // object, across threads.
    this.provideRxBusProvider = DoubleCheck.provider(RxBusModule_ProvideRxBusFactory.create(builder.rxBusModule));

    this.provideSqlBriteProvider = DoubleCheck.provider(DatabaseModule_ProvideSqlBriteFactory.create(builder.databaseModule));

    this.provideOpenHelperProvider = DoubleCheck.provider(DatabaseModule_ProvideOpenHelperFactory.create(builder.databaseModule, provideContextProvider));

    this.provideDatabaseProvider = DoubleCheck.provider(DatabaseModule_ProvideDatabaseFactory.create(builder.databaseModule, provideSqlBriteProvider, provideOpenHelperProvider));

    this.databaseHelperMembersInjector = DatabaseHelper_MembersInjector.create(provideDatabaseProvider);

    this.databaseHelperProvider = DoubleCheck.provider(DatabaseHelper_Factory.create(databaseHelperMembersInjector));

    this.dataManagerMembersInjector = DataManager_MembersInjector.create(databaseHelperProvider);

    // Worked trace: the first getDataManager() builds DataManager, whose injector asks for
    // DatabaseHelper. That needs the BriteDatabase, which in turn needs SqlBrite and the open
    // helper, and the open helper needs the context. Every later call reuses all of these objects.
    this.dataManagerProvider = DoubleCheck.provider(DataManager_Factory.create(dataManagerMembersInjector));

    this.provideIsTestProvider = DoubleCheck.provider(DataProviderModule_ProvideIsTestFactory.create(builder.dataProviderModule));

    // The unique id is derived from the context once and then cached, so it stays the same for the
    // life of this component.
    this.provideUniqIdProvider = DoubleCheck.provider(DataProviderModule_ProvideUniqIdFactory.create(builder.dataProviderModule, provideContextProvider));

    // Takes the context, the test flag and the unique id. Because this provider is memoized too,
    // dataProvider() returns one instance for the component's whole life.
    this.providesDataProvider = DoubleCheck.provider(DataProviderModule_ProvidesDataProviderFactory.create(builder.dataProviderModule, provideContextProvider, provideIsTestProvider, provideUniqIdProvider));

    this.providesGsonProvider = DoubleCheck.provider(GsonModule_ProvidesGsonFactory.create(builder.gsonModule));
  }

  @Override
  public Context context() {
    // Calls ApplicationModule afresh on each request, unlike the memoized accessors below.
    return provideContextProvider.get();
  }

  @Override
  public Application application() {
    return provideApplicationProvider.get();
  }

  @Override
  public RxBus getRxBus() {
    return provideRxBusProvider.get();
  }

  @Override
  public DataManager getDataManager() {
    // Returns the same DataManager on every call. The first call also builds the DatabaseHelper
    // and the database if nothing has requested them yet.
    return dataManagerProvider.get();
  }

  @Override
  public DatabaseHelper getDatabaseHelper() {
    return databaseHelperProvider.get();
  }

  @Override
  public DataProvider dataProvider() {
    return providesDataProvider.get();
  }

  @Override
  public Gson gson() {
    return providesGsonProvider.get();
  }

  public static final class Builder {
    private ApplicationModule applicationModule;
    private DataProviderModule dataProviderModule;
    private RxBusModule rxBusModule;
    private DatabaseModule databaseModule;
    private GsonModule gsonModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException if applicationModule was never set, since the context and
     * application have no default source. Any other missing module is created with its no-argument
     * constructor.
     */
    public ApplicationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (rxBusModule == null) {
        this.rxBusModule = new RxBusModule();
      }
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (dataProviderModule == null) {
        this.dataProviderModule = new DataProviderModule();
      }
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      return new DaggerApplicationComponent(this);
    }

    /**
     * Dagger's Preconditions rejects null here with a NullPointerException, so a null module fails
     * at this call rather than later.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder dataProviderModule(DataProviderModule dataProviderModule) {
      this.dataProviderModule = Preconditions.checkNotNull(dataProviderModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Replaces the default DatabaseModule that build() would otherwise create. The same holds for
     * the other setters that store their module.
     */
    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    /** @deprecated This module is declared, but an instance is not used in the component. This method is a no-op. */
    @Deprecated
    public Builder dataModule(DataModule dataModule) {
      Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder rxBusModule(RxBusModule rxBusModule) {
      this.rxBusModule = Preconditions.checkNotNull(rxBusModule);
      return this;
    }

    public Builder gsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }
  }
}
