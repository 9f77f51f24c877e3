/*
 * Presenter for the entity search screen. It turns station, text, quick and house searches into
 * lists of EntityWithId for an ISearchEntityView, and it forwards history, route and click events
 * to that view. Each of the four asynchronous searches first cancels the one in the shared
 * subscription field. It then does its work on the io scheduler and delivers results on the
 * Android main thread: loading first, then results, empty or a fatal error. Every view call
 * re-reads view() and is skipped when it returns null, so these methods may run while no view is
 * bound. History reads are synchronous and block the caller, and clicks on non-street entities are
 * stored in history before the view is told.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IHistoryInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.ILocationSearchInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.IStationInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableCoords;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * view() and unsubscribeOnUnbindView come from the Presenter base class, and every caller here
 * treats a null view() as nothing to update.
 */
public class SearchEntityPresenter extends Presenter<ISearchEntityView> implements ISearchEntityPresenter {
    /**
     * All five collaborators are filled once from the DataProvider in the constructor and are not
     * reassigned anywhere in this class.
     */
    private IStationInteractor stationInteractor;
    private ILocationSearchInteractor locationInteractor;
    private ILocalStateInteractor localStateInteractor;
    private IHistoryInteractor historyInteractor;
    private ISerialization serialization;
    /**
     * One slot shared by every search method, so starting any search cancels whichever one is
     * still running and stale results never reach the view.
     */
    private Subscription subscription;

    @Inject
    public SearchEntityPresenter(DataProvider dataProvider) {
        // Fails at construction rather than on first use.
        Preconditions.checkNotNull(dataProvider);
        this.stationInteractor = dataProvider.stationInteractor();
        this.locationInteractor = dataProvider.locationSearchInteractor();
        this.localStateInteractor = dataProvider.localStateInteractor();
        this.serialization = dataProvider.serialization();
        // History is reached through the local state interactor rather than directly from the
        // provider.
        this.historyInteractor = dataProvider.localStateInteractor().history();
    }

    @Override
    public void loadHistory() {
        // With no view attached, the method returns at once and the history is not even read.
        ISearchEntityView view = view();
        if (view != null) {
            view.showLoading();
            // Blocks the calling thread until history emits, and first() throws if the stream
            // completes without emitting a list.
            List<EntityWithId> history = historyInteractor.history().toBlocking().first();
            // The list goes to the view as is, even when empty, unlike the search methods, which
            // switch to showEmpty.
            view.showSearchHistory(history);
        }
    }

