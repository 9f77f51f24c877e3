/*
 * Presenter for picking a map point. It searches entities by text, or the houses of a street, on a
 * background thread and pushes the results to the bound view on the main thread. It shows stored
 * history, filtered to entities that have coordinates. When an entity is chosen, a street is
 * handed back to the view, while any other entity is recorded in history and returned as JSON to
 * the calling activity. Both searches share one subscription field, so starting either one cancels
 * whichever search is still running.
 */
package com.torvifen.mosgortrans.gui.searchpoint;

import android.app.Activity;
import android.content.Intent;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IHistoryInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.ILocationSearchInteractor;
import com.torvifen.mosgortrans.data.model.Address;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SearchPointPresenter extends Presenter<ISearchPointView> implements ISearchPointPresenter {

    @Inject
    public SearchPointPresenter(DataProvider dataProvider) {
        Preconditions.checkNotNull(dataProvider);
        this.dataProvider = dataProvider;
        this.interactor = dataProvider.locationSearchInteractor();
        this.localStateInteractor = dataProvider.localStateInteractor();
        // History is reached again through localStateInteractor in loadHistory; this field is used
        // for clearing the history and for adding to it.
        this.historyInteractor = dataProvider.localStateInteractor().history();
    }

    private DataProvider dataProvider;
    private ILocationSearchInteractor interactor;
    private ILocalStateInteractor localStateInteractor;
    private IHistoryInteractor historyInteractor;

    /**
     * Holds the latest search of either kind. It is cancelled and replaced at the start of every
     * searchEntities or searchHouses call.
     */
    private Subscription sub;

    /**
     * Keeps an entity only if it has at least one point and its type is address, station, POI,
     * building or street. For example, a STATION with an empty points list is rejected, as is any
     * entity whose points are null.
     */
    static boolean isEntityWithCoords(EntityWithId entityWithId) {
        EntityType type = entityWithId.type();
        List<Coords> coords = entityWithId.points();
        return coords != null && coords.size() > 0 &&
                (type == EntityType.ADDRESS ||
                        type == EntityType.STATION ||
                        type == EntityType.POI ||
                        type == EntityType.BUILDING ||
                        type == EntityType.STREET);
    }

    @Override
    public void loadHistory() {

        // Runs synchronously on the caller's thread. toList waits for the history stream to
        // complete, so every emitted list is flattened, filtered and gathered into one list before
        // the view sees it.
        List<EntityWithId> addressLog =
                localStateInteractor.history().history()
                        .flatMap(Observable::from)
                        .filter(SearchPointPresenter::isEntityWithCoords)
                        .toList()
                        .toBlocking()
                        .first();

        ISearchPointView view = view();
        if (view != null) {
            view.showHistory(addressLog);
        }
    }

    @Override
    public void searchEntities(final String text, Coords location) {
        // Cancelling the previous search stops its late results from overwriting the results of
        // this newer query.
        if (sub != null) {
            if (!sub.isUnsubscribed()) sub.unsubscribe();
        }

        Observable<List<EntityWithId>> entityList = interactor.getEntitiesWithIdByText(text, 14, location);
        // The lookup runs on the io scheduler, while the callbacks below update the view on the
        // Android main thread.
        sub = entityList.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    ISearchPointView view = view();
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .subscribe(
                        result -> {
                            ISearchPointView view = view();
                            if (view != null) {
                                // A null or empty list is shown as the empty state rather than as
                                // an empty result list.
                                if (result == null || result.size() <= 0) {
                                    view.showEmpty();
                                } else {
                                    view.showSearchResults(result);
                                }
                            }
                        },
                        e -> {
                            ISearchPointView view = view();
                            if (view != null) {
                                // The message passed on can be null when the exception carries
                                // none.
                                view.showLoadingFailed(e.getMessage());
                            }
                        }
                );
        // The subscription is also registered with the base Presenter through
        // unsubscribeOnUnbindView.
        super.unsubscribeOnUnbindView(sub);
    }

    @Override
    public void searchHouses(int id, EntityWithId entity) {
        // This uses the same shared subscription as searchEntities, so a house lookup also cancels
        // a pending text search.
        if (sub != null && !sub.isUnsubscribed()) sub.unsubscribe();
        sub = interactor.getHousesByStreet(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> {
                    ISearchPointView view = view();
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .subscribe(
                        addresses -> {
                            ISearchPointView view = view();
                            if (view != null) {
                                if (addresses != null && !addresses.isEmpty()) {
                                    // Turn each house of the street into a building entity
                                    List<EntityWithId> newAddresses = Observable.from(addresses)
                                            .map(a -> {
                                                Address address = a;
                                                // Ids come from the house value's hashCode, so two
                                                // houses with equal values get equal ids. The street
                                                // entity must carry an address and at least one
                                                // district, because get() is called on both.
                                                // Example: address "Main St", house "12" and first
                                                // district "North" give the name "Main St 12,
                                                // North"; a street name "Main St" gives the address
                                                // "Main St, 12".
                                                EntityWithId entityWithId = ImmutableEntityWithId.builder()
                                                        .id(address.value().hashCode())
                                                        .json("")
                                                        .name(entity.address().get() +
                                                                " " + address.value() + ", " +
                                                                entity.districts().get().get(0).name())
                                                        .addPoints(address.location())
                                                        .address(entity.name() +
                                                                ", " +
                                                                address.value())
                                                        .buildingNumber(address.value())
                                                        .type(EntityType.BUILDING)
                                                        .build();
                                                return entityWithId;
                                            }).toList().toBlocking().single();
                                    view.showSearchHousesResults(newAddresses);
                                } else {
                                    view.showEmpty();
                                }
                            }
                        },
                        e -> {
                            ISearchPointView view = view();
                            if (view != null) {
                                view.showLoadingFailed(e.getMessage());
                            }
                        }
                );
        super.unsubscribeOnUnbindView(sub);
    }

    @Override
    public void clearSearchClicked() {
        ISearchPointView view = view();
        if (view != null) {
            view.clearSearchView();
        }
        // Reloading the history after clearing the field puts the history list back where the
        // search results were.
        loadHistory();
    }

    @Override
    public void clearHistory() {
        historyInteractor.clearHistory();
        // Reloads so the view receives the emptied history through the same filter.
        loadHistory();
    }

    @Override
    public void onEntitySelected(Activity activity, String key, EntityWithId entityWithId) {
        // A chosen street is not returned to the activity and is not added to history; the view is
        // asked to show it instead.
        if (entityWithId.type() == EntityType.STREET) {
            view().showAddress(entityWithId);
        } else {
            // Any other type is saved to history first, then sent back as JSON under the
            // caller-supplied key with RESULT_OK before the activity finishes.
            historyInteractor.addToHistory(entityWithId);
            Intent data = new Intent();
            data.putExtra(key, dataProvider.serialization().toJson(entityWithId));
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
