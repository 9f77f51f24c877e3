package com.torvifen.mosgortrans.wear.ui.nearest;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

/**
 * Asks the phone for the stops near it and shows progress meanwhile. The reply is handled by
 * WearMessageListenerService, which opens NearestResultActivity; this screen is declared with
 * noHistory, so it goes once the results cover it.
 */
public class NearestActivity extends BaseActivity {
    private static final String LOG_TAG = LogUtils.makeLogTag(NearestActivity.class);

    public static void startActivity(Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, NearestActivity.class);
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest);

        if (savedInstanceState == null) {
            // connect() returns at once; the sending thread waits for the node list. The payload
            // is empty: the path alone is the request.
            if (!mClient.isConnected()) {
                mClient.connect();
            }
            WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_VOICE_NEAREST_REQUEST", "");
        }
    }
}
