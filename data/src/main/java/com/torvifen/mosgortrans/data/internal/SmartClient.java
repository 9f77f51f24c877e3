/*
 * Wraps a network client behind the same interface and, for some calls, puts an in-memory cache
 * and an optional disk cache in front of it. Each cached method builds a text key from its method
 * name and arguments. It then chains three lazy Observables: memory, disk (deserialised from JSON)
 * and network, and network results are written back into the caches. Observable.concat subscribes
 * to these in order and in most methods the first non-null item wins, so later sources are not
 * touched once an earlier one answers; route and walk plans ask the network first instead. The
 * disk field stays null when the constructor flag is off, and each disk access checks for that.
 * The remaining calls are forwarded to the network client unchanged.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.internal.thrift7.SIP;
import com.torvifen.mosgortrans.data.internal.thrift7.ShareEntity;
import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Alarm;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.Estimate;
import com.torvifen.mosgortrans.data.model.FeedbackEntity;
import com.torvifen.mosgortrans.data.model.GeoObject;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Override methods of network client with database caching wherever possible
 */
public class SmartClient implements IThriftClient {

    /**
     * Delegate that performs the real requests; every pass-through method and every cache miss
     * ends here.
     */
    private IThriftClient network = null;
    /**
     * Disk cache of JSON strings; null when the constructor was told not to use it, so each disk
     * access below is guarded by a null check.
     */
    private IDbCache disk = null;
    /**
     * In-memory cache holding deserialised objects under the same keys as the disk cache; it is
     * read before disk and is filled from disk hits and network results.
     */
    private IMemoryCache memory = null;
    /**
     * Converts model objects to JSON for the disk cache and back again through one typed method
     * per result type.
     */
    private ISerialization serialization = null;

    /**
     * When useDbCache is false the disk argument is dropped and the field keeps its null default,
     * which turns every disk branch into an empty Observable or a skipped save; the memory cache
     * is kept either way.
     */
    public SmartClient(
            IThriftClient network,
            IDbCache disk,
            IMemoryCache memory,
            ISerialization serialization,
            boolean useDbCache
    ) {
        this.network = network;
        if(useDbCache) {
            this.disk = disk;
        }
        this.memory = memory;
        this.serialization = serialization;
    }

    /**
     * Set language parameter for all requests to server
     */
    @Override
    public void setLang(String lang) {
        // The language lives on the network client, and several cache keys below read it back
        // through getLang, so changing it switches those methods to a separate set of cached
        // entries.
        network.setLang(lang);
    }


    /**
     * Get current language parameter for all requests to server
     */
    @Override
    public String getLang() {
        return network.getLang();
    }

    <T> Observable.Transformer<RoutePlans, RoutePlans>
    logSource(final String source) {
        // Returns a transformer that only logs, at verbose level, whether each emitted value from
        // the named source is null; items pass through unchanged, and a source that emits nothing
        // logs nothing.
        return dataObservable -> {
            return dataObservable.doOnNext(data -> {
                if (data == null) {
                    Timber.v(source + " does not have any data.");
                } else {
                    Timber.v(source + " has the data you are looking for!");
                }
            });
        };
    }

    <T> Observable.Transformer<RoutePlan, RoutePlan>
    logWalkPlanSource(final String source) {
        // Same logging transformer as logSource but typed for a single walk plan; each source in
        // get_walk_plan composes it with its own label.
        return dataObservable -> {
            return dataObservable.doOnNext(data -> {
                if (data == null) {
                    Timber.v(source + " does not have any data.");
                } else {
                    Timber.v(source + " has the data you are looking for!");
                }
            });
        };
    }

        /**
         * Region lookup by position is not cached; each call goes to the network.
         */
        @Override
    public Observable<Region> get_region(Coords pos)
    {
        return network.get_region(pos);
    }

