/*
 * Adapts a Thrift service for transit data to the app's reactive interface. Each public method
 * logs its arguments and returns a cold Observable whose callable gets a newly built SIP.Client
 * from safeClientGet, sends one blocking request, maps the Thrift result to a model type through
 * Mapper7 and logs completion. Failures pass through a per-call timeout, an error log and
 * toDataException, and each chain runs and delivers on one of the two executors from
 * IExecutorProvider. setLang must have run before any callable, which the constructor ensures,
 * because safeClientGet and toDataException both read lang. The language and the Gson instance are
 * read at subscription time, so changing them also affects Observables handed out earlier.
 */
package com.torvifen.mosgortrans.data.internal.thrift7;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.torvifen.mosgortrans.data.DataProviderException;
import com.torvifen.mosgortrans.data.IExecutorProvider;
import com.torvifen.mosgortrans.data.internal.IThriftClient;
import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.FeedbackEntity;
import com.torvifen.mosgortrans.data.model.GeoObject;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.KML;
import com.torvifen.mosgortrans.data.model.KmlId;
import com.torvifen.mosgortrans.data.model.MetroLine;
import com.torvifen.mosgortrans.data.model.OS;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Region;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.RouteOptions;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.data.model.Schedule;
import com.torvifen.mosgortrans.data.model.Settings;
import com.torvifen.mosgortrans.data.model.StaticData;
import com.torvifen.mosgortrans.data.model.StaticDataOptions;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.StationsAndGeoPoint;
import com.torvifen.mosgortrans.data.model.TariffTicket;
import com.torvifen.mosgortrans.data.model.URLConfig;
import com.torvifen.mosgortrans.data.model.WalkPlanOptions;
import com.torvifen.mosgortrans.data.model.WeatherEntity;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.transport.THttpClient;
import org.apache.thrift.transport.TTransportException;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * IThriftClient over Thrift binary protocol on HTTP. Each public call wraps one blocking
 * SIP.Client request in a cold Observable, with a per-call timeout, logging and error conversion
 * through toDataException.
 */
class ThriftClient7 implements IThriftClient {
    /**
     * 50 * 1000 = 50 000 ms, so each HTTP read may wait up to 50 seconds. This runs separately
     * from the per-call Rx timeouts of 5, 30 or 60 seconds. On the 60-second calls a stalled read
     * can end here first, and it then reaches subscribers as a transport error rather than a
     * TimeoutException.
     */
    private final static int READ_TIMEOUT_MS = 50 * 1000;

    /**
     * One client per language code, keyed by the exact string passed to setLang.
     */
    private final ConcurrentMap<String, SIP.Client> safeClient = new ConcurrentHashMap<>();
    /**
     * Endpoint of the Thrift HTTP service. newClient opens a new transport to it on every build,
     * and safeClientGet builds on every request, so this value is read once per request rather
     * than once per language.
     */
    final private String url;
    /**
     * Supplies the two executors the chains use: getNetworkExecutor for most calls and
     * getBackgroundNetworkExecutor for the map-area and station-route lookups. Schedulers.from
     * wraps the executor anew each time a method builds its chain, and each chain uses the same
     * executor for subscribeOn and observeOn.
     */
    private IExecutorProvider executorProvider;
    /**
     * Not final, because setGson replaces it. Within this class only get_url_config reads it,
     * inside its callable, so it is the only request whose result depends on this instance.
     */
    private Gson gson;
    /**
     * Read by newClient on every build, so it governs the headers of every client safeClientGet
     * hands out, for every language.
     */
    private final boolean isTest;
    /**
     * Sent as a header value only when isTest is set. It is final, so every client built for any
     * language carries the same value.
     */
    private final String uniqueId;
    /**
     * Key of the client that safeClientGet returns. It also selects the message language in
     * toDataException.
     */
    private String lang;

    /**
     * Builds and stores the client for lang straight away, so safeClientGet has an entry as soon
     * as construction ends. When isTest is set, every request also carries uniqueId.
     */
    ThriftClient7(String url, IExecutorProvider executorProvider, Gson gson, String lang, boolean isTest,
                  String uniqueId) {
        this.url = url;
        this.executorProvider = executorProvider;
        this.gson = gson;
        this.isTest = isTest;
        this.uniqueId = uniqueId;
        // Called last because building the client reads url, isTest and uniqueId, so those must
        // already be assigned when setLang runs.
        setLang(lang);
    }

    /**
     * Builds a new HTTP transport and client for lang, stores the client under that language and
     * makes it the current one. Existing Observables pick up the switch on their next
     * subscription.
     */
    @Override
    public void setLang(String lang) {
        // new Locale(lang) takes the string as a language code without checking it against any
        // list, so an unknown code is accepted as is. A null lang throws NullPointerException
        // here, before the default locale, the map or the field changes.
        Locale locale = new Locale(lang);
        // Locale.setDefault changes the default locale of the whole JVM, not just this client, so
        // formatting elsewhere in the process follows the last language set here.
        Locale.setDefault(locale);

        // setLang stores this client, but safeClientGet never returns this instance: it builds a
        // new client for each call and only checks that the map has an entry for the current
        // language. The stored entry therefore marks the language as registered.
        SIP.Client client = newClient(lang);
        // The client is stored before lang switches, so a lookup by the new language finds its
        // entry. Calling setLang again with the same language replaces the stored client with a
        // freshly built one.
        safeClient.put(lang, client);
        // Entries for earlier languages are never removed, because the map is only ever written by
        // put, so it grows by one entry per distinct language string. Switching back to an earlier
        // language still rebuilds its entry in the step above.
        this.lang = lang;
    }

