/*
 * Answers text searches for places and transit objects in the current region by combining results
 * from a remote client with geocoding. Each public method builds an RxJava Observable that queries
 * the client with the region id and limits that the local state interactor returns when the method
 * is called. Raw Entity results are reshaped into EntityWithId values or paired with routes. The
 * geocoding paths turn text into points, reverse-geocode each point to an address, merge the two,
 * and place these addresses ahead of the client's non-address results. Errors are logged with
 * Timber, passed to an optional OnError callback, and in some streams replaced by empty results.
 */
package com.torvifen.mosgortrans.data.internal;

import android.support.v4.util.Pair;

import com.torvifen.mosgortrans.data.IGeocodingInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.ILocationSearchInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.AddressAndRegion;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntity;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.StationsAndGeoPoint;
import com.torvifen.mosgortrans.util.NumberUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import rx.Observable;

import timber.log.Timber;

public class LocationSearchInteractor implements ILocationSearchInteractor {
    /**
     * Collaborators are set once by the constructor. The geocoding interactor is used only by the
     * two geocode-based searches, and serialization only to fill json fields.
     */
    private IGeocodingInteractor geocodingInteractor;
    private IThriftClient client;
    private ISerialization serialization;
    private ILocalStateInteractor localStateInteractor;

    public LocationSearchInteractor(IThriftClient client, ISerialization serialization,
                                    ILocalStateInteractor localStateInteractor, IGeocodingInteractor geocodingInteractor) {
        this.client = client;
        this.serialization = serialization;
        this.localStateInteractor = localStateInteractor;
        this.geocodingInteractor = geocodingInteractor;
    }

    /**
     * Builds a plain ADDRESS Entity from a reverse-geocoded address and the point it came from. A
     * null address yields null, which the caller's filter then drops. It serves as the zip
     * function in getEntitiesByTextWithGeocode.
     */
    public static Entity mergeAddressWithPointOld(AddressAndRegion addressAndRegion, Coords coords) {
        if (addressAndRegion == null) {
            return null;
        }
        System.out.println("mergeAddressWithPoint" + addressAndRegion.toString() + " " + coords.toString());
        return ImmutableEntity.builder()
                .name(addressAndRegion.address())
                .point(coords)
                .type(EntityType.ADDRESS)
                .build();

    }

    /**
     * Does the same merge but produces an EntityWithId holding a one-point list. The id XORs the
     * two hash codes, so it depends on both the address and the point; for example, hashes 12 and
     * 10 give 6.
     */
    public static EntityWithId mergeAddressWithPoint(AddressAndRegion addressAndRegion, Coords coords) {
        if (addressAndRegion == null) {
            return null;
        }
        Timber.d("mergeAddressWithPoint %s %s", addressAndRegion.toString(), coords.toString());
        return ImmutableEntityWithId.builder()
                .id(addressAndRegion.hashCode()^coords.hashCode())
                .name(addressAndRegion.address())
                .points(Arrays.asList(coords))
                .type(EntityType.ADDRESS)
                .build();
    }

    @Override
    public Observable<List<Entity>> getEntitiesByTextWithGeocode(String text, int types) {
        // For each geocoded point, zip pairs the first reverse-geocode result with that point,
        // because Observable.just emits only once. A failed reverse geocode becomes null, the
        // merge returns null and the filter removes it, so one bad point does not end the stream.
        Observable<Entity> addresses = geocodingInteractor.geocode(text)
                .flatMap(Observable::from)
                .flatMap(
                    point -> Observable.zip(
                            geocodingInteractor.reverseGeocode(point).onErrorReturn(throwable -> null),
                            Observable.just(point), LocationSearchInteractor::mergeAddressWithPointOld
                    ).onErrorReturn(throwable -> null)
                )
                .filter(e -> e != null);

        // The client search runs at a (0,0) point, and its ADDRESS results are dropped so that
        // addresses come only from the geocoder.
        Observable<Entity> nonAddresses = getEntitiesByText(text, types, ImmutableCoords.builder().lat(0d).lon(0d).build())
                .flatMap(Observable::from)
                .filter(e -> e.type() != EntityType.ADDRESS);

        // concat subscribes to nonAddresses only after addresses completes, so geocoded addresses
        // come first. toList emits one list once both streams finish, or the error if either one
        // fails.
        return Observable.concat(addresses, nonAddresses)
                .toList();
    }

    @Override
    public Observable<List<Entity>> getEntitiesByText(String text, int types, Coords coords) {
        // The result is the client's list unchanged, for the region id read from local state at
        // call time.
        return client.get_entities_by_text(localStateInteractor.regionId(), text, types, 500, coords);
    }

