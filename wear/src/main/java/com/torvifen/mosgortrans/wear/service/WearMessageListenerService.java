/*
 * Handles what the phone sends the watch in three forms. Messages are dispatched by exact path: a
 * location reply is stored in shared preferences as LatLng JSON, while nearest-stop and house
 * replies open result screens. Changed planned-route data items are flattened into four values for
 * PlannedRouteActivity. A database channel is received into a partial file, renamed to data.realm
 * only after a normal close, then announced with DatabaseFetchEvent on the RxBus, using the client
 * connected in onCreate.
 */
package com.torvifen.mosgortrans.wear.service;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wearable.Channel;
import com.google.android.gms.wearable.ChannelApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvifen.mosgortrans.data.wearable.model.CoordsWear;
import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;
import com.torvifen.mosgortrans.wear.App;
import com.torvifen.mosgortrans.wear.event.DatabaseFetchEvent;
import com.torvifen.mosgortrans.wear.ui.base.BaseActivity;
import com.torvifen.mosgortrans.wear.ui.nearest.NearestResultActivity;
import com.torvifen.mosgortrans.wear.ui.route.planned.general.PlannedRouteActivity;
import com.torvifen.mosgortrans.wear.ui.search.SearchResultActivity;
import com.torvifen.mosgortrans.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The watch's end of the link for what no screen listens to: the phone's database file (over a
 * channel), a planned route the phone sends (a data item), and the replies to the location,
 * nearest-stops and houses-of-a-street requests.
 */
public class WearMessageListenerService extends WearableListenerService {

    private static final String LOG_TAG = LogUtils.makeLogTag(WearMessageListenerService.class);

    /**
     * Compared in both onChannelOpened and onInputClosed; it must match the sender's channel path
     * exactly.
     */
    private static final String CHANNEL_DATABASE = "/wear_transfer_database";
    private static final String DATA_PLANNED_ROUTE_SCHEME = "/wear_transfer_planned_route_scheme";
    /**
     * Each of these four keys names the single entry of one map in the planned-route list, and
     * must equal the phone's keys.
     */
    private static final String KEY_ROUTE_PLANNING_2_JSON = "/wear_transfer_route_planning_2_json";
    private static final String KEY_ROUTE_PLANNING_TIME = "/wear_transfer_route_planning_time";
    private static final String KEY_ROUTE_PLANNING_SHOW_TIME = "/wear_transfer_route_planning_show_time";
    private static final String KEY_ROUTE_PLAN = "/wear_transfer_route_plan";
    /**
     * The Realm file the data layer's Db opens, in the app's files folder.
     */
    private static final String DATABASE_FILE_NAME = "data.realm";

    private GoogleApiClient mClient;

    @Override
    public void onCreate() {
        super.onCreate();
        mClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .build();
        mClient.connect();
    }

    @Override
    public void onDestroy() {
        mClient.disconnect();
        super.onDestroy();
    }