    /**
     * Builds a new HTTP transport and client for lang, carrying the language and build headers.
     */
    private SIP.Client newClient(String lang) {
        // Declared outside the try so that it stays in scope for the header and protocol setup
        // that follows.
        THttpClient transport = null;
        try {
            // THttpClient sends each request as an HTTP POST to this URL when the protocol
            // flushes, so no connection is made while the client is being built.
            transport = new THttpClient(url);
            // Applies to every request this client sends, independent of the Rx timeout on each
            // call.
            transport.setReadTimeout(READ_TIMEOUT_MS);
        } catch (TTransportException e) {
            // Only logged here, with the exception's own message as the log text. Construction
            // then continues to the header calls below.
            Timber.e(e, e.getMessage());
        }
        // Custom headers are set on the transport, so every request sent through this client
        // carries them. The language is one of these headers, which is why each language gets its
        // own transport and client.
        transport.setCustomHeader("SIP-client", "YOUR_SIP_CLIENT_ID");
        // The raw lang string is sent as given, with no normalization.
        transport.setCustomHeader("SIP-language", lang);

        // Test builds add two extra headers. The header names are sent exactly as written here,
        // and the server matches them by those strings.
        if (isTest) {
            transport.setCustomHeader("TestBuild", "1");
            // The header name is sent exactly as spelled here. Its value is the uniqueId given to
            // the constructor, the same for every language.
            transport.setCustomHeader("UniquieID", uniqueId);
        }
        // The two true flags turn on strict read and strict write, so messages are written and
        // expected with the versioned binary header.
        TProtocol protocol = new TBinaryProtocol(transport, true, true);
        // With a single protocol, the generated client reads replies from the same transport it
        // writes requests to. Each newClient call therefore yields a fully independent pair of
        // transport and client.
        return new SIP.Client(protocol);
    }

    @Override
    public String getLang() {
        // Returns the last string passed to setLang as given. This is not the JVM default locale,
        // which setLang also changes but which other code may change too.
        return lang;
    }

    /**
     * The Gson instance used when mapping URLConfig in get_url_config.
     */
    public Gson getGson() {
        return gson;
    }

    /**
     * Takes effect for any get_url_config callable that runs after this call.
     */
    public void setGson(final Gson gson) {
        // Any get_url_config callable that starts after this write maps its result with the new
        // instance, including one whose Observable was created before this call.
        this.gson = gson;
    }

    /**
     * Returns a new client for the current language, built like the one stored under it, or null
     * if nothing is stored under it. Each call gets its own transport, so concurrent requests
     * never share buffers.
     */
    @Override
    public SIP.Client safeClientGet() {
        // lang is read once into a local so that the map lookup and the build both use the same
        // language, even if setLang runs on another thread in between.
        final String current = lang;
        // The lookup only checks that setLang registered this language, and the stored client
        // itself is not used. If null were returned, the callables would throw
        // NullPointerException on the very next call, and that would reach subscribers as a
        // generic DataProviderException.
        return safeClient.get(current) == null ? null : newClient(current);
    }

    /**
     * Converts a failure from a Thrift call into what subscribers receive. InvalidValue keeps the
     * server's error_msg as the message. TimeoutException is returned as is, including the one
     * raised by each call's timeout operator. Everything else becomes a DataProviderException with
     * the original throwable as its cause. Only the throwable and its direct cause are tested for
     * host and connect failures. A matching cause nested two levels down falls through to the
     * later branches.
     */
    Throwable toDataException(Throwable e) {
        // Both texts are chosen anew for each conversion from the current lang. A language switch
        // therefore changes the messages of failures converted afterwards, including failures of
        // Observables created before the switch.
        String notConnection;
        String errorConnection;
        // Only the exact string "ru" selects the Russian texts. Every other value, such as "en" or
        // "ru_RU", gets the English ones.
        if (lang.equals("ru")) {
            notConnection = "Нет соединения";
            errorConnection = "Ошибка соединения";
        } else {
            notConnection = "No connect";
            errorConnection = "Connection error";
        }
        // The checks run in this order and the first match wins. For example, a
        // TTransportException whose direct cause is a ConnectException gets the no-connection text
        // rather than the connection-error text, because the cause check comes first.
        if (e instanceof InvalidValue) {
            InvalidValue error = (InvalidValue) e;
            // The server's message becomes the exception message, and the original InvalidValue is
            // kept as the cause.
            e = new DataProviderException(error.error_msg, e);
        } else if (e instanceof TimeoutException) {
            // timeouts are passed on unchanged
        } else if (e instanceof UnknownHostException ||
                (e.getCause() != null && e.getCause() instanceof UnknownHostException)) {
            // An unknown host and a refused connection both produce the same no-connection
            // message.
            e = new DataProviderException(notConnection, e);
        } else if (e instanceof ConnectException ||
                (e.getCause() != null && e.getCause() instanceof ConnectException)) {
            // Gives the same result as the unknown-host branch above. The two branches differ only
            // in which exception type they test.
            e = new DataProviderException(notConnection, e);
        } else {
            // Reached only when neither the throwable nor its direct cause is an unknown-host or
            // connect failure. The remaining Thrift types are told apart here, and every other
            // type falls to the last branch.
            if (e instanceof TTransportException) {
                // Transport and protocol errors share the connection-error text; only the cause
                // tells them apart.
                e = new DataProviderException(errorConnection, e);
            } else if (e instanceof TProtocolException) {
                // Protocol errors, such as a reply the binary protocol cannot read, get the same
                // connection-error text as transport errors.
                e = new DataProviderException(errorConnection, e);
            } else {
                // Catches everything not matched above, including the NullPointerException thrown
                // by the checkNotNull calls inside the callables.
                e = new DataProviderException(e);
            }
        }
        // Except for TimeoutException, which comes back as the same instance, every path returns a
        // newly created DataProviderException that keeps the input as its cause.
        return e;
    }