    @Override
    public Observable<List<EntityWithId>> getEntitiesWithIdByText(String text, int types, Coords coords){
        // Copies each raw entity field by field into an EntityWithId, the same mapping as
        // mapToEntityWithId. The id comes from NumberUtils.parseInt on the entity's string id,
        // with the name's hash code (0 for a null name) as its second argument. The json field is
        // left empty.
        Observable<EntityWithId> entities = client.get_entities_by_text(
                localStateInteractor.regionId(), text, types, 500, coords)
                .flatMap(Observable::from)
                .map(e -> ImmutableEntityWithId.builder()
                        .id(NumberUtils.parseInt(e.id(), e.name() == null ? 0 : e.name().hashCode()))
                        .name(e.name())
                        .addPoints(e.point())
                        .type(e.type())
                        .regionId(e.region_id())
                        .additional(e.additional())
                        .poi_type(e.poi_type())
                        .districts(e.districts())
                        .reverse_id(e.reverse_id())
                        .address(e.address())
                        .dir_id(e.dir_id())
                        .routes(e.routes())
                        .distance_from_user(e.distance_from_user())
                        .json("")
                        .build()
                );
        return entities.toList();
    }

    @Override
    public Observable<List<EntityWithId>> getEntitiesWithIdWithGeocodeByText(String text, Coords userCoords){

        // Geocoded addresses are built as in getEntitiesByTextWithGeocode, with each point,
        // address and error logged. The final map rebuilds each entity with only name, points and
        // type kept; it sets the id to the merged entity's hash code and json to its serialized
        // form.
        Observable<EntityWithId> addresses = geocodingInteractor.geocode(text)
                .flatMap(Observable::from)
                .doOnNext(coords -> Timber.d("geocode %s", coords.toString()))
                .doOnError(throwable -> Timber.e(throwable, throwable.getMessage()))
                .flatMap(
                        point -> Observable.zip(
                                geocodingInteractor.reverseGeocode(point)
                                        .doOnNext(address -> Timber.d("reverseGeocode %s", address.toString()))
                                        .doOnError(throwable -> Timber.e(throwable, throwable.getMessage()))
                                        .onErrorReturn(throwable -> null),
                                Observable.just(point),
                                LocationSearchInteractor::mergeAddressWithPoint
                        ).onErrorReturn(throwable -> null)
                )
                .filter(e -> e != null)
                .doOnError(throwable -> Timber.e(throwable, throwable.getMessage()))
        .map(e -> ImmutableEntityWithId.builder()
                .id(e.hashCode())
                .name(e.name())
                .points(e.points())
                .type(e.type())
                .json(serialization.toJson(e))
                .build())
        ;

        // Passes userCoords with no error callback; a null value becomes (0,0) there. Route-search
        // errors are swallowed inside that call, but entity-search errors reach this list.
        Observable<EntityWithId> nonAddresses = getEntitiesWithIdByText(text, userCoords, null)
                .flatMap(Observable::from);

        // concat keeps the geocoded addresses ahead of the search results in the single emitted
        // list.
        return Observable.concat(addresses, nonAddresses)
                .toList()
                ;
    }

