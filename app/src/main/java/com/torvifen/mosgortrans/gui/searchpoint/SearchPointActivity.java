/*
 * Lets the user search for a point (address, street, station or place of interest) and pick one,
 * which the presenter handles together with a result key. Typed text reaches the presenter through
 * debounced RxBinding subscriptions, and the presenter answers through the view callbacks, which
 * fill either a sectioned results list or a houses list. Picking a street switches the field into
 * a house mode: the field is refilled with the street, houses of its first district are requested,
 * and a second pair of subscriptions filters that list by building number. Each mode unsubscribes
 * the other mode's pair before subscribing its own, so typed text feeds one mode at a time.
 */
package com.torvifen.mosgortrans.gui.searchpoint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.District;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.gui.framework.adapter.EntityWithIdAdapter;
import com.torvifen.mosgortrans.gui.searchentity.SearchResultInfoEntityWithId;
import com.torvifen.mosgortrans.gui.searchentity.SearchResultSection;
import com.torvifen.mosgortrans.gui.views.ClearableEditText;
import com.torvifen.mosgortrans.util.KeyboardUtils;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.util.StringUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SearchPointActivity extends BaseActivityWithLocation implements ISearchPointView,
    EntityWithIdAdapter.ClickListener, SearchResultInfoEntityWithId.ClickListener {

    /**
     * Key passed to the presenter together with the chosen entity in onEntityWithIdClicked.
     */
    public static final String RESULT_ENTITY = "com.torvifen.mosgortrans.gui.search.SearchActivity.RESULT_ENTITY";
    protected static final String LOG_TAG = LogUtils.makeLogTag(SearchPointActivity.class);
    private static final String ARG_SEARCH_HINT = "com.torvifen.mosgortrans.gui.search.SearchActivity.ARG_SEARCH_HINT";
    private static final String ARG_SEARCH_REQUEST = "com.torvifen.mosgortrans.gui.searchpoint.SearchPointActivity.ARG_SEARCH_REQUEST";
    @Inject
    SearchPointPresenter presenter;
    /**
     * Street text set by showAddress; the house-mode handlers compare typed text against it, so it
     * must be set before subscribeSearchStreetText runs, which showAddress ensures by assigning it
     * at once and subscribing 1000 ms later.
     */
    private String currentAddress;
    @Bind(R.id.search)
    ClearableEditText search;
    @Bind(R.id.progressbar)
    ContentLoadingProgressBar progressBar;
    @Bind(R.id.error_search_message)
    TextView errorMessage;
    @Bind(R.id.houses_list_scroll)
    NestedScrollView housesListScrollView;
    @Bind(R.id.houses_list_divider)
    View housesListDivider;
    @Bind(R.id.houses_list)
    RecyclerView housesList;
    @Bind(R.id.results_list)
    RecyclerView resultsList;

    /**
     * Last trimmed text taken by the normal debounced listener; used as the results highlight and
     * written back into the field when back leaves house mode.
     */
    private String entered;
    /**
     * The first two subscriptions serve normal search, the last two serve house mode; each one is
     * also handed to unsubscribeOnDestroy when created.
     */
    Subscription searchTextChangeEventsSubscription;
    Subscription searchEditorActionEventsSubscription;
    Subscription searchAddressChangeEventsSubscription;
    Subscription searchAddressEditorActionEventsSubscription;
    private SectionedRecyclerViewAdapter resultsAdapter;
    private EntityWithIdAdapter housesAdapter;
    /**
     * Initial query read from the intent; setSearchText sets it back to null once it has been
     * applied.
     */
    private String searchRequest;

    /**
     * The hint is always put into the intent, the request only when non-null; with a fragment the
     * launch goes through the fragment, otherwise through the activity.
     */
    public static void startActivityForResult(Activity activity, @Nullable Fragment fragment, int requestCode, String searchHint, String searchRequest) {
        Intent intent = new Intent(activity, SearchPointActivity.class);
        intent.putExtra(ARG_SEARCH_HINT, searchHint);
        if (searchRequest != null) {
            intent.putExtra(ARG_SEARCH_REQUEST, searchRequest);
        }
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast if either dependency is still null once the base onCreate has run.
        Preconditions.checkNotNull(presenter);
        Preconditions.checkNotNull(dataProvider);
        setContentView(R.layout.activity_search_point);
        // Binding has to follow setContentView so the views exist, and precede setUpSearchView and
        // the adapter setup, which use the bound fields.
        ButterKnife.bind(this);
        presenter.bindView(this);
        setUpToolbar();
        setUpSearchView(getIntent());

        ISerialization serialization = dataProvider.serialization();
        housesAdapter = new EntityWithIdAdapter(this, serialization, this, true);
        housesList.setAdapter(housesAdapter);
        // Nested scrolling is turned off on the houses list; its visibility is always switched
        // together with housesListScrollView, which is scrolled back to the top whenever the
        // houses are shown.
        housesList.setNestedScrollingEnabled(false);

        resultsAdapter = new SectionedRecyclerViewAdapter();
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        resultsList.setAdapter(resultsAdapter);
        resultsList.setHasFixedSize(true);
        // Keeps up to 200 off-screen rows cached instead of rebinding them while scrolling.
        resultsList.setItemViewCacheSize(200);
        resultsList.setDrawingCacheEnabled(true);
        resultsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        Intent intent = getIntent();
        if (intent != null) {
            searchRequest = intent.getStringExtra(ARG_SEARCH_REQUEST);
        }
        // Only a non-blank request fills the field. Because this happens before
        // subscribeSearchText, the prefilled text triggers no debounced search by itself; the
        // history loaded below fills the list instead.
        if (searchRequest != null) {
            if (!searchRequest.trim().isEmpty()) {
                if (!search.getText().equals(searchRequest)) {
                    setSearchText();
                }
            }
        }
        search.requestFocus();
        presenter.loadHistory();

        subscribeSearchText();
    }


    @Override
    public void onBackPressed() {
        // Back in house mode returns to normal mode instead of closing the screen. The
        // subscriptions are swapped before setText, so the restored text reaches the normal
        // listener and reruns that search after the debounce.
        if (housesList.getVisibility() == View.VISIBLE) {
            // House mode listens only 1000 ms after the street is picked; until then there is
            // nothing to switch back from.
            if (searchAddressChangeEventsSubscription != null && !searchAddressChangeEventsSubscription.isUnsubscribed()) {
                unsubscribeAddressSearchText();
                subscribeSearchText();
            }
            search.setText(entered);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Assumes subscribeSearchText has already created both subscriptions, as onCreate does.
     */
    private void unsubscribeSearchText() {
        searchTextChangeEventsSubscription.unsubscribe();
        searchEditorActionEventsSubscription.unsubscribe();
    }

    private void subscribeSearchText() {
        // After 1000 ms without a new edit, the trimmed text is stored and searched with the last
        // location. For example, keys typed 200 ms apart produce a single search, 1000 ms after
        // the last key.
        searchTextChangeEventsSubscription = RxTextView.textChangeEvents(search)
            .skip(1)// skip the event emitted for the current text on subscription
            .debounce(1000, TimeUnit.MILLISECONDS)
            .map(e -> e.text().toString().trim())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> {
                entered = e;
                presenter.searchEntities(entered, getLastLocation());
            }, throwable -> Timber.e(throwable, throwable.getMessage()));
        unsubscribeOnDestroy(searchTextChangeEventsSubscription);

        // The search key bypasses the debounce and searches the untrimmed text at once after
        // hiding the keyboard; entered is not updated here, so the highlight keeps the last
        // debounced text.
        searchEditorActionEventsSubscription = RxTextView.editorActionEvents(search)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> {
                if (e.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(this);
                    search.clearFocus();
                    String searchText = e.view().getText().toString();
                    presenter.searchEntities(searchText, getLastLocation());
                }
            }, throwable -> Timber.e(throwable, throwable.getMessage()));
        unsubscribeOnDestroy(searchEditorActionEventsSubscription);
    }

    /**
     * Valid only after subscribeSearchStreetText has created both house-mode subscriptions.
     */
    private void unsubscribeAddressSearchText() {
        searchAddressChangeEventsSubscription.unsubscribe();
        searchAddressEditorActionEventsSubscription.unsubscribe();
    }

    private void subscribeSearchStreetText() {
        // Texts shorter than 3 characters are ignored. When the text still contains currentAddress
        // (case-insensitive), it and the street go to StringUtils.getBuildingNumber, and the
        // result highlights and filters the houses. For example, with street "Lenina", "lenina 12"
        // stays in house mode, while "Arbat" leaves the street. In that case the mode switches
        // back and "Arbat" is searched at once, without waiting for another debounce.
        searchAddressChangeEventsSubscription = RxTextView.textChangeEvents(search)
            .skip(1)// skip the event emitted for the current text on subscription
            .debounce(1000, TimeUnit.MILLISECONDS)
            .filter(e -> e.text().length() >= 3)
            .map(e -> e.text().toString())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> {
                String.valueOf(e);
                if (String.valueOf(e).toLowerCase().contains(currentAddress.toLowerCase())) {
                    String entered = StringUtils.getBuildingNumber(String.valueOf(e), currentAddress);
                    housesAdapter.setHighlightText(entered);
                    housesAdapter.setFilter(entered);
                } else {
                    unsubscribeAddressSearchText();
                    subscribeSearchText();
                    presenter.searchEntities(e, getLastLocation());
                }
            }, throwable -> Timber.e(throwable, throwable.getMessage()));
        unsubscribeOnDestroy(searchAddressChangeEventsSubscription);

        // The search key filters houses immediately with the trimmed text, skipping the length and
        // street-containment checks of the text listener.
        searchAddressEditorActionEventsSubscription = RxTextView.editorActionEvents(search)
            .filter(e -> e.actionId() == EditorInfo.IME_ACTION_SEARCH)
            .map(e -> (e.view().getText().toString().trim()))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> {
                KeyboardUtils.hideKeyboard(this);
                search.clearFocus();
                String entered = StringUtils.getBuildingNumber(String.valueOf(e), currentAddress);
                housesAdapter.setHighlightText(entered);
                housesAdapter.setFilter(entered);
            }, throwable -> Timber.e(throwable, throwable.getMessage()));
        unsubscribeOnDestroy(searchAddressEditorActionEventsSubscription);
    }

    private void setSearchText() {
        // The request is copied and cleared before setText, so it is applied only once.
        final String s = searchRequest;
        searchRequest = null;
        search.setText(s);
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it leaves house mode the same
            // way the back key does.
            case android.R.id.home:
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void showLoading() {
        // Runs through runOnUiThread, so callers on any thread can use it; hiding all lists also
        // empties the result sections.
        runOnUiThread(() -> {
            setAllListVisibility(View.GONE);
            errorMessage.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void showLoadingFailed(String message) {
        // The views are updated only when the content root is found; otherwise the message is
        // dropped.
        View rootView = findViewById(android.R.id.content);
        if (rootView != null) {
            progressBar.setVisibility(View.GONE);
            errorMessage.setText(message);
            errorMessage.setVisibility(View.VISIBLE);
        }
    }

    // Show search history data
    @Override
    public void showHistory(List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        // Passing true marks these as past searches, which attaches the clear-history listener to
        // the first section shown.
        showEntities(entities, null, true);
    }

    // Show search by text data
    @Override
    public void showSearchResults(List<EntityWithId> entities) {
        progressBar.setVisibility(View.GONE);
        showEntities(entities, null);
    }

    @Override
    public void showSearchHousesResults(List<EntityWithId> addresses) {
        progressBar.setVisibility(View.GONE);
        showHouses(addresses);
    }

    @Override
    public void showAddress(EntityWithId entity) {
        // Acts only for an entity with a non-empty district list whose first entry is non-null.
        // The normal subscriptions are dropped first so refilling the field does not start a new
        // search. The field gets the address, or the name, plus a trailing space after 300 ms,
        // with the cursor at the end. House-mode listeners attach after 1000 ms, so that refill
        // lands before them, and skip(1) drops the current-text emission they receive on
        // subscribing.
        if (entity.districts().isPresent()) {
            if (entity.districts().get() != null &&
                entity.districts().get().size() > 0 &&
                entity.districts().get().get(0) != null) {
                unsubscribeSearchText();
                if (search != null) {
                    currentAddress = entity.address().isPresent() ? entity.address().get() : entity.name();
                    search.postDelayed(() -> {
                        search.setText(currentAddress + " ");
                        search.setSelection(search.getText().length());
                    }, 300);
                }
                presenter.searchHouses(entity.districts().get().get(0).district_id(), entity);
                search.postDelayed(() -> {
                    subscribeSearchStreetText();
                    search.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(search, InputMethodManager.SHOW_IMPLICIT);
                }, 1000);
            }
        }
    }

    @Override
    public void showEmpty() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void clearSearchView() {
        // Emptying the field raises a text change that the active subscription handles like any
        // other edit.
        search.setText(null);
    }

    @Override
    public void onEntityWithIdClicked(EntityWithId entity) {
        presenter.onEntitySelected(this, RESULT_ENTITY, entity);
    }

    /**
     * Used as the clear-history listener of the first history section built in showEntities.
     */
    public void clearHistory() {
        presenter.clearHistory();
    }

    private void setUpToolbar() {
        setSupportActionBar(ButterKnife.findById(this, R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setUpSearchView(Intent intent) {
        // The clear button of the field is routed to the presenter.
        search.setOnClearListener(() -> presenter.clearSearchClicked());
        if (intent != null) {
            String searchHint = intent.getStringExtra(ARG_SEARCH_HINT);
            search.setHint(searchHint);
        }
    }

    /**
     * Hiding also removes every result section; resultsList's own visibility is not changed here.
     */
    private void setAllListVisibility(int visible) {
        setHousesListVisibility(visible);
        if (visible == View.GONE) {
            resultsAdapter.removeAllSections();
            resultsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scroll view, divider and list are always switched together, and showing them resets the
     * scroll to the top.
     */
    private void setHousesListVisibility(int visible) {
        housesListScrollView.setVisibility(visible);
        housesListDivider.setVisibility(visible);
        housesList.setVisibility(visible);
        if (visible == View.VISIBLE) {
            housesListScrollView.smoothScrollTo(0, 0);
        }
    }

    private void showHouses(List<EntityWithId> addresses) {
        // A non-empty list refills the houses adapter with the current location and hides the
        // results list; null or empty hides every list instead.
        if (addresses != null && addresses.size() > 0) {
            if (addresses.size() > 0) {
                housesAdapter.clear();
                housesAdapter.setLocation(getLastLocation());
                housesAdapter.addAll(addresses);
                setHousesListVisibility(View.VISIBLE);
            } else {
                setHousesListVisibility(View.GONE);
            }
            resultsAdapter.removeAllSections();
            resultsList.setVisibility(View.GONE);
        } else {
            setAllListVisibility(View.GONE);
        }
    }

    private void showEntities(List<EntityWithId> entities, String eText) {
        showEntities(entities, eText, false);
    }

    private void showEntities(List<EntityWithId> entities, String eText, boolean pastSearches) {
        // The houses views are hidden and the results list shown, even for an empty result, and
        // all sections are rebuilt from scratch.
        if (housesList.getVisibility() != View.GONE) {
            setHousesListVisibility(View.GONE);
        }

        resultsList.setVisibility(View.VISIBLE);
        resultsAdapter.removeAllSections();
        if (entities != null && entities.size() > 0) {
            ISerialization serialization = dataProvider.serialization();
            List<EntityWithId> addresses = new ArrayList<>();
            List<EntityWithId> stations = new ArrayList<>();
            List<EntityWithId> poi = new ArrayList<>();
            // Buildings and addresses share one bucket. A street is split into one row per
            // district: "Lenina" with districts A and B becomes "Lenina, A" and "Lenina, B", each
            // with address "Lenina" and that single district. So when such a row reaches
            // showAddress, its first district is the intended one and currentAddress is the bare
            // street. Types not listed here are dropped.
            for (EntityWithId entity : entities) {
                switch (entity.type()) {
                    case BUILDING: {
                        addresses.add(entity);
                        break;
                    }
                    case ADDRESS: {
                        addresses.add(entity);
                        break;
                    }
                    case STATION: {
                        stations.add(entity);
                        break;
                    }
                    case STREET: {
                        if (entity.districts().isPresent()) {
                            for (District district : entity.districts().get()) {
                                String newName = entity.name() + ", " + district.name();
                                EntityWithId newEntity = ImmutableEntityWithId.copyOf(entity)
                                    .withName(newName)
                                    .withAddress(entity.name())
                                    .withDistricts(Arrays.asList(district));

                                addresses.add(newEntity);
                            }
                        } else {
                            addresses.add(entity);
                        }
                        break;
                    }
                    case POI: {
                        poi.add(entity);
                        break;
                    }
                }
            }

            SearchResultSection.OnClearHistoryListener listener;
            String highlight;

            // Both callers in this class pass null, so the highlight is the last debounced text.
            if (eText == null) {
                highlight = entered;
            } else {
                highlight = eText;
            }

            // Only history rows get the clear-history listener, and it is nulled after the first
            // section is added, so it appears on one section only.
            if (pastSearches) {
                listener = this::clearHistory;
            } else {
                listener = null;
            }

            // Places of interest are sorted only if at least one has a distance.
            boolean sortPoi = false;
            for (EntityWithId entityWithId : poi) {
                if (entityWithId.distance_from_user().isPresent()) {
                    sortPoi = true;
                    break;
                }
            }

            if (sortPoi) {
                // Rows with a distance come first, by ascending distance; rows without one follow,
                // by name. For example, distances 300, none and 120 sort to 120, 300, then none.
                Collections.sort(poi, (o1, o2) -> {
                    if (o1.distance_from_user().isPresent() && o2.distance_from_user().isPresent()) {
                        return o1.distance_from_user().get().compareTo(o2.distance_from_user().get());
                    } else if (o1.distance_from_user().isPresent()) {
                        return -1;
                    } else if (o2.distance_from_user().isPresent()) {
                        return 1;
                    } else {
                        return o1.name().compareTo(o2.name());
                    }

                });
            }

            // Sections are always added in the order addresses, stations, places of interest,
            // skipping empty ones.
            if (addresses.size() > 0) {
                resultsAdapter.addSection(new SearchResultSection(
                    addresses,
                    new SearchResultInfoEntityWithId(this, R.string.text_addresses, this, highlight, serialization),
                    listener));
                listener = null;
            }

            if (stations.size() > 0) {
                resultsAdapter.addSection(new SearchResultSection(
                    stations,
                    new SearchResultInfoEntityWithId(this, R.string.stations, this, highlight, serialization),
                    listener));
                listener = null;
            }

            if (poi.size() > 0) {
                resultsAdapter.addSection(new SearchResultSection(
                    poi,
                    new SearchResultInfoEntityWithId(this, R.string.text_poi, this, highlight, serialization),
                    listener));
            }
        }
        // Runs even when nothing was added, so rows removed by removeAllSections disappear from
        // the list.
        resultsAdapter.notifyDataSetChanged();
    }

    @Override
    protected String getAnalyticScreenName() {
        return "search_point";
    }
}
