/*
 * Shows the user's saved favorites in five sections: own routes, addresses, stations, routes and
 * points of interest. Each section is a LinearLayout holding a RecyclerView, and a placeholder
 * with two clickable hint words shows when nothing is saved. onCreateView binds the views, builds
 * and attaches the adapters and then binds the presenter. onStart asks the presenter to search,
 * and the presenter answers through showFavorite, which stores the handler, shows or hides
 * sections, refills the adapters and enables the options menu. A mode value, normal or edit,
 * survives recreation through the saved state and drives both adapter multi-select and the visible
 * menu items.
 */
package com.torvifen.mosgortrans.gui.favorite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.FavoritesByTypeHandler;
import com.torvifen.mosgortrans.gui.framework.BaseFragment;
import com.torvifen.mosgortrans.gui.framework.adapter.EntityWithIdAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteFragment extends BaseFragment implements IFavoriteView, EntityWithIdAdapter.ClickListener,
        MyRouteAdapter.RecyclerViewOnItemClickListener {

    /**
     * Default mode: items open on click and the delete action is hidden.
     */
    private static final int MODE_NORMAL = 1;

    /**
     * Edit mode: the adapters allow multi-select and only the delete action is offered.
     */
    private static final int MODE_EDIT = 2;

    /**
     * Bundle key under which the current mode is saved and restored.
     */
    private static final String STATE_MODE = "com.torvifen.mosgortrans.gui.favorite.FavoriteFragment.STATE_MODE";

    @Bind(R.id.myRoadsView)
    LinearLayout myRoadsView;
    @Bind(R.id.addressesView)
    LinearLayout addressesView;
    @Bind(R.id.stationsView)
    LinearLayout stationsView;
    @Bind(R.id.roadsView)
    LinearLayout roadsView;
    @Bind(R.id.poiView)
    LinearLayout poiView;

    @Bind(R.id.myRoutesRecycler)
    RecyclerView myRoutesRecycler;
    @Bind(R.id.addressesRecycler)
    RecyclerView addressesRecycler;
    @Bind(R.id.stationsRecycler)
    RecyclerView stationsRecycler;
    @Bind(R.id.routesRecycler)
    RecyclerView routesRecycler;
    @Bind(R.id.poiRecycler)
    RecyclerView poiRecycler;

    @Bind(R.id.tv_favorite_placeholder)
    TextView tvPlaceholder;

    @Inject
    private FavoritePresenter presenter;
    @Inject
    private DataProvider dataProvider;

    private Activity mActivity;
    public static final String TAG = FavoriteFragment.class.getSimpleName();

    /**
     * Stays null until showFavorite runs. The options menu is only enabled there, after this is
     * assigned, so onCreateOptionsMenu can rely on it.
     */
    private FavoritesByTypeHandler handler;

    private MyRouteAdapter myRoutesAdapter;
    private EntityWithIdAdapter addressesAdapter;
    private EntityWithIdAdapter stationsAdapter;
    private EntityWithIdAdapter routesAdapter;
    private EntityWithIdAdapter poiAdapter;

    private int mode = MODE_NORMAL;

    public static Fragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is restored before onCreateView, so initAdapters can already start the adapters
        // in multi-select when edit mode was active.
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt(STATE_MODE, MODE_NORMAL);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(STATE_MODE, mode);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new search runs every time the fragment starts. The result comes back through
        // showFavorite, which replaces the list contents.
        presenter.searchFavorite();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Binding must come first, because the init steps below use the bound recyclers and
        // placeholder.
        ButterKnife.bind(this, view);

        setTitle(R.string.nav_favorites);

        // Adapters are created before the recyclers receive them. The presenter is bound last,
        // once every view it may update is ready.
        initAdapters();
        initRecyclers();
        initPlaceholder();

        presenter.bindView(this);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_favorite, menu);

        boolean deleteVisible = true;
        boolean editVisible = true;
        boolean deleteAllVisible = true;

        // Worked cases: normal mode with favorites shows edit and delete-all. Edit mode shows only
        // delete. The empty check below hides all three in either mode.
        if (mode == MODE_NORMAL) {
            deleteVisible = false;
        } else if (mode == MODE_EDIT) {
            deleteVisible = true;
            editVisible = false;
            deleteAllVisible = false;
        }

        if (!handler.containsSomething()) {
            deleteVisible = false;
            editVisible = false;
            deleteAllVisible = false;
        }

        MenuItem delete = menu.findItem(R.id.action_delete);
        delete.setVisible(deleteVisible);
        MenuItem edit = menu.findItem(R.id.action_edit);
        edit.setVisible(editVisible);
        MenuItem deleteAll = menu.findItem(R.id.action_delete_all);
        deleteAll.setVisible(deleteAllVisible);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Checked items from all five adapters are merged in section order, so a single
                // delete call covers selections across every list.
                List<EntityWithId> checkedEntities = new ArrayList<>();
                checkedEntities.addAll(myRoutesAdapter.getCheckedEntitiesWithId());
                checkedEntities.addAll(addressesAdapter.getCheckedEntitiesWithId());
                checkedEntities.addAll(stationsAdapter.getCheckedEntitiesWithId());
                checkedEntities.addAll(routesAdapter.getCheckedEntitiesWithId());
                checkedEntities.addAll(poiAdapter.getCheckedEntitiesWithId());
                presenter.delete(checkedEntities);
                result = true;
                break;
            case R.id.action_edit:
                presenter.editClicked();
                result = true;
                break;
            case R.id.action_delete_all:
                presenter.deleteAllClicked();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onEntityWithIdClicked(EntityWithId entity) {
        presenter.entityClicked(getActivity(), entity);
    }

    @Override
    public void onMyRouteItemClicked(EntityWithId entityWithId) {
        presenter.entityClicked(getActivity(), entityWithId);
    }

    @Override
    public void onMyRoutePlanningItemClicked(EntityWithId entityWithId) {
        presenter.planningClicked(getActivity(), entityWithId);
    }

    @Override
    public void loadingStarted() {
        // nothing to do
    }

    @Override
    public void loadingFailed(String message) {
        // nothing to do
    }

    @Override
    public void showFavorite(final FavoritesByTypeHandler handler) {
        // All view changes run inside a Runnable handed to the BaseFragment helper
        // runOnUiThreadIfFragmentAlive.
        runOnUiThreadIfFragmentAlive(new Runnable() {
            @Override
            public void run() {
                FavoriteFragment.this.handler = handler;
                // The placeholder and the sections are mutually exclusive. When the handler holds
                // nothing, every section is hidden as well, because each list is empty.
                tvPlaceholder.setVisibility(handler.containsSomething() ? View.GONE : View.VISIBLE);
                setViewsVisibility(handler);
                fillAdapters(handler);
                // The menu is enabled only after data arrives, which keeps onCreateOptionsMenu
                // from reading a null handler.
                setHasOptionsMenu(true);
            }
        });
    }

    @Override
    public void switchToEditMode() {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again, so the menu follows the new
        // mode.
        mode = MODE_EDIT;
        getActivity().invalidateOptionsMenu();
        myRoutesAdapter.setMultiSelect(true);
        addressesAdapter.setMultiSelect(true);
        stationsAdapter.setMultiSelect(true);
        routesAdapter.setMultiSelect(true);
        poiAdapter.setMultiSelect(true);
    }

    @Override
    public void switchToNormalMode() {
        mode = MODE_NORMAL;
        getActivity().invalidateOptionsMenu();
        myRoutesAdapter.setMultiSelect(false);
        addressesAdapter.setMultiSelect(false);
        stationsAdapter.setMultiSelect(false);
        routesAdapter.setMultiSelect(false);
        poiAdapter.setMultiSelect(false);
    }

    private void initAdapters() {
        ISerialization serialization = dataProvider.serialization();
        myRoutesAdapter = new MyRouteAdapter(this, serialization);
        // Each adapter starts in the multi-select state that matches the restored mode.
        myRoutesAdapter.setMultiSelect(mode == MODE_EDIT);
        addressesAdapter = new EntityWithIdAdapter(this, serialization, getContext(), false);
        addressesAdapter.setMultiSelect(mode == MODE_EDIT);
        stationsAdapter = new EntityWithIdAdapter(this, serialization, getContext(), false);
        stationsAdapter.setMultiSelect(mode == MODE_EDIT);
        routesAdapter = new EntityWithIdAdapter(this, serialization, getContext(), false);
        routesAdapter.setMultiSelect(mode == MODE_EDIT);
        poiAdapter = new EntityWithIdAdapter(this, serialization, getContext(), false);
        poiAdapter.setMultiSelect(mode == MODE_EDIT);
    }

    private void initRecyclers() {
        myRoutesRecycler.setAdapter(myRoutesAdapter);
        // Each list has nested scrolling turned off, so it does not act as a nested-scrolling
        // child of its parent.
        myRoutesRecycler.setNestedScrollingEnabled(false);

        addressesRecycler.setAdapter(addressesAdapter);
        addressesRecycler.setNestedScrollingEnabled(false);

        stationsRecycler.setAdapter(stationsAdapter);
        stationsRecycler.setNestedScrollingEnabled(false);

        routesRecycler.setAdapter(routesAdapter);
        routesRecycler.setNestedScrollingEnabled(false);

        poiRecycler.setAdapter(poiAdapter);
        poiRecycler.setNestedScrollingEnabled(false);
    }

    private void initPlaceholder() {
        // The full placeholder sentence comes from resources. Two words inside it, also from
        // resources, are turned into links below.
        String placeholderText = getString(R.string.favorite_placeholder);

        SpannableString placeholderSpannableText = new SpannableString(placeholderText);
        // Opens the map search through the presenter. updateDrawState keeps the link colour but
        // drops the default underline.
        ClickableSpan mapFindClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.findOnMapHintCLicked(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // Opens route planning through the presenter, styled like the map link without an
        // underline.
        ClickableSpan routeClick = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                presenter.planningHintClicked(getActivity());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        setLinkToSpannableText(placeholderSpannableText,
                getString(R.string.favorite_placeholder_map_find_click_word), mapFindClick);
        setLinkToSpannableText(placeholderSpannableText,
                getString(R.string.favorite_placeholder_route_click_word), routeClick);

        // LinkMovementMethod is required for the ClickableSpans to receive taps. Without it the
        // words would be coloured but inert.
        tvPlaceholder.setMovementMethod(LinkMovementMethod.getInstance());
        tvPlaceholder.setText(placeholderSpannableText);
    }

    private void setLinkToSpannableText(SpannableString text, String clickableText, ClickableSpan callback) {
        // Only the first occurrence is linked. For example, in "Find it on the map" with the word
        // "map", indexOf gives 15 and both spans cover 15 to 18. When the word is absent (-1), the
        // text stays unchanged.
        int clickablePosition = text.toString().indexOf(clickableText);
        if (clickablePosition != -1) {
            text.setSpan(callback, clickablePosition,
                    clickablePosition + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The link colour is applied as a separate span over the same range as the click span.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.blue_project));
            text.setSpan(colorSpan, clickablePosition,
                    clickablePosition + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Each adapter is cleared before the new items are added, so the repeated searches from
     * onStart replace the lists rather than append duplicates.
     */
    private void fillAdapters(FavoritesByTypeHandler handler) {
        myRoutesAdapter.clear();
        myRoutesAdapter.addAll(handler.myRoadsList);
        addressesAdapter.clear();
        addressesAdapter.addAll(handler.addressesList);
        stationsAdapter.clear();
        stationsAdapter.addAll(handler.stationsList);
        routesAdapter.clear();
        routesAdapter.addAll(handler.roadsList);
        poiAdapter.clear();
        poiAdapter.addAll(handler.poiList);
    }

    /**
     * A section is shown only when its list has at least one item. myRoadsList feeds the first
     * section and roadsList the routes section.
     */
    private void setViewsVisibility(FavoritesByTypeHandler handler){
        setVisibility(myRoadsView, handler.myRoadsList.size() > 0);
        setVisibility(addressesView, handler.addressesList.size() > 0);
        setVisibility(stationsView, handler.stationsList.size() > 0);
        setVisibility(roadsView, handler.roadsList.size() > 0);
        setVisibility(poiView, handler.poiList.size() > 0);
    }

    private void setVisibility(LinearLayout view, boolean visibility){
        view.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    protected String getAnalyticScreenName() {
        // Screen name reported to analytics by BaseFragment.
        return "favorite";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