    @Override
    public Observable<List<Region>> get_all_regions()
    {
        Timber.v("get_all_regions");
        // The key is simply the method name, so one cached region list serves every caller.
        final String key = String.format("%s", "get_all_regions");
        // Network branch: each result is logged, saved as JSON when a disk cache exists, and put
        // in memory, so the next call can be answered by either cache.
        final Observable<List<Region>> networkWithSave =
                network.get_all_regions()
                        .doOnNext(data -> Timber.v("get_all_regions result" + data))
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .subscribeOn(Schedulers.io());

        // Disk branch emits only when the disk cache reports the key valid; a false answer is
        // filtered out, leaving an empty Observable so concat moves on to the network. Hits are
        // copied into memory.
        final Observable<List<Region>> db = disk == null ?
                Observable.<List<Region>>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toRegionList(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .subscribeOn(Schedulers.io());

        // Memory branch runs on the computation scheduler; the cast back to List<Region> holds
        // because this class only caches a region list under this key.
        final Observable<List<Region>> mem =
                memory.<List<Region>>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<Region>) rawObject)
                        .subscribeOn(Schedulers.computation());

        // concat subscribes to mem, then db, then the network, each only after the previous one
        // completes without a non-null item; firstOrDefault stops at the first value or emits null
        // when all three complete empty. A network error is not caught and reaches the subscriber.
        final Observable<List<Region>> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public Observable<List<MetroLine>> get_metro()
    {
        return network.get_metro();
    }

