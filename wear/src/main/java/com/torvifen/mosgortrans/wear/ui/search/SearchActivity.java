/*
 * Runs a voice search on the watch. A tap launches the system speech recognizer, and the first
 * recognized phrase is sent as a message over mClient while the screen switches to a progress
 * view. When a voice or houses response arrives, its JSON payload becomes the entity list for the
 * result screen, and this activity finishes.
 */
package com.torvifen.mosgortrans.wear.ui.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.annotation.Nullable;
import android.support.wearable.view.CircledImageView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseSearchActivity implements MessageApi.MessageListener {
    /**
     * Request code that ties onActivityResult back to the recognizer launch; any other code falls
     * straight through to super.
     */
    private static final int SPEECH_REQUEST_CODE = 0;

    @Bind(R.id.search_btn)
    CircledImageView searchBtn;
    @Bind(R.id.search_container)
    RelativeLayout mSearchContainer;
    @Bind(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicesearch);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume because onPause clears the listener.
        searchBtn.setOnClickListener(this::makeSearch);
        Wearable.MessageApi.addListener(mClient, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        searchBtn.setOnClickListener(null);
        if (mClient != null) Wearable.MessageApi.removeListener(mClient, this);
    }

    final void makeSearch(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        try {
            // If no activity handles the intent, the catch feeds back a cancelled result, so the
            // null data is never read by the RESULT_OK branch.
            startActivityForResult(intent, SPEECH_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // No speech recognizer on this device: handled as a cancelled recognition.
            onActivityResult(SPEECH_REQUEST_CODE, RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SPEECH_REQUEST_CODE && resultCode == RESULT_OK) {
            List<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The recognizer orders its results best first, so index 0 is the top guess.
            String spokenText = results.get(0);
            Toast.makeText(this, "Выполняется поиск: " + spokenText, Toast.LENGTH_SHORT).show();
            // The phrase is sent only while connected. The progress view then replaces the search
            // container.
            if (mClient.isConnected()) {
                // The reply is not awaited here; it comes back later as a message handled by
                // onMessageReceived.
                WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_VOICE_REQUEST", spokenText);
                runOnUiThread(() -> {
                    mProgress.setVisibility(View.VISIBLE);
                    mSearchContainer.setVisibility(View.GONE);
                });
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMessageReceived(final MessageEvent mE) {
        // Messages on any other path are ignored; both response paths share one handler and open
        // the same result screen.
        switch (mE.getPath()) {
            case "/WEAR_TRANSFER_VOICE_RESPONSE":
            case "/WEAR_TRANSFER_HOUSES_RESPONSE": {
                List<EntityWithIdModel> entitiesList;
                // A payload with no bytes is passed on as a null list instead of being parsed.
                if (new String(mE.getData()).equals("")) {
                    entitiesList = null;
                } else {
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds EntityWithIdModel objects rather than maps.
                    entitiesList = (new Gson()).fromJson(new String(mE.getData()), new TypeToken<List<EntityWithIdModel>>() {
                    }.getType());
                }
                SearchResultActivity.startActivity(this, null, (ArrayList) entitiesList);
                // Finishing removes the search screen, so going back from the results does not
                // return here.
                finish();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener again before teardown, guarded against a null mClient.
        if (mClient != null) Wearable.MessageApi.removeListener(mClient, this);
        super.onDestroy();
    }
}