    @Override
    public void searchEntitiesNearby(double lng, double lat, int meters) {
        // The isUnsubscribed check skips subscriptions that are already finished or cancelled, so
        // only a live search is cancelled before this one replaces it in the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // The lng parameter goes into lon. For example, searchEntitiesNearby(37.6, 55.7, 500)
        // builds lon 37.6 and lat 55.7 and asks for stations within 500 meters.
        Coords coords = ImmutableCoords.builder()
                .lon(lng)
                .lat(lat)
                .build();
        // Each station list is flattened, mapped one by one, then regathered into a single list.
        // An empty input yields an empty list, which leads to showEmpty.
        subscription =
                stationInteractor.getStationsByPos(coords, meters, 65535)
                        .flatMap(Observable::from)
                        .<EntityWithId>map(station -> ImmutableEntityWithId.builder()
                                .id(station.station_id())
                                .name(station.name())
                                .points(Arrays.asList(station.pos()))
                                .type(EntityType.STATION)
                                .json(serialization.toJson(station))
                                .build())
                        .toList()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            // doOnSubscribe sits below subscribeOn, so this runs on the thread
                            // that calls subscribe. The loading state therefore appears during
                            // this method call, before any io work starts.
                            ISearchEntityView view = view();
                            if (view != null) view.showLoading();
                        })
                        .subscribe(
                                entities -> {
                                    // The view is looked up again because it may have detached
                                    // while the request was running.
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        // A null list is treated the same as an empty one, and
                                        // both show the empty state.
                                        if (entities != null && !entities.isEmpty()) {
                                            view.showSearchResults(entities);
                                        } else {
                                            view.showEmpty();
                                        }
                                    }
                                },
                                throwable -> {
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        // This handles any error the chain passes on, including
                                        // one thrown while serializing a station in the map step.
                                        // getMessage may be null for exceptions built without a
                                        // message.
                                        view.showFatalError(throwable.getMessage());
                                    }
                                }
                        );
    }

    @Override
    public void searchEntities(CharSequence text, Coords coord) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // text must be non-null. Surrounding whitespace is dropped before querying.
        String query = text.toString().trim();
        // query is already a String, so toString returns the same trimmed text that goes to the
        // interactor.
        subscription =
                locationInteractor.getEntitiesWithIdByText(query.toString(), coord,
                        throwable -> {
                            // This callback is handed to the interactor and reports through the
                            // non-fatal showError. It is separate from the showFatalError handler
                            // on the subscription below, and the interactor decides when to call
                            // it.
                            ISearchEntityView view = view();
                            if (view != null) view.showError(throwable.getMessage());
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            ISearchEntityView view = view();
                            if (view != null) view.showLoading();
                        })
                        .subscribe(
                                entities -> {
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        // Same result rule as the nearby search: a non-empty list
                                        // shows results, and null or empty shows the empty state.
                                        if (entities != null && !entities.isEmpty()) {
                                            view.showSearchResults(entities);
                                        } else {
                                            view.showEmpty();
                                        }
                                    }
                                },
                                throwable -> {
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        view.showFatalError(throwable.getMessage());
                                    }
                                }
                        );
    }

    @Override
    public void searchEntitiesQuick(CharSequence text, Coords coord) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // As in searchEntities, text must be non-null and is trimmed before the query.
        String query = text.toString().trim();
        subscription =
                locationInteractor.getRoutesAndEntitiesWithIdByText(query.toString(), coord,
                        throwable -> {
                            // This is the interactor's own error callback, routed to showError
                            // like in searchEntities.
                            ISearchEntityView view = view();
                            if (view != null) view.showError(throwable.getMessage());
                        }
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            ISearchEntityView view = view();
                            if (view != null) view.showLoading();
                        })
                        .subscribe(
                                pair -> {
                                    // pair.first and pair.second are separate lists from one quick
                                    // query. For example, an empty first with three items in
                                    // second still shows results, giving
                                    // showQuickSearchResults(threeItems, emptyFirst).
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        // Results are shown when at least one side of the pair is
                                        // non-empty. A null pair or two empty sides count as no
                                        // results.
                                        if (pair != null &&
                                                ((pair.first != null && !pair.first.isEmpty()) ||
                                                        (pair.second != null && !pair.second.isEmpty()))) {
                                            // Arguments go in swapped order relative to the pair.
                                            // Either side may still be null or empty when the
                                            // other has items.
                                            view.showQuickSearchResults(pair.second, pair.first);
                                        } else {
                                            // Reached for a null pair, or when neither side has
                                            // items, for example first empty and second null.
                                            view.showEmpty();
                                        }
                                    }
                                },
                                throwable -> {
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        // A failure of the whole quick query is fatal, whatever
                                        // the interactor also reported through its callback above.
                                        view.showFatalError(throwable.getMessage());
                                    }
                                }
                        );
    }

    @Override
    public void showRoutes(String searchText, List<Route> routes) {
        // Without a view, the routes are not converted at all.
        ISearchEntityView view = view();
        if (view != null) {
            List<EntityWithId> entities = new ArrayList<>();
            // routes must be non-null.
            for (Route route : routes) {
                // Each route becomes a ROUTE entity with no points. Its id is the int value of the
                // route's unique key, and its json is the serialized route.
                entities.add(ImmutableEntityWithId.builder()
                        .id(Route.PK.getUniqueKey(route).intValue())
                        .name(route.name())
                        .points(new ArrayList<>())
                        .type(EntityType.ROUTE)
                        .json(serialization.toJson(route))
                        .build());
            }
            // This overload carries the search text along with the entities, unlike the plain
            // result call used by the searches.
            view.showSearchResults(searchText, entities);
        }
    }

    /**
     * The entity must carry a present districts value with at least one element, and a present
     * address, or this throws before or during mapping.
     */
    @Override
    public void searchHouses(EntityWithId entity) {
        int districtId = entity.districts().get().get(0).district_id();
        // districtId is read before cancelling, so a malformed entity throws without disturbing
        // the running search.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription =
                locationInteractor.getHousesByStreet(districtId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(() -> {
                            ISearchEntityView view = view();
                            if (view != null) view.showLoading();
                        })
                        .subscribe(
                                addresses -> {
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        if (addresses != null && !addresses.isEmpty()) {
                                            // Each house becomes a BUILDING entity with an empty
                                            // json string. For example, a street address "Main
                                            // St", a house value "12" and a district named "North"
                                            // give the name "Main St 12, North" and the address
                                            // "<entity name>, 12". The id is the hash code of the
                                            // house value, so two houses with equal values share
                                            // an id.
                                            List<EntityWithId> newAddresses =
                                                    Observable.from(addresses)
                                                            .<EntityWithId>map(address -> {
                                                                        // Observable.from over an in-memory list is
                                                                        // synchronous, so toBlocking().single() returns the
                                                                        // one collected list on the main thread.
                                                                        ImmutableEntityWithId newAddress =
                                                                                ImmutableEntityWithId.builder()
                                                                                        .id(address.value().hashCode())
                                                                                        .json("")
                                                                                        .name(entity.address().get() + " " + address.value() + ", " +
                                                                                                entity.districts().get().get(0).name())
                                                                                        .addPoints(address.location())
                                                                                        .address(entity.name() + ", " + address.value())
                                                                                        .buildingNumber(address.value())
                                                                                        .type(EntityType.BUILDING)
                                                                                        .build();
                                                                        return newAddress;
                                                                    }
                                                            ).toList().toBlocking().single();
                                            // Houses use their own view method rather than
                                            // showSearchResults, and only a non-empty list gets
                                            // here.
                                            view.showSearchHousesResults(newAddresses);
                                        } else {
                                            view.showEmpty();
                                        }
                                    }
                                },
                                throwable -> {
                                    ISearchEntityView view = view();
                                    if (view != null) {
                                        // This is reached on errors from the house query and also
                                        // on anything thrown while building the entities above. An
                                        // example is an entity whose address is absent, because
                                        // that mapping runs inside this subscriber.
                                        view.showFatalError(throwable.getMessage());
                                    }
                                }
                        );
        // Among the searches, only this one passes its subscription to unsubscribeOnUnbindView.
        // The others stay in the field until the next search or clearSearchClicked cancels them.
        unsubscribeOnUnbindView(subscription);
    }

    @Override
    public void entityWithIdClicked(EntityWithId entity) {
        // Streets are never stored in history. Other entities are recorded even when no view is
        // attached.
        if (entity.type() != EntityType.STREET) {
            historyInteractor.addToHistory(entity);
        }
        ISearchEntityView view = view();
        // The history write above happens first, so a click is recorded even if no view is shown
        // the entity.
        if (view != null) view.showEntityWithId(entity);
    }

    @Override
    public void routesGroupClicked(String searchText, List<Route> routes) {
        // The search text and route list are passed through unchanged, so the view decides how to
        // show the group.
        ISearchEntityView view = view();
        if (view != null) {
            view.showRoutes(searchText, routes);
        }
    }

    @Override
    public void showAllClicked(List<Route> routes) {
        ISearchEntityView view = view();
        if (view != null) {
            // A null search text is passed on for the full route list.
            view.showRoutes(null, routes);
        }
    }

    @Override
    public void clearHistory() {
        // Clearing comes before the reload, so the reload reads history only after the clear was
        // requested.
        historyInteractor.clearHistory();
        // Reloads so the view reflects the cleared history. It blocks like loadHistory.
        loadHistory();
    }

    @Override
    public void clearSearchClicked() {
        // The running search is cancelled first, so a late result cannot replace the history that
        // is loaded next.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        ISearchEntityView view = view();
        if (view != null) {
            // The view resets its search input before the history reload below shows loading and
            // then the history list.
            view.clearSearchView();
        }
        // Runs even without a view; loadHistory checks for one itself.
        loadHistory();
    }
}
