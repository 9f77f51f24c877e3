/*
 * Home screen of the watch app with four tiles that open favorites, search, nearest and location
 * sharing. onCreate injects dependencies, inflates the layout and binds the tiles. Click listeners
 * are attached in onResume and removed in onPause, so taps act only while the screen is in the
 * foreground. Each resume also sends a location request message over mClient, connecting it first
 * if needed. The message and error callbacks are empty.
 */
package com.torvifen.mosgortrans.wear.ui.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.wear.ui.favorite.FavoriteActivity;
import com.torvifen.mosgortrans.wear.ui.nearest.NearestActivity;
import com.torvifen.mosgortrans.wear.ui.search.SearchActivity;
import com.torvifen.mosgortrans.wear.ui.share.ShareLocationActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

public class MainActivity extends BaseActivity implements MainView,
        MessageApi.MessageListener {

    private static final String LOG_TAG = LogUtils.makeLogTag(MainActivity.class);

    @Bind(R.id.favorite)
    LinearLayout favorite;

    @Bind(R.id.search)
    LinearLayout search;

    @Bind(R.id.search_nearest)
    LinearLayout nearest;

    @Bind(R.id.share)
    LinearLayout share;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the layout is set, and ButterKnife.bind must follow setContentView
        // so the tile ids can be found.
        getComponent().inject(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        favorite.setOnClickListener(this::onFavoriteClick);
        search.setOnClickListener(this::onSearchClick);
        nearest.setOnClickListener(this::onNearestClick);
        share.setOnClickListener(this::onShareClick);

        // Called on every resume, so a new request goes out each time the screen returns to the
        // front.
        getLastLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();

        favorite.setOnClickListener(null);
        search.setOnClickListener(null);
        nearest.setOnClickListener(null);
        share.setOnClickListener(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters this activity as a message listener on the shared client when it is
        // destroyed.
        Wearable.MessageApi.removeListener(mClient, this);
    }

    final void onFavoriteClick(View v) {
        FavoriteActivity.startActivity(this, null);
    }

    final void onSearchClick(View view) {
        SearchActivity.startEmptyActivity(this, SearchActivity.class);
    }

    final void onNearestClick(View view) {
        NearestActivity.startActivity(this, null);
    }

    final void onShareClick(View view) {
        ShareLocationActivity.startActivity(this);
    }

    @Override
    public void showError(Throwable e) {
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
    }

    private void getLastLocation() {
        // Starts connecting only when the client is not already connected.
        if (!mClient.isConnected()) {
            mClient.connect();
        }
        // The send runs on a separate thread with an empty payload.
        WearableMessageUtils.sendMessageFromNewThread(mClient,
                "/WEAR_TRANSFER_LOCATION_REQUEST", "");
    }
}
