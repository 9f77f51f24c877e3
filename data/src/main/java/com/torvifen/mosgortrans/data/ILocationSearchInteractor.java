package com.torvifen.mosgortrans.data;

import android.support.v4.util.Pair;

import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.Entity;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.POI;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.data.model.Station;

import java.util.List;
import java.util.Set;

import rx.Observable;

/**
 * Поиск по маршрутам, станциям и геоточкам
 */
public interface ILocationSearchInteractor {

    /**
     * Callback the search methods take to report errors to the caller, apart from the Observable.
     */
    interface OnError {
        void onError(Throwable e);
    }
    
    /**
     * Глобальный поиск
     */
    @Deprecated
    Observable<List<Entity>> getEntitiesByText(String query, int regionId, Coords startPoint);

    /**
     * Глобальный поиск с фильтрацией результата по региону выбранного города
     */
    @Deprecated
    Observable<List<Entity>> getEntitiesByTextWithGeocode(String query, int regionId);

    /**
     * Глобальный поиск с обработацией ошибок
     *
     * @param query        Параметры поиска
     * @param startPoint   Стартовая позиция
     * @param onErrorLocal Обработчик ошибок
     */
    Observable<List<EntityWithId>> getEntitiesWithIdByText(String query, Coords startPoint, OnError onErrorLocal);


    /**
     * The station search is bounded to one region given by regionId.
     */
    Observable<List<Station>> getStationsByName(String text, int regionId);

    @Deprecated
    Observable<List<EntityWithId>> getEntitiesWithIdWithGeocodeByText(String query, Coords startPoint);

    /**
     * The Pair keeps kinds apart: first holds the EntityWithId results, second the Route results.
     */
    Observable<Pair<List<EntityWithId>, List<Route>>> getRoutesAndEntitiesWithIdByText(String query, Coords startPoint, OnError onErrorLocal);

    /**
     * Same Pair shape: entities first, routes second.
     */
    Observable<Pair<List<EntityWithId>, List<Route>>> getRoutesAndStationsByText(String query, Coords startPoint, OnError onErrorLocal);

    /**
     * Overload that takes regionId in place of an OnError callback.
     */
    Observable<List<EntityWithId>> getEntitiesWithIdByText(String query, int regionId, Coords startPoint);

    /**
     * Route names are matched within the given region.
     */
    Observable<List<Route>> getRoutesByName(String name, int regionId);

    @Deprecated
    Observable<List<Address>> getAddressesByText(String query);

    /**
     * Дома на улице
     *
     * @param streetId Идентификатор улицы
     * @return Список адресов
     */
    Observable<List<Address>> getHousesByStreet(int streetId);

    /**
     * Интерес (особая точка на карте)
     */
    Observable<List<POI>> getPoisByName(String query, Set<Integer> subCategoriesIds);


}