    /**
     * Sends pos, mapped to the Thrift Coords, and maps the returned Thrift Region back to the
     * model type under a 5-second limit. subscribeOn comes after timeout in the chain, so the
     * timer starts only when the executor actually runs the subscription. Time spent queued behind
     * other work on that executor is not counted.
     */
    @Override
    public Observable<Region> get_region(final Coords pos) {
        // Arguments are dereferenced for logging when the method is called. A null pos therefore
        // throws right here, before any Observable exists, and never passes through
        // toDataException.
        Timber.i("get_region %s", pos.toString());
        // Every call in this class follows the same shape. fromCallable defers the blocking
        // request until subscription, so each subscription sends a new request. timeout bounds the
        // request and the mapping together. doOnError logs the raw throwable before
        // onErrorResumeNext swaps it for toDataException's result. subscribeOn runs the request on
        // the network executor, and observeOn delivers the result on that same executor, never on
        // the caller's thread.
        return Observable.fromCallable(() -> {
            // safeClientGet is called inside the callable, so the client used is the one for the
            // language current at subscription, not at the time this method was called.
            final com.torvifen.mosgortrans.data.internal.thrift7.Region result =
                    safeClientGet().get_region(Mapper7.To.Thrift(pos));
            // Mapping runs inside the callable and within the timeout. An exception thrown by
            // Mapper7 therefore reaches subscribers through the same log and conversion path as a
            // network failure.
            Region mappedResult = Mapper7.From.Thrift(result);
            // Logged on the executor thread and only after mapping succeeds. A failure skips this
            // line and is logged by doOnError instead.
            Timber.i("get_region %s complete", pos.toString());
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_region %s failed with %s", pos.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * A plain list fetch with a 5-second limit, delivered on the regular network executor.
     */
    @Override
    public Observable<List<Region>> get_all_regions() {
        // Takes no arguments, so each log line carries only the method name and, on failure, the
        // error message.
        Timber.i("get_all_regions");
        return Observable.fromCallable(() -> {
            // The whole list is fetched in one request, with no paging arguments, so the 5-second
            // limit covers the full transfer and its mapping.
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Region> result = safeClientGet().get_all_regions();
            List<Region> mappedResult = Mapper7.From.ThriftRegionList(result);
            Timber.i("get_all_regions complete");
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_all_regions failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    @Override
    public Observable<List<MetroLine>> get_metro() {
        throw new RuntimeException("not implemented");
    }

    /**
     * Looks up one station by region and id. Only station_id appears in the three log lines, and
     * region is sent without being logged.
     */
    @Override
    public Observable<Station> get_station_by_id(final int region, final int station_id) {
        Timber.i("get_station_by_id %d", station_id);
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.Station result =
                    safeClientGet().get_station_by_id(region, station_id);
            Station mappedResult = Mapper7.From.Thrift(result);
            Timber.i("get_station_by_id %d complete", station_id);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_station_by_id %d failed with %s", station_id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Text search for stations, allowed 60 seconds, the longest limit used in this class. text and
     * transport_types are logged, while region and limit are sent without being logged.
     */
    @Override
    public Observable<StationsAndGeoPoint> get_stations_by_name(final int region, final String text,
                                                                final int transport_types, final int limit) {
        Timber.i("get_stations_by_name %s %d", text, transport_types);
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.StationsAndGeoPoint stationsAndGeoPoint =
                    safeClientGet().get_stations_by_name(region, text, transport_types, limit);
            StationsAndGeoPoint mappedResult = Mapper7.From.Thrift(stationsAndGeoPoint);
            Timber.i("get_stations_by_name %s %d complete", text, transport_types);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_stations_by_name %s %d failed with %s", text, transport_types,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * pos is mapped to Thrift Coords inside the callable, while range and transport_types go to
     * the server as plain ints. A null pos fails at the log line, before any Observable is built.
     */
    @Override
    public Observable<List<Station>> get_stations_by_pos(final Coords pos, final int range,
                                                         final int transport_types) {
        Timber.i("get_stations_by_pos %s %d %d", pos.toString(), range, transport_types);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Station> stations =
                    safeClientGet().get_stations_by_pos(Mapper7.To.Thrift(pos), range, transport_types);
            List<Station> mappedResult = Mapper7.From.ThriftStationList(stations);
            Timber.i("get_stations_by_pos %s %d %d complete", pos.toString(), range, transport_types);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_stations_by_pos %s %d %d failed with %s", pos.toString(),
                        range, transport_types, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * The two corners are mapped separately and sent in the order given, left_top first. Both must
     * be non-null, because both are dereferenced for the log line when the method is called.
     */
    @Override
    public Observable<List<Station>> get_stations_by_bounding_box(final Coords left_top,
                                                                  final Coords right_bottom, final int transport_types) {
        Timber.i("get_stations_by_bounding_box %s %s %d", left_top.toString(), right_bottom.toString(),
                transport_types);
        // Unlike most calls, this one runs and delivers on the background network executor. The
        // same holds for get_routes_by_station, get_transport_coords,
        // get_transports_by_bounding_box, get_transports_by_ids and
        // get_staticdata_by_bounding_box.
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Station> stations =
                    safeClientGet().get_stations_by_bounding_box(
                    Mapper7.To.Thrift(left_top), Mapper7.To.Thrift(right_bottom), transport_types);
            List<Station> mappedResult = Mapper7.From.ThriftStationList(stations);
            // If the mapper returns null, the call fails here with NullPointerException, which
            // toDataException wraps in a generic DataProviderException.
            Preconditions.checkNotNull(mappedResult);
            Timber.i("get_stations_by_bounding_box %s %s %d complete", left_top.toString(),
                    right_bottom.toString(), transport_types);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_stations_by_bounding_box %s %s %d failed with %s",
                        left_top.toString(), right_bottom.toString(), transport_types, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()));
    }

    /**
     * Stations along one route direction, with a 30-second limit, on the regular network executor.
     * The region is sent but not logged.
     */
    @Override
    public Observable<List<Station>> get_stations_by_route(final int region, final int route_id, final int dir) {
        Timber.i("get_stations_by_route %d %d", route_id, dir);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Station> stations =
                    safeClientGet().get_stations_by_route(region, route_id, dir);
            List<Station> mappedResult = Mapper7.From.ThriftStationList(stations);
            Timber.i("get_stations_by_route %d %d complete", route_id, dir);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_stations_by_route %d %d failed with %s", route_id, dir,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Routes through one station. The limit is only 5 seconds, and the chain runs on the
     * background executor, like the other map-area lookups listed in get_stations_by_bounding_box.
     */
    @Override
    public Observable<List<Route>> get_routes_by_station(final int region, final int station_id) {
        Timber.i("get_routes_by_station %d", station_id);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Route> result =
                    safeClientGet().get_routes_by_station(region, station_id);
            List<Route> mappedResult = Mapper7.From.ThriftRouteList(result);
            // As in get_stations_by_bounding_box, a null mapped list fails here and surfaces as a
            // generic DataProviderException.
            Preconditions.checkNotNull(mappedResult);
            Timber.i("get_routes_by_station %d complete", station_id);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_routes_by_station %d failed with %s", station_id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()));
    }

    /**
     * The chain is the same as in get_all_estimates_for_station: same mapper, 30-second limit and
     * executor. Only the remote method called differs.
     */
    @Override
    public Observable<List<Estimate>> get_estimates_for_station(final int region, final int station_id) {
        Timber.i("get_estimates_for_station %d", station_id);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Estimate> result =
                    safeClientGet().get_estimates_for_station(region, station_id);
            List<Estimate> mappedResult = Mapper7.From.ThriftEstimateList(result);
            Timber.i("get_estimates_for_station %d complete", station_id);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_estimates_for_station %d failed with %s", station_id,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Same request shape, mapper, limit and executor as get_estimates_for_station. Only the remote
     * method differs, so both must be changed together if the shared handling changes.
     */
    @Override
    public Observable<List<Estimate>> get_all_estimates_for_station(final int region, final int station_id) {
        Timber.i("get_all_estimates_for_station %d", station_id);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Estimate> result =
                    safeClientGet().get_all_estimates_for_station(region, station_id);
            List<Estimate> mappedResult = Mapper7.From.ThriftEstimateList(result);
            Timber.i("get_all_estimates_for_station %d complete", station_id);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_all_estimates_for_station %d failed with %s", station_id,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Narrows the estimate request to one route and direction at the station. The ids are logged
     * in the order station, route, direction, which is also the order they are sent after region.
     */
    @Override
    public Observable<List<Estimate>> get_estimates_for_station_by_route(final int region, final int station_id,
                                                                         final int route_id, final int dir) {
        Timber.i("get_estimates_for_station_by_route %d %d %d", station_id, route_id, dir);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Estimate> result =
                    safeClientGet().get_estimates_for_station_by_route(region, station_id, route_id, dir);
            List<Estimate> mappedResult = Mapper7.From.ThriftEstimateList(result);
            Timber.i("get_estimates_for_station_by_route %d %d %d complete", station_id, route_id, dir);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_estimates_for_station_by_route %d %d %d failed with %s",
                        station_id, route_id, dir, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Takes route, direction and station in a different order from
     * get_estimates_for_station_by_route, and passes them to the server in that same order.
     * Arguments must not be swapped when moving calls between the two methods.
     */
    @Override
    public Observable<List<Estimate>> get_estimates_for_route(final int region, final int route_id, final int dir, final int station_id) {
        Timber.i("get_estimates_for_route %d %d %d", route_id, dir, station_id);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Estimate> result =
                    safeClientGet().get_estimates_for_route(region, route_id, dir, station_id);
            List<Estimate> mappedResult = Mapper7.From.ThriftEstimateList(result);
            Timber.i("get_estimates_for_route %d %d %d complete", route_id, dir, station_id);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_estimates_for_route %d %d %d failed with %s", route_id, dir, station_id,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * dir is not declared final, yet it is read inside the lambdas. Java accepts this because it
     * is never reassigned, which makes it effectively final.
     */
    @Override
    public Observable<List<Coords>> get_nearest_transport_coords(final int region, final int route_id, int dir,
                                                                 final int station_id) {
        Timber.i("get_nearest_transport_coords %d %d %d", route_id, dir, station_id);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Coords> result =
                    safeClientGet().get_nearest_transport_coords(region, route_id, dir, station_id);
            List<Coords> mappedResult = Mapper7.From.ThriftCoordsList(result);
            Timber.i("get_nearest_transport_coords %d %d %d complete", route_id, dir, station_id);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_nearest_transport_coords %d %d %d failed with %s", route_id,
                        dir, station_id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Vehicle positions on one route direction, returned as GeoObjects, under a 5-second limit on
     * the background executor.
     */
    @Override
    public Observable<List<GeoObject>> get_transport_coords(final int region, final int route_id,
                                                            final int dir) {
        Timber.i("get_transport_coords %d %d", route_id, dir);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.GeoObject> result =
                    safeClientGet().get_transport_coords(region, route_id, dir);
            List<GeoObject> mappedResult = Mapper7.From.ThriftGeoObjectList(result);
            Timber.i("get_transport_coords %d %d complete", route_id, dir);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_transport_coords %d %d failed with %s", route_id, dir,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()));
    }

    /**
     * The bounding-box vehicle lookup allows 30 seconds, longer than the 5 seconds of
     * get_transport_coords, and runs on the same background executor.
     */
    @Override
    public Observable<List<GeoObject>> get_transports_by_bounding_box(final Coords left_top,
                                                                      final Coords right_bottom, final int transport_types) {
        Timber.i("get_transports_by_bounding_box %s %s %d", left_top.toString(), right_bottom.toString(),
                transport_types);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.GeoObject> result =
                    safeClientGet().get_transports_by_bounding_box(
                    Mapper7.To.Thrift(left_top), Mapper7.To.Thrift(right_bottom), transport_types);
            List<GeoObject> mappedResult = Mapper7.From.ThriftGeoObjectList(result);
            Timber.i("get_transports_by_bounding_box %s %s %d complete", left_top.toString(),
                    right_bottom.toString(), transport_types);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_transports_by_bounding_box %s %s %d failed with %s",
                        left_top.toString(), right_bottom.toString(), transport_types, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()));
    }

    /**
     * The id list goes to the server unmapped, since its element type is already Long. The lambda
     * holds the caller's list, so changes the caller makes to it before subscription are sent.
     */
    @Override
    public Observable<List<GeoObject>> get_transports_by_ids(final List<Long> dev_ids) {
        // dev_ids is dereferenced at call time, so a null list throws before an Observable is
        // returned. The success log reports both the request size and the response size, while the
        // failure log prints the whole id list.
        Timber.i("get_transports_by_ids %d", dev_ids.size());
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.GeoObject> result =
                    safeClientGet().get_transports_by_ids(dev_ids);
            List<GeoObject> mappedResult = Mapper7.From.ThriftGeoObjectList(result);
            Timber.i("get_transports_by_ids %d complete, size %d", dev_ids.size(), mappedResult.size());
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_transports_by_ids %s failed with %s", dev_ids.toString(),
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()));
    }

    /**
     * search_options, like both corners, is dereferenced for logging when the method is called, so
     * all three must be non-null. All three are mapped to Thrift types inside the callable.
     */
    @Override
    public Observable<StaticData> get_staticdata_by_bounding_box(final Coords left_top,
                                                                 final Coords right_bottom, final StaticDataOptions search_options) {
        Timber.i("get_staticdata_by_bounding_box %s %s %s", left_top.toString(), right_bottom.toString(),
                search_options.toString());
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.StaticData result =
                    safeClientGet().get_staticdata_by_bounding_box(
                    Mapper7.To.Thrift(left_top), Mapper7.To.Thrift(right_bottom),
                    Mapper7.To.Thrift(search_options));
            StaticData mappedResult = Mapper7.From.Thrift(result);
            Timber.i("get_staticdata_by_bounding_box %s %s %s complete", left_top.toString(),
                    right_bottom.toString(), search_options.toString());
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_staticdata_by_bounding_box %s %s %s failed with %s",
                        left_top.toString(), right_bottom.toString(), search_options.toString(),
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getBackgroundNetworkExecutor()));
    }

    /**
     * One route in one direction, under a 5-second limit. region is sent but left out of every log
     * line.
     */
    @Override
    public Observable<Route> get_route_by_id(final int region, final int route_id, final int dir) {
        Timber.i("get_route_by_id %d %d", route_id, dir);
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.Route result =
                    safeClientGet().get_route_by_id(region, route_id, dir);
            Route mappedResult = Mapper7.From.Thrift(result);
            Timber.i("get_route_by_id %d %d complete", route_id, dir);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_route_by_id %d %d failed with %s", route_id, dir,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Route name search. Like the other text searches in this class, it allows 60 seconds and runs
     * on the regular network executor.
     */
    @Override
    public Observable<List<Route>> get_routes_by_name(final int region, final String name,
                                                      final int transport_types, final int limit) {
        Timber.i("get_routes_by_name %s %d", name, transport_types);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Route> result =
                    safeClientGet().get_routes_by_name(region, name, transport_types, limit);
            List<Route> mappedResult = Mapper7.From.ThriftRouteList(result);
            Timber.i("get_routes_by_name %s %d complete", name, transport_types);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_routes_by_name %s %d failed with %s", name, transport_types,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    @Override
    public void put_route_coords_to_cache(int region, int route_id, int dir, List<Coords> coords) {
    }

    /**
     * Fetches the coordinates of a route in one direction, with a single fallback to the next
     * region number when the server answers 404.
     */
    public Observable<List<Coords>> get_route_coords(final int region, final int route_id, final int dir,
                                                     boolean try_change_region) {
        // Whether the second request is made depends only on the error code of the first request's
        // InvalidValue.
        Timber.i("get_route_coords %d %d", route_id, dir);
        return Observable.fromCallable(() -> {
            // Assigned either by the first request or by the fallback. Any other outcome leaves
            // the callable by throwing.
            List<com.torvifen.mosgortrans.data.internal.thrift7.Coords> result;
            try {
                // Each safeClientGet call builds its own client, so the fallback below goes out on
                // a new transport. Both attempts share the single 5-second timeout of this
                // Observable.
                result = safeClientGet().get_route_coords(region, route_id, dir);
            } catch (InvalidValue e) {
                // on 404 retry with the next region
                if (e.getError_code() == 404) {
                    // For example, a 404 for region 1 leads to exactly one more request, for
                    // region 2. If that one also fails, its exception is not caught here and goes
                    // on to toDataException, so there is never a third attempt.
                    result = safeClientGet().get_route_coords(region + 1, route_id, dir);
                } else {
                    // Any other InvalidValue is rethrown unchanged, so toDataException turns it
                    // into a DataProviderException carrying the server's error_msg.
                    throw e;
                }
            }
            List<Coords> mappedResult = Mapper7.From.ThriftCoordsList(result);
            Timber.i("get_route_coords %d %d complete", route_id, dir);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_route_coords %d %d failed with %s", route_id, dir,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Because it delegates, this form has the same 404 fallback, limit and executor as the
     * four-argument method.
     */
    @Override
    public Observable<List<Coords>> get_route_coords(int region, int route_id, int dir) {
        // The three-argument form always passes true for try_change_region.
        return get_route_coords(region, route_id, dir, true);
    }

    /**
     * date is sent as the int given, with no conversion in this class. All five arguments are sent
     * to the server in the order they are declared.
     */
    @Override
    public Observable<Schedule> get_route_schedule(final int region, final int station_id, final int route_id,
                                                   final int dir, final int date) {
        Timber.i("get_route_schedule %d %d %d %d %d", region, station_id, route_id, dir, date);
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.Schedule result =
                    safeClientGet().get_route_schedule(region, station_id, route_id, dir, date);
            Schedule mappedResult = Mapper7.From.Thrift(result);
            // Only route_id and dir are logged on completion, although all five arguments are
            // logged at the start.
            Timber.i("get_route_schedule %d %d complete", route_id, dir);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_route_schedule %d %d failed with %s", route_id, dir,
                        throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Journey planning between two points. The three arguments are each mapped to Thrift types
     * inside the callable, and the call allows 60 seconds.
     */
    @Override
    public Observable<RoutePlans> get_route_plan(final Coords orig, final Coords dest,
                                                 final RouteOptions options) {
        Timber.i("get_route_plan %s %s %s", orig.toString(), dest.toString(), options.toString());
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.RoutePlans result =
                    safeClientGet().get_route_plan(Mapper7.To.Thrift(orig),
                    Mapper7.To.Thrift(dest), Mapper7.To.Thrift(options));
            // Written with its full name, though it is the same type as the imported model
            // RoutePlans.
            com.torvifen.mosgortrans.data.model.RoutePlans mappedResult = Mapper7.From.Thrift(result);
            Timber.i("get_route_plan %s %s %s complete", orig.toString(), dest.toString(), options.toString());
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_route_plan %s %s %s failed with %s", orig.toString(),
                        dest.toString(), options.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * options must be non-null: it is logged when the method is called and read again inside the
     * callable to pick the mapper.
     */
    @Override
    public Observable<RoutePlan> get_walk_plan(final Coords orig, final Coords dest,
                                               final WalkPlanOptions options) {
        Timber.i("get_walk_plan %s %s %s", orig.toString(), dest.toString(), options.toString());
        return Observable.fromCallable(() -> {
            // orig, dest and options are each mapped to Thrift types before the request is sent.
            final com.torvifen.mosgortrans.data.internal.thrift7.RoutePlan result =
                    safeClientGet().get_walk_plan(Mapper7.To.Thrift(orig),
                    Mapper7.To.Thrift(dest), Mapper7.To.Thrift(options));
            RoutePlan mappedResult;
            // The presence of an intermediate point in the options decides the mapping: Thrift2
            // when one is set, the plain Thrift mapping otherwise.
            if (options.intermediate_point().isPresent()) {
                // Thrift2 receives the same Thrift RoutePlan that Thrift would; only the mapper
                // chosen differs.
                mappedResult = Mapper7.From.Thrift2(result);
            } else {
                mappedResult = Mapper7.From.Thrift(result);
            }
            Timber.i("get_walk_plan %s %s %s complete", orig.toString(), dest.toString(), options.toString());
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_walk_plan %s %s %s failed with %s", orig.toString(),
                        dest.toString(), options.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Fetches the server settings with no arguments, under a 5-second limit on the regular network
     * executor.
     */
    @Override
    public Observable<Settings> get_settings() {
        Timber.i("get_settings");
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.Settings result = safeClientGet().get_settings();
            com.torvifen.mosgortrans.data.model.Settings mapped = Mapper7.From.Thrift(result);
            Timber.i("get_settings complete");
            return mapped;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_settings failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Turns address text into coordinates. The text is logged in full at the start, on completion
     * and on failure, and region is sent without being logged.
     */
    @Override
    public Observable<List<Coords>> geocode(final int region, final String address) {
        Timber.i("geocode %s", address);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Coords> result =
                    safeClientGet().geocode(region, address);
            List<Coords> mappedResult = Mapper7.From.ThriftCoordsList(result);
            Timber.i("geocode %s complete", address);
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("geocode %s failed with %s", address, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * pos must be non-null, because it is logged before the Observable is built. Inside the
     * callable it is mapped to Thrift Coords.
     */
    @Override
    public Observable<AddressAndRegion> reverse_geocode(final Coords pos) {
        Timber.i("reverse_geocode %s", pos.toString());
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.AddressAndRegion result =
                    safeClientGet().reverse_geocode(Mapper7.To.Thrift(pos));
            AddressAndRegion mappedResult = Mapper7.From.Thrift(result);
            Timber.i("reverse_geocode %s complete", pos.toString());
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("reverse_geocode %s failed with %s", pos.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * A single point of interest by id, under a 5-second limit. The id is the only argument and
     * appears in every log line.
     */
    @Override
    public Observable<POI> get_poi_by_id(final int poi_id) {
        Timber.i("get_poi_by_id %d", poi_id);
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.POI result = safeClientGet().get_poi_by_id(poi_id);
            POI mappedResult = Mapper7.From.Thrift(result);
            Timber.i("get_poi_by_id %d complete", poi_id);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_poi_by_id %d failed with %s", poi_id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * types is passed to the server as the same Set instance the caller gave. The lambda reads it
     * at subscription, so changes made to the set before then are what gets sent.
     */
    @Override
    public Observable<List<POI>> get_poi_by_name(final int region, final String name, final Set<Integer> types, final int limit) {
        Timber.i("get_poi_by_name %s", name);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.POI> result =
                    safeClientGet().get_poi_by_name(region, name, types, limit);
            List<POI> mappedResult = Mapper7.From.ThriftPoiList(result);
            Timber.i("get_poi_by_name %s complete", name);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_poi_by_name %s failed with %s", name, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Only the two corners are logged; types is passed through unmapped and left out of the logs.
     */
    @Override
    public Observable<List<POI>> get_poi_by_bounding_box(final Coords left_top, final Coords right_bottom,
                                                         final Set<Integer> types) {
        Timber.i("get_poi_by_bounding_box %s %s", left_top.toString(), right_bottom.toString());
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.POI> result =
                    safeClientGet().get_poi_by_bounding_box(Mapper7.To.Thrift(left_top),
                    Mapper7.To.Thrift(right_bottom), types);
            List<POI> mappedResult = Mapper7.From.ThriftPoiList(result);
            Timber.i("get_poi_by_bounding_box %s %s complete", left_top.toString(), right_bottom.toString());
            return mappedResult;
        })
                .timeout(30, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_poi_by_bounding_box %s %s failed with %s", left_top.toString(),
                        right_bottom.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * coords is neither logged nor checked here. It is mapped to Thrift inside the callable along
     * with the request.
     */
    @Override
    public Observable<List<Entity>> get_entities_by_text(final int region, final String text, final int types,
                                                         final int limit, final Coords coords) {
        Timber.i("get_entities_by_text %s %d", text, types);
        // This check runs when the method is called, not on subscription. A limit of zero or less
        // throws IllegalArgumentException straight to the caller and never reaches
        // toDataException.
        Preconditions.checkArgument(limit > 0);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Entity> result =
                    safeClientGet().get_entities_by_text(region, text, types,
                    limit > 0 ? limit : 100, Mapper7.To.Thrift(coords));
            List<Entity> model = Mapper7.From.ThriftEntityList(result);
            Timber.i("get_entities_by_text %s %d complete", text, types);
            return model;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_entities_by_text %s %d failed with %s", text, types, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Addresses for one street id, with a 60-second limit. The id is sent and logged as given.
     */
    @Override
    public Observable<List<Address>> get_houses_by_street(final int id) {
        Timber.i("get_houses_by_street %d", id);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Address> result =
                    safeClientGet().get_houses_by_street(id);
            List<Address> model = Mapper7.From.ThriftAddressList(result);
            Timber.i("get_houses_by_street %d complete", id);
            return model;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_houses_by_street %d failed with %s", id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Text address search. limit and region are sent but not logged.
     */
    @Override
    public Observable<List<Address>> get_addresses_by_text(final int region, final String text, final int limit) {
        Timber.i("get_addresses_by_text %s", text);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.Address> result =
                    safeClientGet().get_addresses_by_text(region, text, limit);
            List<Address> mappedResult = Mapper7.From.ThriftAddressList(result);
            Timber.i("get_addresses_by_text %s complete", text);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_addresses_by_text %s failed with %s", text, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Creates an alarm on the server. The Integer emitted is the server's int result after boxing.
     */
    @Override
    public Observable<Integer> insert_alarm(final Alarm alarm) {
        Timber.i("insert_alarm %s", alarm.toString());
        return Observable.fromCallable(() -> {
            // The server's integer result is returned and logged as is, with no mapping.
            final int result = safeClientGet().insert_alarm(Mapper7.To.Thrift(alarm));
            Timber.i("insert_alarm %s complete with result %d", alarm.toString(), result);
            return result;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("insert_alarm %s failed with %s", alarm.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Reads one alarm by id and maps the Thrift Alarm to the model type, under a 5-second limit.
     */
    @Override
    public Observable<Alarm> get_alarm_by_id(final int id) {
        Timber.i("get_alarm_by_id %d", id);
        return Observable.fromCallable(() -> {
            final com.torvifen.mosgortrans.data.internal.thrift7.Alarm result = safeClientGet().get_alarm_by_id(id);
            Alarm mappedResult = Mapper7.From.Thrift(result);
            Timber.i("get_alarm_by_id %d complete", id);
            return mappedResult;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_alarm_by_id %d failed with %s", id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * The Boolean is the server's answer, unchanged. A false result arrives as an ordinary onNext
     * value, and only thrown failures reach onError.
     */
    @Override
    public Observable<Boolean> update_alarm(final Alarm alarm) {
        Timber.i("update_alarm %s", alarm.toString());
        return Observable.fromCallable(() -> {
            final boolean result = safeClientGet().update_alarm(Mapper7.To.Thrift(alarm));
            Timber.i("update_alarm %s complete", alarm.toString());
            return result;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("update_alarm %s failed with %s", alarm.toString(), throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * As with update_alarm, a false result is emitted as a value rather than as an error.
     */
    @Override
    public Observable<Boolean> delete_alarm(final int alarm_id) {
        Timber.i("delete_alarm %d", alarm_id);
        return Observable.fromCallable(() -> {
            final boolean result = safeClientGet().delete_alarm(alarm_id);
            Timber.i("delete_alarm %d complete", alarm_id);
            return result;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("delete_alarm %d failed with %s", alarm_id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Unlike the other write calls, the entity is not logged, and the returned String is emitted
     * as the server sent it.
     */
    @Override
    public Observable<String> insert_share(final ShareEntity shareEntity) {
        Timber.i("insert_share");
        return Observable.fromCallable(() -> {
            // ShareEntity is the Thrift type itself and goes to the server without mapping.
            // get_shareentity_by_id likewise hands the server's object back unmapped.
            final String result = safeClientGet().insert_share(shareEntity);
            Timber.i("insert_share complete");
            return result;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("insert_share failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * uid and need_image are not logged. The 60-second limit is longer than the 5 seconds
     * insert_share allows.
     */
    @Override
    public Observable<ShareEntity> get_shareentity_by_id(final String uid, final boolean need_image) {
        Timber.i("get_shareentity_by_id");
        return Observable.fromCallable(() -> {
            final ShareEntity result = safeClientGet().get_shareentity_by_id(uid, need_image);
            Timber.i("get_shareentity_by_id complete");
            return result;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_shareentity_by_id failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * The feedback entity is mapped to Thrift before it is sent and is not logged.
     */
    @Override
    public Observable<Integer> add_feedback(final FeedbackEntity entity) {
        Timber.i("add_feedback");
        return Observable.fromCallable(() -> {
            // The server's result is boxed into an Integer and returned without mapping.
            final Integer result = safeClientGet().add_feedback(Mapper7.To.Thrift(entity));
            Timber.i("add_feedback complete");
            return result;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("add_feedback failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * user_coords is the only argument in this class that is given a default when null. The log
     * line carries no coordinates, so a substituted default does not show in the logs.
     */
    @Override
    public Observable<WeatherEntity> get_weather_by_coord(Coords user_coords) {
        Timber.i("get_weather_by_coord");
        // A null position is replaced by the fixed coordinate lon 37.6334305, lat 55.7476099, so
        // the request always carries coordinates.
        final Coords finalUserCoords = user_coords == null ?
                ImmutableCoords.builder()
                        .lon(37.6334305)
                        .lat(55.7476099)
                        .build() : user_coords;
        return Observable.fromCallable(() -> {
            com.torvifen.mosgortrans.data.internal.thrift7.WeatherEntity result =
                    safeClientGet().get_weather_by_coord(Mapper7.To.Thrift(finalUserCoords));
            Timber.i("get_weather_by_coord complete");
            // Mapping runs after the completion log here, so a mapper failure is preceded by a log
            // line saying complete.
            return Mapper7.From.Thrift(result);
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_weather_by_coord failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * The news URL is the server's string, passed through under a 5-second limit.
     */
    @Override
    public Observable<String> get_news_url() {
        Timber.i("get_news_url");
        return Observable.fromCallable(() -> {
            // The URL string is passed through unchanged.
            String result = safeClientGet().get_news_url();
            String mapped = result;
            Timber.i("get_news_url complete");
            return mapped;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_news_url failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * os is dereferenced inside the callable, not when the method is called. A null os therefore
     * fails on subscription and reaches subscribers as a generic DataProviderException.
     */
    @Override
    public Observable<URLConfig> get_url_config(OS os) {
        Timber.i("get_url_config");
        return Observable.fromCallable(() -> {
            // findByValue matches on the integer value of the model OS. For a value with no Thrift
            // counterpart it yields null, and that null is what get_url_config receives.
            com.torvifen.mosgortrans.data.internal.thrift7.OS os7 =
                    com.torvifen.mosgortrans.data.internal.thrift7.OS.findByValue(os.getValue());
            com.torvifen.mosgortrans.data.internal.thrift7.URLConfig result =
                    safeClientGet().get_url_config(os7);
            // gson is read when the callable runs, not when this method is called. A setGson call
            // made before subscription therefore applies even to an Observable created earlier.
            URLConfig mapped = Mapper7.From.Thrift(gson, result);
            Timber.i("get_url_config complete");
            return mapped;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.e("get_url_config failed with %s", throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Paged KML list. start and size are sent as given and logged together with region.
     */
    @Override
    public Observable<List<KML>> get_actual_kml_list(final int region, final int start, final int size) {
        Timber.i("get_actual_kml_list %d, %d, %d", region, start, size);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.KML> result = safeClientGet().get_actual_kml_list(region, start, size);
            List<KML> mappedResult = Mapper7.From.ThriftKMLList(result);
            Timber.i("get_actual_kml_list %d, %d, %d complete", region, start, size);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.i("get_actual_kml_list %d, %d, %d failed with %s", region, start, size, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * KML ids for one region, under a 60-second limit.
     */
    @Override
    public Observable<List<KmlId>> get_kml_list_ids(final int region) {
        Timber.i("get_kml_list_ids %d", region);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.KmlId> result = safeClientGet().get_kml_list_ids(region);
            List<KmlId> mappedResult = Mapper7.From.ThriftKmlIdList(result);
            Timber.i("get_kml_list_ids %d complete", region);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.i("get_kml_list_ids %d failed with %s", region, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * A single KML by its string id. It allows only 5 seconds, while the two KML list calls above
     * allow 60.
     */
    @Override
    public Observable<KML> get_kml(final int region, final String id) {
        Timber.i("get_kml %d, %s", region, id);
        return Observable.fromCallable(() -> {
            com.torvifen.mosgortrans.data.internal.thrift7.KML result = safeClientGet().get_kml(region, id);
            KML mapped = Mapper7.From.Thrift(result);
            Timber.i("get_kml %d, %s complete", region, id);
            return mapped;
        })
                .timeout(5, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.i("get_kml %d, %s failed with %s", region, id, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }

    /**
     * Tariff tickets for one region. region is the only argument and appears in every log line.
     */
    @Override
    public Observable<List<TariffTicket>> get_all_tariff_tickets(int region) {
        Timber.i("get_all_tariff_tickets %d", region);
        return Observable.fromCallable(() -> {
            final List<com.torvifen.mosgortrans.data.internal.thrift7.TariffTicket> result =
                    safeClientGet().get_all_tariff_tickets(region);
            List<TariffTicket> mappedResult = Mapper7.From.ThriftTariffTicketList(result);
            Timber.i("get_all_tariff_tickets %d, complete", region);
            return mappedResult;
        })
                .timeout(60, TimeUnit.SECONDS)
                .doOnError(throwable -> Timber.i("get_all_tariff_tickets %d, failed with %s", region, throwable.getMessage()))
                .onErrorResumeNext(throwable -> Observable.error(toDataException(throwable)))
                .subscribeOn(Schedulers.from(executorProvider.getNetworkExecutor()))
                .observeOn(Schedulers.from(executorProvider.getNetworkExecutor()));
    }


}