    /**
     * Paths are matched exactly and case-sensitively; any path not listed falls through the switch
     * and is ignored. The bytes are decoded with the platform default charset.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // An empty reply may arrive as a null payload.
        String payload = messageEvent.getData() == null ? "" : new String(messageEvent.getData());
        switch (messageEvent.getPath()) {
            case "/WEAR_TRANSFER_LOCATION_RESPONSE": {
                // The phone sends CoordsWear (lat, lon); the readers parse a Gson LatLng.
                CoordsWear coords = new Gson().fromJson(payload, CoordsWear.class);
                // Gson gives null for an empty payload, so nothing is stored then and an earlier
                // location stays.
                if (coords != null) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString(BaseActivity.PREFS_LAST_LOCATION,
                                    new Gson().toJson(new LatLng(coords.lat(), coords.lon())))
                            .apply();
                }
                break;
            }
            case "/wear_transfer_nearest_response": {
                // An empty payload (phone offline, no location, nothing near) gives a null list,
                // which the result screen shows as "no result".
                Intent intent = new Intent(this, NearestResultActivity.class);
                intent.putExtra(NearestResultActivity.EXTRA_ENTITIES, toEntities(payload));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            case "/WEAR_TRANSFER_HOUSES_RESPONSE":
                startActivity(SearchResultActivity.getCallingIntent(this, toEntities(payload)));
                break;
        }
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            if (event.getType() != DataEvent.TYPE_CHANGED
                    || !DATA_PLANNED_ROUTE_SCHEME.equals(event.getDataItem().getUri().getPath())) {
                continue;
            }
            // The item holds a list of one-key maps, one per value.
            DataMap dataMap = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
            List<DataMap> values = dataMap.getDataMapArrayList(DATA_PLANNED_ROUTE_SCHEME);
            if (values == null) {
                continue;
            }
            // Defaults for values the list omits: an item carrying only the plan opens the screen
            // with null planning data, time 0 and showTime false.
            String routePlan = null;
            String planningData = null;
            int time = 0;
            boolean showTime = false;
            // If a key repeats, the later map wins; a map holding several keys yields only the
            // first one in the order checked below.
            for (DataMap value : values) {
                if (value.containsKey(KEY_ROUTE_PLAN)) {
                    routePlan = value.getString(KEY_ROUTE_PLAN);
                } else if (value.containsKey(KEY_ROUTE_PLANNING_2_JSON)) {
                    planningData = value.getString(KEY_ROUTE_PLANNING_2_JSON);
                } else if (value.containsKey(KEY_ROUTE_PLANNING_TIME)) {
                    time = value.getInt(KEY_ROUTE_PLANNING_TIME);
                } else if (value.containsKey(KEY_ROUTE_PLANNING_SHOW_TIME)) {
                    // Only 1 means true: 0, 2 or -1 all give false.
                    showTime = value.getInt(KEY_ROUTE_PLANNING_SHOW_TIME) == 1;
                }
            }
            // Called once per qualifying item, so a buffer with two such changes starts the screen
            // twice.
            PlannedRouteActivity.startActivityFromService(this, routePlan, planningData, time, showTime);
        }
    }

    @Override
    public void onChannelOpened(Channel channel) {
        // Channels on any other path are ignored. receiveFile is called with append false, so
        // bytes left in the partial file by an earlier failed transfer are overwritten, not added
        // to.
        if (CHANNEL_DATABASE.equals(channel.getPath())) {
            LogUtils.error(LOG_TAG, "Receiving the database");
            // Received beside the database and moved over it once complete (onInputClosed).
            channel.receiveFile(mClient, Uri.fromFile(getPartialDatabaseFile()), false);
        }
    }

    @Override
    public void onInputClosed(Channel channel, int closeReason, int appSpecificErrorCode) {
        if (!CHANNEL_DATABASE.equals(channel.getPath())) {
            return;
        }
        File received = getPartialDatabaseFile();
        // An abnormal close or a missing file deletes the partial file and leaves the existing
        // data.realm untouched; no event is posted.
        if (closeReason != ChannelApi.ChannelListener.CLOSE_REASON_NORMAL || !received.exists()) {
            LogUtils.error(LOG_TAG, "Database transfer failed: " + closeReason + "/" + appSpecificErrorCode);
            received.delete();
            return;
        }
        // Both files sit in getFilesDir, so this is a rename within one folder. If it fails, the
        // partial file is left and no event is posted.
        if (!received.renameTo(new File(getFilesDir(), DATABASE_FILE_NAME))) {
            LogUtils.error(LOG_TAG, "Could not store the received database");
            return;
        }
        // Posted only after the complete file is in place, so listeners never see a half-written
        // database.
        App.get(this).getComponent().getRxBus().post(new DatabaseFetchEvent());
    }

    /**
     * Shared by onChannelOpened and onInputClosed so the file written is the file renamed:
     * data.realm.part beside data.realm.
     */
    private File getPartialDatabaseFile() {
        return new File(getFilesDir(), DATABASE_FILE_NAME + ".part");
    }

    /**
     * A JSON list of EntityWithIdModel, or null for an empty payload.
     */
    private static ArrayList<EntityWithIdModel> toEntities(String payload) {
        // An empty payload gives null, while "[]" yields an empty list rather than null.
        if (payload.isEmpty()) {
            return null;
        }
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // EntityWithIdModel objects rather than generic maps.
        return new Gson().fromJson(payload, new TypeToken<ArrayList<EntityWithIdModel>>() {
        }.getType());
    }
}
