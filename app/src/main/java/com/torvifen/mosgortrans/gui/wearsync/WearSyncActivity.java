/*
 * Sends the app's exported database to each connected wearable and reports the outcome to its
 * caller as an activity result. onCreate binds the views, attaches the injected presenter and
 * connects a Google API client with the Wearable API. Once connected, a background thread lists
 * nodes, opens a channel to each one and sends the file, then finishes on the UI thread with
 * RESULT_OK or RESULT_CANCELED. A failed connection cancels at once, and onDestroy disconnects the
 * client.
 */
package com.torvifen.mosgortrans.gui.wearsync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.internal.realm.Db;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.util.LogUtils;

import java.io.File;

import javax.inject.Inject;

public class WearSyncActivity extends BaseActivity implements IWearSyncView, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private static final String LOG_TAG = LogUtils.makeLogTag(WearSyncActivity.class);
    @Inject
    private WearSyncPresenter mPresenter;
    @Bind(R.id.progress)
    ProgressBar mProgress;

    /**
     * When a fragment is given, the result goes to its onActivityResult with requestCode;
     * otherwise the activity receives it.
     */
    public static void startActivityForResult(Activity activity, Fragment fragmentForResult, int requestCode) {
        Intent intent = new Intent(activity, WearSyncActivity.class);
        if (fragmentForResult != null) {
            fragmentForResult.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * A non-activity context cannot receive a result, and NEW_TASK is needed to launch outside an
     * existing task.
     */
    public static void startActivityFromService(Context context) {
        Intent intent = new Intent(context, WearSyncActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private GoogleApiClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wear_sync);
        ButterKnife.bind(this);
        mPresenter.bindView(this);
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        // Connecting is asynchronous, so onConnected or onConnectionFailed is called later.
        mClient.connect();
    }

    @Override
    protected void onDestroy() {
        mClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // The work runs on a new thread because await() blocks and must stay off the main thread.
        new Thread(() -> {
            NodeApi.GetConnectedNodesResult result = Wearable.NodeApi.getConnectedNodes(mClient).await();
            // With a null result or no nodes, control falls through to the RESULT_CANCELED branch
            // below.
            if (result != null && result.getNodes() != null && result.getNodes().size() > 0) {
                for (Node node : result.getNodes()) {
                    ChannelApi.OpenChannelResult res = Wearable.ChannelApi.openChannel(mClient, node.getId(), "/wear_transfer_database").await();
                    Channel c = res.getChannel();
                    // The database is exported again for each node inside the loop.
                    File dbFile = Db.exportDatabase(this);
                    // If the export or the channel is missing for any node, the whole sync is
                    // cancelled and the remaining nodes are skipped. The PendingResult from
                    // sendFile is not awaited, so RESULT_OK means only that every send was
                    // started.
                    if (dbFile != null && c != null) {
                        c.sendFile(mClient, Uri.fromFile(dbFile));
                    } else {
                        runOnUiThread(() -> {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        });
                        return;
                    }
                }
                runOnUiThread(() -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
                return;
            }
            runOnUiThread(() -> {
                setResult(Activity.RESULT_CANCELED);
                finish();
            });

        }).start();

    }

    @Override
    public void onConnectionSuspended(int i) {
        // ничего не делаем
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // The toast is shown before cancelling so the user sees why the sync ended.
        Toast.makeText(this, "Соединение с сервисами гугла невозможно. " + connectionResult.getErrorMessage(), Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected String getAnalyticScreenName() {
        // Identifier used for analytics tracking of this screen.
        return "wear_sync";
    }

    @Override
    public void showProgress() {
        mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        mProgress.setVisibility(View.GONE);
    }
}
