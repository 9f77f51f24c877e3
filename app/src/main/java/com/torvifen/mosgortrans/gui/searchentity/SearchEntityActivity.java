/*
 * Hosts a search screen made of a toolbar, a fragment that implements Searchable and a
 * ClearableEditText whose debounced text changes and search-key presses are fed to that fragment
 * through RxJava subscriptions. The field works in one of two modes: general entity search,
 * started from setUpSearchView, and address search, entered when a street is chosen. Switching
 * modes unsubscribes one pair of subscriptions and subscribes the other. The fragment reports
 * choices through the listener methods. Stations and routes open another screen, while POIs,
 * addresses and buildings are returned as JSON in the activity result. The last entered text is
 * saved to preferences in onPause and restored in onCreate.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.gui.framework.BaseActivityWithLocation;
import com.torvifen.mosgortrans.gui.route.RouteActivity;
import com.torvifen.mosgortrans.gui.stationschedule.StationScheduleActivity;
import com.torvifen.mosgortrans.gui.views.ClearableEditText;
import com.torvifen.mosgortrans.util.KeyboardUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class SearchEntityActivity extends BaseActivityWithLocation implements SearchEntityFragment.OnFragmentInteractionListener {

    /**
     * Tag under which onCreate adds the fragment and findSearchableFragment looks it up; the
     * lookup casts the result to Searchable, so the fragment must implement it.
     */
    private static final String FRAGMENT_TAG_SEARCHABLE = "com.torvifen.mosgortrans.gui.searchentity.SearchEntityActivity";

    public static final int REQUEST_CODE_SHOW_ROUTES_GROUP = 100;
    /**
     * Minimum trimmed length for a debounced text change to run a quick search; with 1, any
     * non-blank text searches. The subscribe methods take a parameter with the same name that
     * shadows this field.
     */
    final int minSearchStringLength = 1;

    /**
     * Lets the caller receive the result that onEntitySelected sets: either the POI JSON or the
     * remove-POI flag.
     */
    public static void startActivityForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SearchEntityActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, SearchEntityActivity.class));
    }

    /**
     * Result extra holding the chosen POI, address or building serialized as JSON;
     * KEY_REMOVE_POI_FROM_MAP is set to true instead when a station or route is chosen.
     */
    public static final String POI_JSON_KEY = "com.torvifen.mosgortrans.gui.searchentity.PoiJsonKey";
    public static final String KEY_REMOVE_POI_FROM_MAP = "com.torvifen.mosgortrans.gui.searchentity.KEY_REMOVE_POI_FROM_MAP";

    @Bind(R.id.search)
    ClearableEditText searchView;
    /**
     * General-mode subscriptions, assigned by subscribeSearchText. unsubscribeSearchText calls
     * them without a null check, so they must already be assigned, which setUpSearchView does in
     * onCreate.
     */
    Subscription searchViewTextChangeEventsSubscription;
    Subscription searchViewEditorActionEventsSubscription;

    /**
     * Address-mode subscriptions, assigned only once a street has been chosen and the delayed
     * subscribeAddressSearchText has run.
     */
    Subscription searchViewAddressTextChangeEventsSubscription;
    Subscription searchViewAddressEditorActionEventsSubscription;
    /**
     * Last text taken by the general search. It stays null until the first text event, search key
     * or clear. It is saved in onPause and written back into the field by onBackPressed.
     */
    private String entered;
    /**
     * Street text inserted when a street is chosen. Address-mode text must still contain it,
     * ignoring case, to stay in address mode.
     */
    private String currentAddress = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dataProvider is supplied by the base class and is needed for serialization and
        // preferences, so a missing one fails here instead of later.
        Preconditions.checkNotNull(dataProvider);

        setContentView(R.layout.activity_search_entity);
        ButterKnife.bind(this);
        setUpToolbar();

        // Until this transaction runs, the tag lookup can return null, so every fragment lookup is
        // null-checked before use.
        getSupportFragmentManager().beginTransaction()
            .replace(R.id.fragment_container, SearchEntityFragment.newInstance(), FRAGMENT_TAG_SEARCHABLE)
            .commit();

        // Must come after ButterKnife.bind, because it uses searchView.
        setUpSearchView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean ret;

        // The toolbar's up arrow goes through onBackPressed, so it gets the same step back within
        // the search.
        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            ret = true;
            break;
        default:
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void makeSearchViewVisible() {
        setSearchViewVisibility(View.VISIBLE);
    }

    @Override
    public void makeSearchViewInvisible() {
        setSearchViewVisibility(View.GONE);
    }

    /**
     * Station and route choices set RESULT_OK with the remove flag and open the next screen,
     * leaving this activity open. POI-like choices return JSON and finish. A street switches the
     * field to house search. Any other type is ignored.
     */
    @Override
    public void onEntitySelected(@NonNull final EntityWithId entity) {
        Timber.i(dataProvider.serialization().toJson(entity));

        if (entity.type() == EntityType.STATION) {
            Intent i = new Intent();
            i.putExtra(KEY_REMOVE_POI_FROM_MAP, true);
            setResult(RESULT_OK, i);
            StationScheduleActivity.startActivity(this, entity, dataProvider.serialization());
        } else if (entity.type() == EntityType.ROUTE) {
            Intent i = new Intent();
            i.putExtra(KEY_REMOVE_POI_FROM_MAP, true);
            setResult(RESULT_OK, i);
            RouteActivity.startActivity(this, null, entity.json());
        } else if (entity.type() == EntityType.POI || entity.type() == EntityType.ADDRESS || entity.type() == EntityType.BUILDING) {
            Intent i = new Intent();
            i.putExtra(POI_JSON_KEY, dataProvider.serialization().toJson(entity));
            setResult(RESULT_OK, i);
            finish();
        } else if (entity.type() == EntityType.STREET) {
            Searchable searchable = findSearchableFragment();
            // Nothing happens unless the fragment exists and the districts are present, non-null
            // and non-empty, with a non-null first element.
            if (searchable != null && entity.districts().isPresent() && entity.districts().get() != null && entity.districts().get().size() > 0 && entity.districts().get().get(0) != null) {
                // General search is stopped first, so the street text set below does not start a
                // quick entity search.
                unsubscribeSearchText();
                if (searchView != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                    // For example, a street with no address and the name Arbat makes the field
                    // read "Arbat " with the cursor after the space, ready for a house number.
                    currentAddress = entity.address().isPresent() ? entity.address().get() : entity.name();
                    searchView.setText(currentAddress + " ");
                    searchView.setSelection(searchView.getText().length());
                }

                searchable.searchHouses(entity);
                // Switch to house search only after the text set above has gone through the debounce
                searchView.postDelayed(() -> {
                    subscribeAddressSearchText(1);
                }, 700);
            }
        }
    }

    /**
     * Uses the same pattern as the street case: stop the general search, put the route text in the
     * field and show the routes. After 700 ms the general search is subscribed again with a
     * minimum length of 1.
     */
    @Override
    public void onRoutesSelected(String searchString, List<Route> routeList) {
        Searchable searchable = findSearchableFragment();

        if (searchable != null) {
            unsubscribeSearchText();
            if(searchView != null){
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is requested only when no view is currently active in the input
                // method manager.
                if (!imm.isActive()) imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT);
                if (searchString != null) searchView.setText(searchString);
                searchView.setSelection(searchView.getText().length());
            }
            searchable.showInsertedRoutes(searchString, routeList);
            searchView.postDelayed(() -> {
                unsubscribeSearchText();
                subscribeSearchText(1);
            }, 700);
        }
    }

    /**
     * The new text goes through whichever text-change subscription is active, so it can start a
     * debounced search.
     */
    @Override
    public void setSearchText(String searchString) {
        if (SearchEntityActivity.this.searchView != null) {
            this.searchView.setText(searchString);
        }
    }

    private void setSearchViewVisibility(int visibility) {
        if (searchView != null) {
            searchView.setVisibility(visibility);
        }
    }

    /**
     * Saves entered, which is null if the user has not typed, searched or cleared since the screen
     * opened.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dataProvider.localStateInteractor().preferences().setSearchString(entered);
    }

    private void setUpSearchView() {
        // The clear button notifies the fragment and resets entered to "". After that,
        // onBackPressed leaves the screen, and onPause saves an empty string.
        searchView.setOnClearListener(() -> {
            Searchable s = findSearchableFragment();
            if (s != null) {
                s.clearSearchClicked();
            }
            entered = "";
        });

        // Used through length(), so the preference must never return null.
        String searchString = dataProvider.localStateInteractor().preferences().searchString();

        // Restored text is set before subscribing, so its event is not seen as a change and no
        // search runs automatically.
        if (searchString.length() > 0) {
            searchView.setText(searchString);
            entered = searchString;
            searchView.setSelection(searchString.length());
        }
        subscribeSearchText(minSearchStringLength);
    }

    private void subscribeSearchText(int minSearchStringLength) {
        // skip(1) drops the current-text event that RxBinding emits on subscribe. debounce waits
        // for a 500 ms pause, so typing 12 quickly gives one search for 12. Debounce emits on a
        // computation thread, which is why observeOn moves delivery to the main thread.
        searchViewTextChangeEventsSubscription = RxTextView.textChangeEvents(searchView)
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map(t -> t.text().toString().trim())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                    Searchable searchable = findSearchableFragment();
                    if (searchable != null) {
                        // entered is updated even when the text is too short to search; deleting
                        // everything stores "" without searching.
                        entered = s;
                        if(s.length() >= minSearchStringLength) searchable.searchEntityQuick(s);
                    }
                },
                throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                }
            );
        unsubscribeOnDestroy(searchViewTextChangeEventsSubscription);

        // Blank text is filtered out and only the search key acts. It runs a full searchEntity on
        // the untrimmed text, unlike the trimmed text the quick search stores.
        searchViewEditorActionEventsSubscription = RxTextView.editorActionEvents(searchView)
            .filter(e -> e.view().getText().toString().trim().length() > 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> {
                if (e.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(this);
                    searchView.clearFocus();
                    Searchable searchable = findSearchableFragment();
                    if (searchable != null) {
                        entered = e.view().getText().toString();
                        searchable.searchEntity(e.view().getText());
                    }
                }
            }, throwable -> {
                Timber.e(throwable, throwable.getMessage());
            });
        unsubscribeOnDestroy(searchViewEditorActionEventsSubscription);

    }

    private void unsubscribeSearchText() {
        searchViewTextChangeEventsSubscription.unsubscribe();
        searchViewEditorActionEventsSubscription.unsubscribe();
    }

    /**
     * Unlike general mode, text shorter than the minimum is dropped entirely here. With
     * currentAddress Arbat, the text arbat 12 calls searchAddress("arbat 12", "Arbat"), while Arba
     * falls back to general search.
     */
    private void subscribeAddressSearchText(int minSearchStringLength) {
        searchViewAddressTextChangeEventsSubscription = RxTextView.textChangeEvents(searchView)
            .skip(1)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map(t -> t.text().toString().trim())
            .filter(s -> s.length() >= minSearchStringLength)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(s -> {
                    if (s != null && currentAddress != null && String.valueOf(s).toLowerCase().contains(currentAddress.toLowerCase())) {
                        Searchable searchable = findSearchableFragment();
                        if (searchable != null) {
                            searchable.searchAddress(s, currentAddress);
                        }
                    } else {
                        // The street was edited away: go back to the general entity search
                        unsubscribeAddressSearchText();
                        // The new general subscription skips its first event, so the current text
                        // is searched explicitly just below.
                        subscribeSearchText(minSearchStringLength);
                        Searchable searchable = findSearchableFragment();
                        if (searchable != null) {
                            searchable.searchEntity(s);
                        }
                    }
                },
                throwable -> {
                    Timber.e(throwable, throwable.getMessage());
                }
            );
        unsubscribeOnDestroy(searchViewAddressTextChangeEventsSubscription);

        // The search key runs an address search on the untrimmed text without checking that it
        // still contains the street, and it does not update entered.
        searchViewAddressEditorActionEventsSubscription = RxTextView.editorActionEvents(searchView)
            .filter(e -> e.view().getText().toString().trim().length() > 0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(e -> {
                if (e.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(this);
                    searchView.clearFocus();
                    Searchable searchable = findSearchableFragment();
                    if (searchable != null) {
                        searchable.searchAddress(e.view().getText().toString(), currentAddress);
                    }
                }
            }, throwable -> {
                Timber.e(throwable, throwable.getMessage());
            });
        unsubscribeOnDestroy(searchViewAddressEditorActionEventsSubscription);

    }

    private void unsubscribeAddressSearchText() {
        searchViewAddressTextChangeEventsSubscription.unsubscribe();
        searchViewAddressEditorActionEventsSubscription.unsubscribe();
    }

    /**
     * When addresses or routes are showing and entered is non-empty, back goes to the general
     * search and puts entered back. The general text subscription is active at that point, so
     * setText starts a debounced quick search for it. Otherwise the screen closes as usual.
     */
    @Override
    public void onBackPressed() {
        Searchable searchable = findSearchableFragment();
        if ((searchable.isAddressVisible() || searchable.isRoutesListVisible()) && !TextUtils.isEmpty(entered)) {
            // The text goes to the general search even when it still holds the street name.
            if (searchViewAddressTextChangeEventsSubscription != null && !searchViewAddressTextChangeEventsSubscription.isUnsubscribed()) {
                unsubscribeAddressSearchText();
                subscribeSearchText(minSearchStringLength);
            }
            searchView.setText(entered);
            searchView.setSelection(searchView.getText().length());
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Returns null before the fragment is added; a fragment under this tag that is not Searchable
     * throws ClassCastException.
     */
    private Searchable findSearchableFragment() {
        return (Searchable) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG_SEARCHABLE);
    }

    @Override
    protected String getAnalyticScreenName() {
        return "search_entity_activity";
    }

    /**
     * Uses the layout's toolbar as the action bar with the up arrow enabled; the arrow is handled
     * as android.R.id.home in onOptionsItemSelected.
     */
    private void setUpToolbar() {
        setSupportActionBar(ButterKnife.findById(this, R.id.toolbar));
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
    }

}
