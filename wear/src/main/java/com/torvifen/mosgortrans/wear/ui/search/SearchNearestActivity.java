/*
 * Deprecated screen that reuses the voice search layout but hides its button. On every resume it
 * sends a request on the nearest-request path with an empty payload, so no speech input is taken.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.wearable.view.CircledImageView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

@Deprecated
public class SearchNearestActivity extends BaseSearchActivity {
    private static final int SPEECH_REQUEST_CODE = 0;

    @Bind(R.id.search_btn)
    CircledImageView searchBtn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicesearch);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        searchBtn.setVisibility(View.GONE);
        makeSearch();
    }

    private void makeSearch() {
        // Starts a connection only when the client is not connected; the message is sent right
        // after in either case.
        if (!mClient.isConnected()) {
            mClient.connect();
        }
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_VOICE_NEAREST_REQUEST", "");
    }
}
