/*
 * Keeps the stored KML layers and their groups in step with the remote list for the current
 * region. A repeating timer, merged with language-change events, triggers prepareData on a
 * computation thread. prepareData compares the remote list with local layers and groups, rescales
 * each layer's icon into its content, and returns lists of items to remove and add. loadData then
 * applies those lists on the main thread and records the update time. The constructor starts this
 * loop, startLongKMLOperation cancels it, and stopLongKMLOperation restarts it.
 */
package com.torvifen.mosgortrans.data.internal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.torvifen.mosgortrans.data.IAppParamsInteractor;
import com.torvifen.mosgortrans.data.IKMLDataInteractor;
import com.torvifen.mosgortrans.data.IKMLInteractor;
import com.torvifen.mosgortrans.data.ILocalStateInteractor;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;
import com.torvifen.mosgortrans.data.IRxSchedulerProvider;
import com.torvifen.mosgortrans.data.model.IKMLSynchronizer;
import com.torvifen.mosgortrans.data.model.ImmutableKML;
import com.torvifen.mosgortrans.data.model.ImmutableKMLGroup;
import com.torvifen.mosgortrans.data.model.KML;
import com.torvifen.mosgortrans.data.model.KMLData;
import com.torvifen.mosgortrans.data.model.KMLGroup;
import com.torvifen.mosgortrans.data.model.KMLGroupData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class KMLSynchronizer implements IKMLSynchronizer {

    /**
     * Seconds between periodic checks; firstDelay also uses it to decide how long after the last
     * stored update the next check is due.
     */
    private final long CHECK_INTERVAL = 15; //seconds

    private ILocalStateInteractor localStateInteractor;
    private IKMLInteractor kmlInteractor;
    /**
     * The running sync loop; it is null after startLongKMLOperation until subscribe runs again.
     */
    private Subscription kmlUpdateSubscription;
    private IRxSchedulerProvider rxSchedulerProvider;
    /**
     * Used when a layer has no icon or its icon fails to decode; its height is the target height
     * for every scaled icon.
     */
    private Bitmap defaultMapIcon;
    private IAppParamsInteractor appParamsInteractor;

    public KMLSynchronizer(ILocalStateInteractor localStateInteractor, IKMLInteractor kmlInteractor, IRxSchedulerProvider rxSchedulerProvider, IAppParamsInteractor appParamsInteractor, Bitmap defaultMapIcon) {
        this.localStateInteractor = localStateInteractor;
        this.kmlInteractor = kmlInteractor;
        this.rxSchedulerProvider = rxSchedulerProvider;
        this.defaultMapIcon = defaultMapIcon;
        this.appParamsInteractor = appParamsInteractor;

        // The first check comes 10 seconds after construction, unless the last stored update is
        // recent enough that the rest of the interval applies instead.
        subscribe(firstDelay(10));
    }

    /**
     * Returns the seconds left until CHECK_INTERVAL has passed since the last stored update, or
     * the given default if that moment is already past. Example: an update 6 s ago gives (15000 -
     * 6000) / 1000 = 9, while one 20 s ago gives -5, which is replaced by the default.
     */
    private long firstDelay(long defult) {
        Date last = localStateInteractor.preferences().lastKmlUpdate();

        long seconds = (last.getTime() + CHECK_INTERVAL * 1000 - new Date().getTime() ) / 1000;

        if (seconds < 0) seconds = defult;

        return seconds;
    }

    @Override
    public void startLongKMLOperation() {
        // This requires an active subscription, so calls must alternate with stopLongKMLOperation.
        kmlUpdateSubscription.unsubscribe();
        kmlUpdateSubscription = null;
    }

    @Override
    public void stopLongKMLOperation() {
        subscribe(firstDelay(5));
    }

    private void subscribe(long firstDelay) {
        // Cancels any earlier loop so that only one timer drives updates.
        if (kmlUpdateSubscription != null) kmlUpdateSubscription.unsubscribe();

        Observable<Long> periodic = Observable.interval(firstDelay, CHECK_INTERVAL, TimeUnit.SECONDS);

        // Each language change becomes a tick whose value is ignored, which forces a resync
        // outside the timer schedule.
        Observable<Integer> languageChangeObserver = appParamsInteractor
                .languageChangeObserver()
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        return -1;
                    }
                })
                .observeOn(Schedulers.computation());

        // onBackpressureDrop skips ticks that arrive while a preparation is still running. retry
        // resubscribes after any error in prepareData, which restarts the interval with the same
        // first delay. observeOn with buffer 1 hands results to the main thread one at a time, and
        // errors that reach the subscriber are ignored.
        kmlUpdateSubscription = Observable
                .merge(periodic, languageChangeObserver)
                .onBackpressureDrop()
                .map(tick -> prepareData(localStateInteractor.regionId(), kmlInteractor, localStateInteractor.kmls(), defaultMapIcon))
                .subscribeOn(Schedulers.computation())
                .retry()
                .observeOn(rxSchedulerProvider.mainThread(),1)
                .subscribe(data -> loadData(data, localStateInteractor.kmls(), localStateInteractor.preferences()), throwable -> {});
    }

    /**
     * The diff produced off the main thread; loadData consumes it.
     */
    static class PreparedData {
        List<KMLData> kmlsToRemove;
        List<KMLGroupData> groupsToRemove;
        List<KMLData> kmlsToAdd;
        List<KMLGroupData> groupsToAdd;

        private PreparedData() {
            kmlsToRemove = new ArrayList<>();
            groupsToRemove = new ArrayList<>();
            kmlsToAdd = new ArrayList<>();
            groupsToAdd = new ArrayList<>();
        }
    }

    /**
     * Blocks on the interactors' observables, so it is only called from the computation-scheduled
     * pipeline in subscribe.
     */
    private static PreparedData prepareData(int regionId, IKMLInteractor kmlInteractor, IKMLDataInteractor kmlDataInteractor, Bitmap defaultMapIcon) {
        // Bundles the three keyed maps with the distinct non-empty group names from the remote
        // list, kept in first-seen order.
        class ResultsZip {
            Map<String, KML> remote;
            Map<String, KMLData> local;
            Map<String, KMLGroupData> localGroups;

            List<String> remoteGroupsIds;

            ResultsZip(Map<String, KML> remote,
                       Map<String, KMLData> local,
                       Map<String, KMLGroupData> localGroups) {

                this.remote = remote;
                this.local = local;
                this.localGroups = localGroups;

                remoteGroupsIds = new ArrayList<>();
                for (KML item : remote.values()) {
                    if (!TextUtils.isEmpty(item.groupName()) && !remoteGroupsIds.contains(item.groupName())) {
                        remoteGroupsIds.add(item.groupName());
                    }
                }
            }
        }

        Observable<Map<String, KML>> param1 = kmlInteractor.get_actual_kml_list(regionId, 0, 5000)
                .flatMapIterable(list -> list)
                .filter(item -> item.is_actual())
                .toMap(item -> item.id());

        Observable<Map<String, KMLData>> param2 = kmlDataInteractor.kml()
                .flatMapIterable(list -> list)
                .toMap(item -> item.getKml().id());

        Observable<Map<String, KMLGroupData>> param3 = kmlDataInteractor.kmlGroups()
                .flatMapIterable(list -> list)
                .toMap(item -> item.getGroup().id());

        // zip waits for all three maps, and toBlocking().first() returns their single combined
        // result.
        ResultsZip results = Observable.zip(param1, param2, param3, (remote, local, localGroups) -> new ResultsZip(remote, local, localGroups))
                .toBlocking().first();

        Map<String, KMLData> local = results.local;
        Map<String, KML> remote = results.remote;
        Map<String, KMLGroupData> localGroups = results.localGroups;
        List<String> remoteGroupsIds = results.remoteGroupsIds;

        PreparedData data = new PreparedData();

        // Local layers whose id is absent from the remote list are scheduled for removal.
        for (String key : local.keySet()) {
            if (!remote.containsKey(key)) {
                data.kmlsToRemove.add(local.get(key));
            }
        }

        // Groups are matched against remote group names, because the groups built below use the
        // name as their id.
        for (String key : localGroups.keySet()) {
            if (!remoteGroupsIds.contains(key)) {
                data.groupsToRemove.add(localGroups.get(key));
            }
        }

        // Every remote layer is rebuilt and re-added, not only new ones, and each one's full
        // content is fetched separately.
        for (Map.Entry<String, KML> entry : remote.entrySet()) {

            KML kml = kmlInteractor.get_kml(regionId, entry.getKey()).toBlocking().first();
            Bitmap icon = null;

            if (!TextUtils.isEmpty(kml.map_icon())) {
                // Any decoding failure leaves icon null, so the default icon is used below.
                try {
                    byte[] decodedString = Base64.decode(kml.map_icon(), Base64.DEFAULT);
                    icon = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                } catch (Exception ignored) { }
            }

            if (icon == null) { icon = defaultMapIcon; }

            // Scales the icon to the default height and keeps its aspect ratio. Example: with a
            // default height of 48 and an icon of 120x96, the ratio is 2 and the width is
            // round(120 / 2) = 60, giving 60x48.
            float ratio = (float)icon.getHeight() / (float)defaultMapIcon.getHeight();

            icon = Bitmap.createScaledBitmap(icon, Math.round((float)icon.getWidth() / ratio), defaultMapIcon.getHeight(), false);

            ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
            // The scaled PNG is base64-encoded and written into every href of the layer content,
            // replacing the original link targets. kml_content().get() requires the fetched layer
            // to carry content.
            icon.compress(Bitmap.CompressFormat.PNG, 100, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

            KML newKML = ImmutableKML.builder()
                    .from(kml)
                    .kml_content(kml.kml_content().get().replaceAll("<href>(.*?)<\\/href>", "<href>base64://fake/" + imageEncoded + "</href>"))
                    .build();

            // New layers start hidden, and existing ones keep their current visibility.
            boolean visibility = false;
            if (local.containsKey(newKML.id())) {
                visibility = local.get(newKML.id()).isVisible();
            }
            data.kmlsToAdd.add(new KMLData(newKML, visibility));
        }

        for (String st : remoteGroupsIds) {
            KMLGroup group = ImmutableKMLGroup.builder()
                    .name(st)
                    .id(st)
                    .build();

            // New groups start expanded, and existing ones keep their expanded state.
            boolean expanded = true;
            if (localGroups.containsKey(group.id())) {
                expanded = localGroups.get(group.id()).isExpanded();
            }

            data.groupsToAdd.add(new KMLGroupData(group, expanded));
        }

        return data;
    }

    /**
     * Runs on the main thread and applies all removals before any additions, groups before layers
     * in each phase.
     */
    private static void loadData(PreparedData data, IKMLDataInteractor kmlDataInteractor, IPreferencesInteractor preferencesInteractor) {
        for (KMLGroupData item : data.groupsToRemove) {
            kmlDataInteractor.removeFromKMLGroups(item);
        }

        for (KMLData item : data.kmlsToRemove) {
            kmlDataInteractor.removeFromKML(item);
        }

        for (KMLGroupData item : data.groupsToAdd) {
            kmlDataInteractor.addToKMLGroups(item);
        }

        for (KMLData item : data.kmlsToAdd) {
            kmlDataInteractor.addToKML(item);
        }

        // firstDelay reads this timestamp to time the first check when the loop is next started.
        preferencesInteractor.setLastKmlUpdate(new Date());
    }

}
