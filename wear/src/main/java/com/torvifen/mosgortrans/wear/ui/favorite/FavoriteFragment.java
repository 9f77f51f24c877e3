/*
 * Shows the watch's saved favorites in a list, with a button that asks the connected phone to send
 * a fresh database. onCreate injects the presenter, adapter and RxBus, attaches this view, builds
 * a GoogleApiClient and starts WearMessageListenerService. onViewCreated binds views, connects the
 * client, installs the adapter and starts a favorites search, then subscribes to
 * DatabaseFetchEvent so every new database triggers another search. The presenter answers through
 * the FavoriteView methods, and item clicks from the adapter open a screen chosen by entity type.
 * When injection is unavailable, the activity is finished and mPresenter stays null, which later
 * callbacks check.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.wearable.view.WearableRecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.event.DatabaseFetchEvent;
import com.torvifen.mosgortrans.wear.service.WearMessageListenerService;
import com.torvifen.mosgortrans.wear.ui.base.BaseFragment;
import com.torvifen.mosgortrans.wear.ui.route.planned.options.PlannedRouteOptionsActivity;
import com.torvifen.mosgortrans.wear.ui.route.station.general.StationActivity;
import com.torvifen.mosgortrans.wear.ui.route.vehicle.VehicleRouteActivity;
import com.torvifen.mosgortrans.wear.utils.Common;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.RxBus;
import com.torvifen.mosgortrans.wear.utils.StringUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;
import com.torvifen.mosgortrans.wear.view.OffsettingLinearLayoutManager;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;

public class FavoriteFragment extends BaseFragment implements FavoriteView, View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnRouteItemClickListener {

    private static final String LOG_TAG = LogUtils.makeLogTag(FavoriteFragment.class);
    @Bind(R.id.empty_text_container)
    RelativeLayout mEmptyTextContainer;
    @Bind(R.id.text_empty_view)
    TextView mTextEmptyView;
    @Bind(R.id.btn_synchronize)
    Button mBtnSynchronize;
    @Bind(R.id.list_favorites)
    WearableRecyclerView mListFavorites;
    @Bind(R.id.progress)
    FrameLayout mProgress;

    @Inject
    FavoritePresenter mPresenter;
    @Inject
    FavoriteAdapter mAdapter;
    @Inject
    RxBus mRxBus;

    /**
     * Set in onAttach and used as the Context for the client, service intent, error display and
     * navigation.
     */
    private Activity mActivity;
    private GoogleApiClient mClient;
    private Subscription mDataFetchSubscription;

    public static FavoriteFragment newInstance() {
        return new FavoriteFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // For a non-Activity context mActivity stays null.
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a component, the method returns before attachView and before the client is
        // built, so mPresenter and mClient both stay null. onViewCreated and onDestroy test
        // mPresenter for that reason.
        if (getComponent() != null) {
            getComponent().inject(this);
        } else {
            getActivity().finish();
            return;
        }
        mPresenter.attachView(this);
        mClient = new GoogleApiClient.Builder(mActivity)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        Intent intent = new Intent(mActivity, WearMessageListenerService.class);
        if (!Common.isServiceRunning(mActivity, WearMessageListenerService.class)) {
            mActivity.startService(intent);
        } else {
            mActivity.startService(intent);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound even when injection failed; the early return that follows then leaves
        // the list without an adapter and the client unconnected.
        ButterKnife.bind(this, view);
        if (mPresenter == null) {
            return;
        }
        // Connected here, once the view exists; onClick connects again if the client is not
        // connected by the time the user taps sync.
        mClient.connect();


        mBtnSynchronize.setOnClickListener(this);
        OffsettingLinearLayoutManager manager = new OffsettingLinearLayoutManager(mActivity);
        manager.attachRecyclerView(mListFavorites);
        mListFavorites.setLayoutManager(manager);
        mListFavorites.setAdapter(mAdapter);
        // First load; results come back through onFavoritesLoaded, or through showEmptyContainer
        // and showError.
        mPresenter.searchFavorites();

        // Reload favorites whenever a new database has been fetched
        Subscription dataFetchSubscription = mRxBus.register(DatabaseFetchEvent.class, databaseFetchEvent -> {
            mPresenter.searchFavorites();
        });
        // Held in a field so onDestroyView can cancel it; that way a database fetched after the
        // view is gone triggers no further search. It is also registered with
        // unsubscribeOnDestroy.
        mDataFetchSubscription = dataFetchSubscription;
        unsubscribeOnDestroy(dataFetchSubscription);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDataFetchSubscription != null) {
            mDataFetchSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same guard as onCreate: when injection failed, mClient was never built, so the
        // disconnect must stay inside this check.
        if (mPresenter != null) {
            mPresenter.detachView();
            mClient.disconnect();
        }
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }

    /**
     * The empty message and the list swap visibility; exactly one of them is shown at a time by
     * these two methods.
     */
    @Override
    public void showEmptyContainer() {
        mEmptyTextContainer.setVisibility(View.VISIBLE);
        mListFavorites.setVisibility(View.GONE);

    }

    @Override
    public void hideEmptyContainer() {
        mEmptyTextContainer.setVisibility(View.GONE);
        mListFavorites.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(@StringRes int resMessage, String throwableMessage) {
        Common.showError(mActivity, resMessage, throwableMessage);
    }

    @Override
    public void onFavoritesLoaded(List<EntityWithId> favorites, ISerialization serialization) {
        // Serialization and click listener are set again on every load, before the new data, and
        // then the sync state started in onClick is reset: progress hidden, button enabled.
        mAdapter.setSerialization(serialization);
        mAdapter.setOnRouteItemClickListener(this);
        mAdapter.setData(favorites);
        hideProgress();
        mBtnSynchronize.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_synchronize:
                // Reconnects if the connection has dropped since onViewCreated.
                if (!mClient.isConnected()) {
                    mClient.connect();
                }
                LogUtils.error(LOG_TAG, "Request synchronizing");
                // Asks the phone for the database on a separate thread. The button stays disabled
                // and progress stays shown until the next onFavoritesLoaded, which the
                // DatabaseFetchEvent subscription brings about.
                WearableMessageUtils.sendMessageFromNewThread(mClient, "/wear_transfer_request_database", "");
                showProgress();
                mBtnSynchronize.setEnabled(false);
                break;
        }
    }

    @Override
    public void showError(Throwable e) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtils.error(LOG_TAG, "GoogleApiClient has been connected");
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogUtils.error(LOG_TAG, "GoogleApiClient conenction suspended");
    }

    /**
     * Shows the empty container with the client's error text, but does not hide the list as
     * showEmptyContainer does.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        LogUtils.error(LOG_TAG, "GoogleApiClient connection failed. " + connectionResult.getErrorMessage());
        mEmptyTextContainer.setVisibility(View.VISIBLE);
        mTextEmptyView.setText(StringUtils.formatToString(mActivity, R.string.text_empty_view_google_api_connection_failed, connectionResult.getErrorMessage()));
    }

    @Override
    public void onRouteItemClicked(EntityWithIdModel entityWithId) {
        // Dispatches on entity type to three screens; an entity of any other type is ignored.
        if (entityWithId.getType() == EntityType.ROUTE_PLAN_WITH_PLANNING) {
            PlannedRouteOptionsActivity.startActivity(mActivity, FavoriteFragment.this, entityWithId);
        } else if (entityWithId.getType() == EntityType.ROUTE) {
            VehicleRouteActivity.startActivity(mActivity, FavoriteFragment.this, entityWithId);
        } else if (entityWithId.getType() == EntityType.STATION) {
            StationActivity.startActivity(mActivity, FavoriteFragment.this, entityWithId);
        }
    }


}
