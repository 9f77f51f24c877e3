/*
 * Watch screen that shows a progress bar while it sends a share request to the connected nodes and
 * waits for a reply. onCreate connects the client inherited from BaseActivity if needed, registers
 * this activity as a message listener, and then sends the request on a background thread.
 * onDestroy unregisters the listener. A share response opens the open-on-phone confirmation and
 * closes the screen. An internet-connection response shows a toast and closes it.
 */
package com.torvifen.mosgortrans.wear.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.wear.R;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.wear.utils.Common;
import com.torvifen.mosgortrans.util.LogUtils;
import com.torvifen.mosgortrans.wear.utils.WearableMessageUtils;

public class ShareLocationActivity extends BaseActivity implements MessageApi.MessageListener {

    private static final String LOG_TAG = LogUtils.makeLogTag(ShareLocationActivity.class);

    @Bind(R.id.progress)
    ProgressBar mProgress;

    public static void startActivity(Activity activity) {
        Intent starter = new Intent(activity, ShareLocationActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        if (!mClient.isConnected()) {
            mClient.connect();
        }
        // The listener is registered before the request is sent, so a reply that comes back
        // quickly is not missed.
        Wearable.MessageApi.addListener(mClient, this);

        // The payload is empty and only the path carries meaning. The send waits on a blocking
        // node lookup, so it runs off the main thread.
        WearableMessageUtils.sendMessageFromNewThread(mClient, "/WEAR_TRANSFER_SHARE_REQUEST", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Wearable.MessageApi.removeListener(mClient, this);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        final String path = messageEvent.getPath();
        // Any other path is ignored and the screen stays open.
        switch (path) {
            case "/wear_transfer_share_response":
                Common.startActionActivity(this);
                finish();
                break;
            case "/wear_transfer_internet_connection_response":
                Toast.makeText(this, R.string.text_no_internet_connection, Toast.LENGTH_LONG).show();
                finish();
                break;
        }
    }
}