    @Override
    public Observable<List<EntityWithId>> getEntitiesWithIdByText(String text, Coords coords, OnError onError){

        // Null coords are replaced by a (0,0) point before they are passed to the client.
        if(coords == null) {
            coords = ImmutableCoords.builder().lat(0d).lon(0d).build();
        }
        // Route-search errors are logged and reported to onError when one is given, then replaced
        // by an empty stream so entity results still arrive. Each route gets its id from
        // Route.PK.getUniqueKey, an empty point list and its JSON form.
        Observable<EntityWithId> routes =
            getRoutesByName(text, 65535)
                .flatMap(Observable::from)
                .doOnError(throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    if(onError != null) {
                        onError.onError(throwable);
                    }
                })
                .onErrorResumeNext(Observable.empty())
            .map(r -> ImmutableEntityWithId.builder()
                    .id(Route.PK.getUniqueKey(r))
                    .name(r.name())
                    .points(new ArrayList<>())
                    .type(EntityType.ROUTE)
                    .json(serialization.toJson(r))
                    .build())
            ;
        // Requests streets, stations and POIs in one call by OR-ing their type values into a bit
        // mask. Errors here are reported but not resumed, so they end the merged stream instead of
        // giving a list.
        Observable<EntityWithId> entities =
            client.get_entities_by_text(
                    localStateInteractor.regionId(), text,
                        EntityType.STREET.value|EntityType.STATION.value|EntityType.POI.value, 500, coords)
                .flatMap(Observable::from)
                .doOnError(throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                    if(onError != null) {
                        onError.onError(throwable);
                    }
                })
                .map(e -> ImmutableEntityWithId.builder()
                        .id(NumberUtils.parseInt(e.id(), e.name() == null ? 0 : e.name().hashCode()))
                        .name(e.name())
                        .addPoints(e.point())
                        .type(e.type())
                        .regionId(e.region_id())
                        .additional(e.additional())
                        .poi_type(e.poi_type())
                        .address(e.address())
                        .dir_id(e.dir_id())
                        .routes(e.routes())
                        .districts(e.districts())
                        .reverse_id(e.reverse_id())
                        .distance_from_user(e.distance_from_user())
                        .json("")
                        .build()
                );

        // merge interleaves routes and entities as they arrive, so their relative order in the
        // list is not fixed. toList emits once both streams complete.
        return Observable.merge(routes, entities)
                .toList()
                ;
    }

    @Override
    public Observable<Pair<List<EntityWithId>, List<Route>>> getRoutesAndStationsByText(String text, Coords coords, OnError onError){

        // Restricts the entity side of the combined search to stations only.
        return getRoutesAndEntitiesWithIdByText(text, coords, EntityType.STATION.value, onError);
    }

    @Override
    public Observable<Pair<List<EntityWithId>, List<Route>>> getRoutesAndEntitiesWithIdByText(String text, Coords coords, OnError onError){

        // Searches streets, stations and POIs together with routes.
        return getRoutesAndEntitiesWithIdByText(text, coords,
                EntityType.STREET.value|EntityType.STATION.value|EntityType.POI.value, onError);
    }

    private Observable<Pair<List<EntityWithId>, List<Route>>> getRoutesAndEntitiesWithIdByText(
            String text, Coords coords, int types, OnError onError){

        // Null coords get the same (0,0) default before the client call.
        if(coords == null) {
            coords = ImmutableCoords.builder().lat(0d).lon(0d).build();
        }
        // Entities are mapped with mapToEntityWithId and collected. After an error, logging and
        // the callback, the list holds the entities seen before the failure, which is none if the
        // client call itself fails.
        Observable<List<EntityWithId>> stations =
                client.get_entities_by_text(
                        localStateInteractor.regionId(), text,
                        types, 500, coords)
                        .flatMap(Observable::from)
                        .doOnError(throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                            if(onError != null) {
                                onError.onError(throwable);
                            }
                        })
                        .onErrorResumeNext(Observable.empty())
                        .map(LocationSearchInteractor::mapToEntityWithId)
                        .toList();

        // Routes get the same error handling, so each side always ends in exactly one list.
        Observable<List<Route>> routes =
                getRoutesByName(text, 65535)
                        .flatMap(Observable::from)
                        .doOnError(throwable -> {
                            Timber.e(throwable, throwable.getMessage());
                            if(onError != null) {
                                onError.onError(throwable);
                            }
                        })
                        .onErrorResumeNext(Observable.empty())
                .toList();
        // Because both sides emit one list and their errors are already absorbed, zip emits a
        // single Pair with entities first and routes second.
        return Observable.zip(stations, routes, (stationList, routeList) -> new Pair<>(stationList, routeList));
    }

    /**
     * Shared Entity-to-EntityWithId conversion that copies every listed field and leaves json
     * empty. The id is derived as in getEntitiesWithIdByText.
     */
    static EntityWithId mapToEntityWithId(Entity e) {
        return ImmutableEntityWithId.builder()
                .id(NumberUtils.parseInt(e.id(), e.name() == null ? 0 : e.name().hashCode()))
                .name(e.name())
                .addPoints(e.point())
                .type(e.type())
                .regionId(e.region_id())
                .additional(e.additional())
                .poi_type(e.poi_type())
                .address(e.address())
                .dir_id(e.dir_id())
                .routes(e.routes())
                .districts(e.districts())
                .reverse_id(e.reverse_id())
                .distance_from_user(e.distance_from_user())
                .json("")
                .build();
    }

    @Override
    public Observable<List<Address>> getHousesByStreet(int id) {
        // Passes the street id straight to the client; no region id is sent.
        return client.get_houses_by_street(id);
    }

    @Override
    public Observable<List<Station>> getStationsByName(String name, int trans_types) {
        // The client returns stations together with a geo point, and only the station list is
        // kept.
        return client
            .get_stations_by_name(localStateInteractor.regionId(), name, trans_types, localStateInteractor.limits())
            .map(StationsAndGeoPoint::stations);
    }

    @Override
    public Observable<List<Route>> getRoutesByName(String name, int trans_types) {
        // Region id and limits are read from local state on each call.
        return client.get_routes_by_name(localStateInteractor.regionId(), name, trans_types, localStateInteractor.limits());
    }

    @Override
    public Observable<List<POI>> getPoisByName(String name, Set<Integer> types) {
        // Uses the POI type set as given, with the current region and limits.
        return client.get_poi_by_name(localStateInteractor.regionId(), name, types, localStateInteractor.limits());
    }

    @Override
    public Observable<List<Address>> getAddressesByText(String text) {
        // Returns the client's address list for the current region and limits.
        return client.get_addresses_by_text(localStateInteractor.regionId(), text, localStateInteractor.limits());
    }

}