    @Override
    public Observable<Station> get_station_by_id(int region, int station_id)
    {
        // Example: region 1 and station 42 give get_station_by_id__1_42; the language is not part
        // of the key, so a station cached under one language is still returned after setLang
        // changes it.
        final String key = String.format("%s__%d_%d", "get_station_by_id", region, station_id);
        final Observable<Station> networkWithSave =
                network.get_station_by_id(region, station_id)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);

                        })
                        .subscribeOn(Schedulers.io());

        final Observable<Station> db = disk == null ?
                Observable.<Station>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toStation(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .subscribeOn(Schedulers.io());

        final Observable<Station> mem =
                memory.<Station>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (Station) rawObject)
                        .subscribeOn(Schedulers.computation());

        // Same memory, disk, network order as get_all_regions; null items are skipped, and null is
        // emitted when no source answers.
        final Observable<Station> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public Observable<StationsAndGeoPoint> get_stations_by_name(int region, String text, int transport_types, int limit)
    {
        // Station search by name is passed straight to the network without caching.
        return network.get_stations_by_name(region, text, transport_types, limit);
    }

    @Override
    public Observable<List<Station>> get_stations_by_pos(Coords pos, int range, int transport_types)
    {
        return network.get_stations_by_pos(pos, range, transport_types);
    }

    @Override
    public Observable<List<Station>> get_stations_by_bounding_box(Coords left_top, Coords right_bottom, int transport_types)
    {
        Timber.v("get_stations_by_bounding_box " + left_top.toString() + " " + right_bottom.toString());
        // The key is built from Coords.toString of both corners and the transport types, so one
        // box and filter map to one key only while that text is stable.
        final String key = String.format("%s__%s_%s_%d", "get_stations_by_bounding_box",
                left_top.toString(),
                right_bottom.toString(),
                transport_types
                );
        // Network results here go to memory only; nothing is saved to disk, so the disk branch
        // below returns data only when the key already exists in the disk cache.
        final Observable<List<Station>> networkWithSave =
                network.get_stations_by_bounding_box(left_top, right_bottom, transport_types)
                        .doOnNext(data -> memory.cache(key, data))
                        .subscribeOn(Schedulers.io());

        // Validity is tested as val != null && val, so a null answer from the cache is treated
        // like false instead of failing on unboxing.
        final Observable<List<Station>> db = disk == null ?
                Observable.<List<Station>>empty() :
                    disk.isValid(key)
                            .filter(val -> val != null && val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toStationList(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .subscribeOn(Schedulers.io());

        final Observable<List<Station>> mem =
                memory.<List<Station>>isValid(key)
                        .filter(val -> val != null && val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<Station>) rawObject)
                        .subscribeOn(Schedulers.computation());

        final Observable<List<Station>> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public Observable<List<Station>> get_stations_by_route(int region, int route_id, int dir)
    {
        // The explicit default locale formats the numbers and the current language ends the key,
        // e.g. region 1, route 5, direction 0 and language en give
        // get_stations_by_route__1_5_0_en.
        final String key = String.format(Locale.getDefault(), "%s__%d_%d_%d_%s", "get_stations_by_route", region, route_id, dir, getLang() );

        // Fallback read of the disk entry that skips the validity check; it is used only when the
        // network request fails.
        final Observable<List<Station>> db_without_check;
        if (disk == null) {
            db_without_check = Observable.empty();
        } else {
            db_without_check =
                    disk.get(key)
                            .filter(o -> o != null)
                            .map(s -> serialization.toStationList(s))
                            .subscribeOn(Schedulers.io());
        }

        // Network branch saves to both caches; on any error it switches to db_without_check, so
        // the subscriber gets the disk list, or an empty completion when there is no disk cache or
        // its get emits null, instead of the error.
        final Observable<List<Station>> net =
                network.get_stations_by_route(region, route_id, dir)
                        .doOnNext(data -> {
                            if (disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .onErrorResumeNext(throwable -> db_without_check)
                        .subscribeOn(Schedulers.io());

        final Observable<List<Station>> db = disk == null ?
                (Observable.<List<Station>>empty()) :
                    disk.isValid(key)
                            .filter(aBoolean -> aBoolean)
                            .flatMap(aBoolean -> disk.get(key))
                            .map(s -> serialization.toStationList(s))
                            .doOnNext(stations -> memory.cache(key, stations))
                            .subscribeOn(Schedulers.io());

        // Unlike the other methods, this memory branch runs on the io scheduler.
        final Observable<List<Station>> memCache =
                memory.<List<Station>>isValid(key)
                        .filter(aBoolean -> aBoolean)
                        .flatMap(aBoolean -> memory.get(key))
                        .map(o -> (List<Station>) o)
                        .subscribeOn(Schedulers.io());

        // Because net already absorbs errors, this chain emits null only when memory, the valid
        // disk entry and the unchecked fallback all come up empty.
        final Observable<List<Station>> source = Observable.concat(memCache, db, net)
                .filter(t -> t != null).firstOrDefault(null);
        return source;
    }

    @Override
    public Observable<List<Route>> get_routes_by_station(int region,
                                                         int station_id)
    {
        // Key holds region, station and language, e.g. get_routes_by_station__1_42_en.
        final String key = String.format("%s__%d_%d_%s", "get_routes_by_station",
                region,
                station_id,
                getLang()
        );
        // Null route lists from the network are dropped before saving, so this path never writes
        // null into either cache.
        final Observable<List<Route>> networkWithSave =
                network.get_routes_by_station(region, station_id)
                .filter(routes-> routes != null)
                .doOnNext(data -> {
                    if (disk != null) {
                        disk.save(key, serialization.toJson(data));
                    }
                    memory.cache(key, data);
                })
                .subscribeOn(Schedulers.io());

        final Observable<List<Route>> db = disk == null ?
                Observable.<List<Route>>empty() :
                disk.isValid(key)
                        .filter(val -> val != null && val)
                        .flatMap(val -> disk.get(key))
                        .map(rawData -> serialization.toRouteList(rawData))
                        .doOnNext(data -> memory.cache(key, data))
                        .subscribeOn(Schedulers.io());

        final Observable<List<Route>> mem =
                memory.<List<Route>>isValid(key)
                        .filter(val -> val != null && val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<Route>) rawObject)
                        .subscribeOn(Schedulers.computation());

        // Any error from the three sources becomes an empty list, and an empty chain also yields
        // an empty list, so subscribers get neither null nor an error here; an empty list from a
        // cache is non-null and is returned as it is.
        final Observable<List<Route>> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .onErrorReturn(throwable -> new ArrayList<>())
                .firstOrDefault(new ArrayList<>());

        return source;
    }

    @Override
    public Observable<List<Estimate>> get_estimates_for_station(int region,
                                                                int station_id)
    {
        // Estimates and vehicle positions in the following methods are never cached; each call
        // reaches the network.
        return network.get_estimates_for_station(region, station_id);
    }

    @Override
    public Observable<List<Estimate>> get_all_estimates_for_station(int region,
                                                                    int station_id)
    {
        return network.get_all_estimates_for_station(region, station_id);
    }

    @Override
    public Observable<List<Estimate>> get_estimates_for_station_by_route(int region,
                                                                         int station_id,
                                                                         int route_id,
                                                                         int dir)
    {
        return network.get_estimates_for_station_by_route(region, station_id, route_id, dir);
    }

    @Override
    public Observable<List<Estimate>> get_estimates_for_route(int region,
                                                              int route_id,
                                                              int dir,
                                                              int station_id)
    {
        return network.get_estimates_for_route(region, route_id, dir, station_id);
    }

    @Override
    public Observable<List<Coords>> get_nearest_transport_coords(int region,
                                                                 int route_id,
                                                                 int dir,
                                                                 int station_id)
    {
        return network.get_nearest_transport_coords(region, route_id, dir, station_id);
    }

    @Override
    public Observable<List<GeoObject>> get_transport_coords(int region, int route_id, int dir)
    {
        return network.get_transport_coords(region, route_id, dir);
    }

    @Override
    public Observable<List<GeoObject>> get_transports_by_bounding_box(Coords left_top, Coords right_bottom, int transport_types)
    {
        return network.get_transports_by_bounding_box(left_top, right_bottom, transport_types);
    }

    @Override
    public Observable<StaticData> get_staticdata_by_bounding_box(Coords left_top,
                                                                 Coords right_bottom,
                                                                 StaticDataOptions search_options)
    {
        // Static data for a box is forwarded uncached, with the search options passed as given.
        return network.get_staticdata_by_bounding_box(left_top, right_bottom, search_options);
    }

    @Override
    public Observable<Route> get_route_by_id(int region, int route_id, int dir)
    {
        // Example: region 1, route 5, direction 1 give get_route_by_id__1_5_1.
        final String key = String.format("%s__%d_%d_%d", "get_route_by_id", region, route_id, dir);
        final Observable<Route> networkWithSave = network.get_route_by_id(region, route_id, dir)
                .doOnNext(data -> {
                    if(disk != null) {
                        disk.save(key, serialization.toJson(data));
                    }
                    memory.cache(key, data);
                })
                .subscribeOn(Schedulers.io());

        final Observable<Route> db = disk == null ?
                Observable.<Route>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toRoute(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .subscribeOn(Schedulers.io());

        final Observable<Route> mem =
                memory.<Route>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (Route) rawObject)
                        .subscribeOn(Schedulers.computation());

        // Emits null when memory and disk miss and the network completes without a non-null item.
        final Observable<Route> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public Observable<List<Route>> get_routes_by_name(int region, String name, int transport_types, int limit)
    {
        // Route search by name goes to the network each time.
        return network.get_routes_by_name(region, name, transport_types, limit);
    }

    @Override
    public Observable<List<Coords>> get_route_coords(int region, int route_id, int dir)
    {
        // Same key format as put_route_coords_to_cache, so coordinates stored there are found by
        // the disk branch here; region 2, route 7, direction 1 give get_route_coords__2_7_1.
        final String key = String.format("%s__%d_%d_%d", "get_route_coords", region, route_id, dir);
        final Observable<List<Coords>> networkWithSave = network.get_route_coords(region, route_id, dir)
                .doOnNext(data -> {
                    if(disk != null) {
                        disk.save(key, serialization.toJson(data));
                    }
                    memory.cache(key, data);
                })
                .subscribeOn(Schedulers.io());

        final Observable<List<Coords>> db = disk == null ?
                Observable.<List<Coords>>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toCoordsList(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .subscribeOn(Schedulers.io());

        final Observable<List<Coords>> mem =
                memory.<List<Coords>>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<Coords>) rawObject)
                        .subscribeOn(Schedulers.computation());

        final Observable<List<Coords>> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public void put_route_coords_to_cache(int region, int route_id, int dir, List<Coords> coords)
    {
        // Writes only to disk, not memory; since get_route_coords checks memory first, a still
        // valid memory entry for the same key is served ahead of these coordinates. Without a disk
        // cache the call does nothing.
        final String key = String.format("%s__%d_%d_%d", "get_route_coords", region, route_id, dir);
        if(disk != null) {
            disk.save(key, serialization.toJson(coords));
        }
    }

    @Override
    public Observable<Schedule> get_route_schedule(int region, int station_id, int route_id, int dir, int date)
    {
        // Schedules are requested from the network on every call, with the date passed as given.
        return network.get_route_schedule(region, station_id, route_id, dir, date);
    }

    @Override
    public Observable<RoutePlans> get_route_plan(Coords orig,
                                                 Coords dest,
                                                 RouteOptions options)
    {
        // The key joins origin, intermediate point, destination, restricted transport, maximum
        // walk and the handicapped flag, with three underscores between origin part and
        // destination; any changed option gives a new entry, and the language is not included.
        final String key = String.format("%s_%s_%s___%s_%s_%d_%s", "get_route_plan",
                orig.toString(),
                options.intermediate_point(),
                dest.toString(),
                options.restrict_transport().toString(),
                options.max_walk(),
                options.handicapped()
                );


        // Results are saved, then logged with the NETWORK label; this same chain is subscribed
        // twice below.
        final Observable<RoutePlans> networkWithSave =
                network.get_route_plan(orig, dest, options)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .compose(this.<RoutePlans>logSource("NETWORK"))
                        .subscribeOn(Schedulers.io());

        final Observable<RoutePlans> db = disk == null ?
                Observable.<RoutePlans>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toRoutePlans(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .compose(this.<RoutePlans>logSource("DISK"))
                            .subscribeOn(Schedulers.io());

        // A memory miss emits nothing, so the MEMORY label is logged only for a hit.
        final Observable<RoutePlans> mem =
                memory.<RoutePlans>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> memory.get(key))
                        .map(rawObject -> (RoutePlans) rawObject)
                        .compose(this.<RoutePlans>logSource("MEMORY"))
                        .subscribeOn(Schedulers.computation());

        // Network is asked first; the caches are only consulted when it fails
        final Observable<RoutePlans> networkWithSaveAndIgnoreError = networkWithSave.onErrorReturn(throwable -> null);
        // Trace: if the first network attempt errors it yields null, which the filter drops;
        // concat then tries memory, then disk, and finally subscribes to networkWithSave again,
        // whose error, if any, reaches the subscriber. A non-null first result ends the chain
        // before any cache is read.
        final Observable<RoutePlans> source = Observable.concat(networkWithSaveAndIgnoreError, mem, db, networkWithSave)
            .filter(routePlans -> routePlans != null)
            .firstOrDefault(null);

        return source;
    }

    @Override
    public Observable<RoutePlan> get_walk_plan(Coords orig,
                                               Coords dest,
                                               WalkPlanOptions options)
    {
        // Key uses origin, bike radius, destination and minimum available count; with radius 300
        // and minimum 2 it reads get_walk_plan_<orig>_300___<dest>_2, the coordinates coming from
        // Coords.toString.
        final String key = String.format("%s_%s_%d___%s_%d", "get_walk_plan",
                orig.toString(),
                options.bike_radius(),
                dest.toString(),
                options.min_available()
        );


        final Observable<RoutePlan> networkWithSave =
                network.get_walk_plan(orig, dest, options)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            if(data != null) {
                                memory.cache(key, data);
                            }
                        })
                        .compose(this.<RoutePlan>logWalkPlanSource("NETWORK"))
                        .subscribeOn(Schedulers.io());

        final Observable<RoutePlan> db = disk == null ?
                Observable.<RoutePlan>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toRoutePlan(rawData))
                            .doOnNext(data -> memory.cache(key, data))
                            .compose(this.<RoutePlan>logWalkPlanSource("DISK"))
                            .subscribeOn(Schedulers.io());

        final Observable<RoutePlan> mem =
                memory.<RoutePlan>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> memory.get(key))
                        .map(rawObject -> (RoutePlan) rawObject)
                        .compose(this.<RoutePlan>logWalkPlanSource("MEMORY"))
                        .subscribeOn(Schedulers.computation());

        // Same order as get_route_plan: a failed first network attempt is turned into null and
        // skipped, then memory, disk and a second network subscription are tried.
        final Observable<RoutePlan> networkWithSaveAndIgnoreError = networkWithSave.onErrorReturn(throwable -> null);
        final Observable<RoutePlan> source = Observable.concat(networkWithSaveAndIgnoreError, mem, db, networkWithSave)
                .filter(walkPlan -> walkPlan != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public Observable<Settings> get_settings()
    {
        // Settings are cached in memory only, under the fixed key get_settings.
        final Observable<Settings> networkWithSave = network.get_settings()
                .doOnNext(data -> memory.cache("get_settings", data))
                .subscribeOn(Schedulers.io());

        final Observable<Settings> mem =
                memory.<Settings>isValid("get_settings")
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get("get_settings");
                        })
                        .map(rawObject -> (Settings) rawObject)
                        .subscribeOn(Schedulers.computation());

        // first() has no null filter and no default: the first item from memory or network is
        // returned even if null, and if both complete empty the subscriber gets an error.
        final Observable<Settings> source = Observable.concat(mem, networkWithSave).first();

        return source;
    }

    @Override
    public Observable<List<Coords>> geocode(int region, String address)
    {
        // The address text enters the key verbatim, e.g. region 1 and Main St 1 give
        // geocode__1_Main St 1, so differently spelled addresses get separate entries.
        final String key = String.format("%s__%d_%s", "geocode", region, address);
        final Observable<List<Coords>> networkWithSave =
                network.geocode(region, address)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .subscribeOn(Schedulers.io());

        final Observable<List<Coords>> db = disk == null ?
                Observable.<List<Coords>>empty() :
                disk.isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> disk.get(key))
                        .map(rawData -> serialization.toCoordsList(rawData))
                        .doOnNext(data -> memory.cache(key, data))
                        .subscribeOn(Schedulers.io());

        final Observable<List<Coords>> mem =
                memory.<List<Coords>>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<Coords>) rawObject)
                        .subscribeOn(Schedulers.computation());

        // A network error becomes an empty list, which is non-null and passes the filter, so it
        // ends the chain; with the empty-list default a network failure never reaches the
        // subscriber.
        final Observable<List<Coords>> networkWithSaveAndIgnoreError = networkWithSave.onErrorReturn(throwable -> new ArrayList<>());
        final Observable<List<Coords>> source = Observable.concat(mem, db, networkWithSaveAndIgnoreError)
                .filter(coordsList -> coordsList != null)
                .firstOrDefault(new ArrayList<>());

        return source;
    }

    @Override
    public Observable<AddressAndRegion> reverse_geocode(Coords pos) {
        // Key is reverse_geocode__ followed by Coords.toString of the position, so only a position
        // with the same text form reuses an entry.
        final String key = String.format("%s__%s", "reverse_geocode", pos.toString());
        final Observable<AddressAndRegion> networkWithSave =
                network.reverse_geocode(pos)
                        .doOnNext(data -> Timber.v("reverse_geocode result" + data))
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .subscribeOn(Schedulers.io());

        final Observable<AddressAndRegion> db = disk == null ?
                Observable.<AddressAndRegion>empty() :
                disk.isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> disk.get(key))
                        .map(rawData -> serialization.toAddressAndRegion(rawData))
                        .doOnNext(data -> memory.cache(key, data))
                        .subscribeOn(Schedulers.io());

        final Observable<AddressAndRegion> mem =
                memory.<AddressAndRegion>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (AddressAndRegion) rawObject)
                        .subscribeOn(Schedulers.computation());

        // Network errors become null and are filtered out here, so a failure ends this branch
        // empty and the result falls back to the null default.
        final Observable<AddressAndRegion> networkWithSaveAndIgnoreError = networkWithSave
                        .onErrorReturn(throwable -> null)
                        .filter(addressAndRegion -> addressAndRegion != null);

        final Observable<AddressAndRegion> source = Observable.concat(mem, db, networkWithSaveAndIgnoreError)
                .filter(addressAndRegion -> addressAndRegion != null)
                .firstOrDefault(null);

        return source;

    }

    @Override
    public Observable<POI> get_poi_by_id(int poi_id) {
        // Points of interest are looked up through the network every time.
        return network.get_poi_by_id(poi_id);
    }

    @Override
    public Observable<List<POI>> get_poi_by_name(int region, String name, Set<Integer> types, int limit) {
        return network.get_poi_by_name(region, name, types, limit);
    }

    @Override
    public Observable<List<POI>> get_poi_by_bounding_box(Coords left_top, Coords right_bottom, Set<Integer> types) {
        return network.get_poi_by_bounding_box(left_top, right_bottom, types);
    }

    @Override
    public Observable<List<Entity>> get_entities_by_text(int region, String text, int types, int limit, Coords coords)
    {
        // The network Observable is returned unchanged: no caching and no scheduler.
        final Observable<List<Entity>> networkWithSave =
                network.get_entities_by_text(region, text, types, limit, coords);

        return networkWithSave;
    }

    @Override
    public Observable<List<Address>> get_houses_by_street(int id) {
        final String key = String.format("%s__%d", "get_houses_by_street", id);
        // No subscribeOn is applied in this method, so all three branches run on the subscribing
        // thread unless the cache or network clients switch threads themselves.
        final Observable<List<Address>> networkWithSave =
                network.get_houses_by_street(id)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        });

        final Observable<List<Address>> db = disk == null ?
                Observable.<List<Address>>empty() :
                disk.isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> disk.get(key))
                        .map(rawData -> serialization.toAddressList(rawData))
                        .doOnNext(data -> memory.cache(key, data));

        final Observable<List<Address>> mem =
                memory.<List<Address>>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<Address>) rawObject);

        // first() without a null filter: the first value from memory, disk or network is returned,
        // and an error is signalled if none emits.
        final Observable<List<Address>> source = Observable.concat(mem, db, networkWithSave).first();

        return source;
    }

    @Override
    public Observable<List<Address>> get_addresses_by_text(int region, String text, int limit)
    {
        return network.get_addresses_by_text(region, text, limit);
    }

    @Override
    public Observable<List<GeoObject>> get_transports_by_ids(List<Long> dev_ids){
        return network.get_transports_by_ids(dev_ids);
    }

    @Override
    public Observable<Integer> insert_alarm(Alarm alarm)
    {
        // The alarm, share, feedback, KML and news calls below are forwarded to the network client
        // without caching.
        return network.insert_alarm(alarm);
    }

    @Override
    public Observable<Alarm> get_alarm_by_id(int id)
    {
        return this.network.get_alarm_by_id(id);
    }

    @Override
    public Observable<Boolean> update_alarm(Alarm alarm)
    {
        return this.network.update_alarm(alarm);
    }

    @Override
    public Observable<Boolean> delete_alarm(int alarm_id)
    {
        return this.network.delete_alarm(alarm_id);
    }

    @Override
    public Observable<String> insert_share(ShareEntity shareEntity)
    {
        return this.network.insert_share(shareEntity);
    }

    @Override
    public Observable<ShareEntity> get_shareentity_by_id(final String uid, final boolean need_image)
    {
        return this.network.get_shareentity_by_id(uid, need_image);
    }

    @Override
    public Observable<Integer> add_feedback(FeedbackEntity entity)
    {
        return this.network.add_feedback(entity);
    }

    @Override
    public Observable<List<KML>> get_actual_kml_list(int region, int start, int size)
    {
        return this.network.get_actual_kml_list(region, start, size);
    }

    @Override
    public Observable<List<KmlId>> get_kml_list_ids(final int region)
    {
        return this.network.get_kml_list_ids(region);
    }

    @Override
    public Observable<KML> get_kml(final int region, final String id)
    {
        return this.network.get_kml(region, id);
    }

    @Override
    public Observable<WeatherEntity> get_weather_by_coord(final Coords user_coords)
    {

        // The key is constant and ignores user_coords, so while memory holds a valid entry every
        // position receives the same weather object.
        final String key = String.format("get_weather_by_coord");
        final Observable<WeatherEntity> networkWithSave =
                network.get_weather_by_coord(user_coords)
                        .doOnNext(data -> memory.cache(key, data));

        // One source is picked by validity: true reads memory, false calls the network and caches
        // its result; there is no disk step and no null filter.
        final Observable<WeatherEntity> result = memory.isValid
                (key).flatMap(val -> val ?
                memory.get(key) :
                networkWithSave).map(rawObject -> (WeatherEntity) rawObject);

        return result;
    }

    @Override
    public Observable<String> get_news_url()
    {
        return this.network.get_news_url();
    }

    @Override
    public Observable<URLConfig> get_url_config(final OS os)
    {
        // Only the language goes into the key, not the os argument, so a config cached for one
        // language is reused for any OS value.
        final String key = String.format("get_url_config__%s", getLang());

        final Observable<URLConfig> networkWithSave =
                network.get_url_config(os)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .subscribeOn(Schedulers.io());

        final Observable<URLConfig> db = disk == null ?
                Observable.<URLConfig>empty() :
                disk.isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> disk.get(key))
                        .map(rawData -> serialization.toUrlConfig(rawData))
                        .doOnNext(data -> memory.cache(key, data))
                        .subscribeOn(Schedulers.io());

        final Observable<URLConfig> mem =
                memory.<URLConfig>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (URLConfig) rawObject)
                        .subscribeOn(Schedulers.computation());

        // Same memory, disk, network order; null is emitted when all three complete empty.
        final Observable<URLConfig> source = Observable.concat(mem, db, networkWithSave)
                .filter(t -> t != null)
                .firstOrDefault(null);

        return source;
    }

    @Override
    public SIP.Client safeClientGet() {
        // Returns null instead of throwing when no network client was supplied.
        return network != null ? network.safeClientGet() : null;
    }

    @Override
    public Observable<List<TariffTicket>> get_all_tariff_tickets(int region) {
        // Example: region 1 gives get_all_tariff_tickets__1.
        final String key = String.format("get_all_tariff_tickets__%d", region);
        final Observable<List<TariffTicket>> networkWithSave =
                network.get_all_tariff_tickets(region)
                        .doOnNext(data -> {
                            if(disk != null) {
                                disk.save(key, serialization.toJson(data));
                            }
                            memory.cache(key, data);
                        })
                        .subscribeOn(Schedulers.io());

        // The disk and memory branches here have no subscribeOn, while the network branch runs on
        // the io scheduler.
        final Observable<List<TariffTicket>> db = disk == null ?
                Observable.<List<TariffTicket>>empty() :
                    disk.isValid(key)
                            .filter(val -> val)
                            .flatMap(val -> disk.get(key))
                            .map(rawData -> serialization.toTariffTicketList(rawData))
                            .doOnNext(data -> memory.cache(key, data));

        final Observable<List<TariffTicket>> mem =
                memory.<List<TariffTicket>>isValid(key)
                        .filter(val -> val)
                        .flatMap(val -> {
                            return memory.get(key);
                        })
                        .map(rawObject -> (List<TariffTicket>) rawObject);

        // Uses first(): an empty chain ends in an error rather than a default, and a null value
        // from any source is passed through.
        final Observable<List<TariffTicket>> source = Observable.concat(mem, db, networkWithSave).first();

        return source;
    }
}
