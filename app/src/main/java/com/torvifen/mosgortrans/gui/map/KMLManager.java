/*
 * Loads KML overlays onto a GoogleMap and keeps track of them so they can be searched and removed.
 * Static layers come from raw resources: each is parsed on the computation scheduler, with parsers
 * cached in a map shared by all instances, then drawn on the main thread and stored by resource
 * id. Dynamic layers come from an Observable of KMLData lists and are matched to that list by
 * string id, removing stale layers and drawing new ones. Every load is wrapped in
 * beginKmlLoading/endKmlLoading, which drive a counter whose "still loading" flag is pushed to
 * kmlLoadingSubject.
 */
package com.torvifen.mosgortrans.gui.map;

import android.content.Context;
import android.support.annotation.RawRes;
import android.support.v4.util.ArraySet;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.kmlhijack.KmlLayer;
import com.google.maps.android.kmlhijack.KmlParser;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.KMLData;
import com.torvifen.mosgortrans.gui.map.clustering.MGTClusterItem;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.xmlpull.v1.XmlPullParserException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class KMLManager {
	// кеш для распарсенных KML
	private static ConcurrentHashMap<Integer, KmlParser> kmlParserHashMap = new ConcurrentHashMap<>();

    /**
     * Holds resource ids that are requested or drawn; an id is added before the async load starts,
     * so a second request for it during parsing returns null, and removed on failure so it can be
     * requested again.
     */
    private final HashSet<Integer> addedKml = new HashSet<>();

    // Отображенные слои
    private HashMap<Integer, KmlLayer> kmlLayerHashMap = new HashMap<>();

	// Счетчик загрузки
	private AtomicInteger kmlLoadingCount = new AtomicInteger(0);

	// Колбек для информирования об изменении загрузки KML
	private final PublishSubject<Boolean> kmlLoadingSubject = PublishSubject.create();

    PublishSubject<Boolean> getKmlLoadingSubject() {
        return kmlLoadingSubject;
    }

	// Колбек для информирования об изменении загрузки KMLов
	interface KmlLoadingCompleted {
		void onKmlLoadingCompleted();
	}

	// Колбек для информирования об изменении загрузки KMLов
	private KmlLoadingCompleted kmlLoadingCompleted = null;

    // Список kml, в которые могут производиьсЯ поиск в режиме карты
    private ArraySet<Integer> searchableKmls = new ArraySet<>(Arrays.asList(
            R.raw.transport_hubs, // Транспортные узлы
            R.raw.mkgd // Метро и МКЖД
    ));

    // проверка, входит ли маркер в статические слои, на которых будет производиться поиск
    public boolean searchMarkerInStaticLayers(Marker marker) {
        // Only layers whose resource id is in searchableKmls are checked; a marker on any other
        // static layer gives false.
        for (Map.Entry<Integer, KmlLayer> kml : kmlLayerHashMap.entrySet()) {
            if (searchableKmls.contains(kml.getKey())) {
                KmlLayer kmlLayer = kml.getValue();
                if (kmlLayer.containsMarker(marker)) {
                    return true;
                }
            }
        }
        return false;
    }

    // проверка, входит ли маркер в динамические слои
    public boolean searchMarkerInDynamic(Marker marker) {
        // Every dynamic layer is searched, with no filter like the one used for static layers.
        for (KmlLayer kmlLayer : kmlDynamicLayerHashMap.values()) {
            if (kmlLayer.containsMarker(marker)) {
                return true;
            }
        }
        return false;
    }

    // Динамические слои
    private HashMap<String, KmlLayer> kmlDynamicLayerHashMap = new HashMap<>();

    /**
     * Returns null for a resource that is not drawn, including one that is still being parsed.
     */
    KmlLayer getKmlLayer(@RawRes int resourceId) {
        return kmlLayerHashMap.get(resourceId);
    }

	/**
	 * Присваивает слушателя загруки KMLов
	 * @param kmlLoadingCompleted находящийся в работе слушатель загрузки KMLов
	 */
	void setKmlLoadingCompleted(final KmlLoadingCompleted kmlLoadingCompleted) {
		this.kmlLoadingCompleted = kmlLoadingCompleted;
	}

	/**
	 * Увеличивает счетчик загрузки
	 */
	private void beginKmlLoading() {
		final int count = kmlLoadingCount.incrementAndGet();
		Timber.d("kmlLoading %d", count);

		kmlLoadingSubject.onNext(count > 0);
	}

	/**
	 * Уменьшает счетчик загрузки
	 */
	private void endKmlLoading() {
		// The listener below is called after every finished load, not only when the count reaches
		// zero, so it cannot assume all loading is done.
		final int count = kmlLoadingCount.decrementAndGet();
		Timber.d("kmlLoading %d", count);

		kmlLoadingSubject.onNext(count > 0);

		// информирует слушателя о завершении загрузки
		if(kmlLoadingCompleted != null) {
			kmlLoadingCompleted.onKmlLoadingCompleted();
		}
	}

    /**
     * Добавляет KML - файл
     *
     * @param mContext    Context
     * @param mMap        GoogleMap
     * @param kmlResource resource Id файла
     */
    Subscription addKmlFileToMapFromResource(final Context mContext, final GoogleMap mMap, final ClusterManager<MGTClusterItem> clusterManager, @RawRes final int kmlResource) {
        // Returns null without starting a load here and for an already requested resource, so
        // callers must accept a null Subscription.
        if (mContext == null) {
            Timber.wtf("context == null");
			return null;
        }

		// These three resources are drawn without clustering: the layer gets a null cluster
		// manager instead of clusterManager.
		final boolean skipClustering = kmlResource == R.raw.mkgd
				|| kmlResource == R.raw.suburban
				|| kmlResource == R.raw.transport_hubs;

		// The check and the insert share one lock so two calls for the same id cannot both start a
		// load.
		synchronized(addedKml) {
			if (addedKml.contains(kmlResource)) {
				return null;
			}
			addedKml.add(kmlResource);
		}

		// Paired with the endKmlLoading calls in the success and error callbacks below.
		beginKmlLoading();

		return Observable
				.fromCallable(() -> {
					try {
						final KmlParser kmlParser;
						if (kmlParserHashMap.containsKey(kmlResource)) {
							// используется кеш
							kmlParser = kmlParserHashMap.get(kmlResource);
						} else {
							Timber.d("parseKmlFromResource %d ...", kmlResource);
							kmlParser = KmlLayer.parseKmlFromResource(kmlResource, mContext);
							Timber.d("parseKmlFromResource %d done.", kmlResource);

							kmlParserHashMap.put(kmlResource, kmlParser);
						}

						return kmlParser;
					} catch (IOException | XmlPullParserException e) {
						// A rethrown parse failure ends the Observable with an error, which
						// reaches the second subscribe callback.
						throw e;
					}
				})
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						kmlParser -> {
							// Runs on the main thread because of observeOn, as the layer adds
							// objects to the map.
							try {
								if (kmlLayerHashMap.containsKey(kmlResource)) {
									// слои уже отрисованы
									return;
								}

								Timber.d("addLayerToMap %d ...", kmlResource);
								final KmlLayer kmlLayer = new KmlLayer(mMap, kmlParser, mContext, skipClustering ? null : clusterManager);
								kmlLayer.addLayerToMap();

								kmlLayerHashMap.put(kmlResource, kmlLayer);
								addedKml.add(kmlResource);

								Timber.d("addLayerToMap %d done.", kmlResource);
							} catch (IOException | XmlPullParserException e) {
								// ошибка добавления
								Timber.e(e, "addLayerToMap %d error", kmlResource);
								// Clearing the id lets a later call retry this resource.
								addedKml.remove(kmlResource);
							}

							// Reached after both a successful draw and a caught drawing error.
							endKmlLoading();
						},
						throwable -> {
							// A parse failure also clears the id so the resource can be requested
							// again.
							addedKml.remove(kmlResource);
							Timber.e(throwable, "kml parse error");

							endKmlLoading();
						}
				);
    }

    /**
     * Because toMap waits for the source to complete, the sync pass runs once, after the source
     * completes, over every emitted KMLData keyed by id; if an id repeats, the later item replaces
     * the earlier one.
     */
    Subscription synchronizeKmlList(final Context mContext,
                            final GoogleMap mMap,
                            final ClusterManager<MGTClusterItem> clusterManager,
                            final Observable<List<KMLData>> kml)
    {
        if (mContext == null) {
            Timber.wtf("context == null");
			return null;
        }

        // Matched by endKmlLoading in both subscribe callbacks.
        beginKmlLoading();

		return kml
				.subscribeOn(Schedulers.computation())
				.observeOn(AndroidSchedulers.mainThread())
				.flatMapIterable(list -> list)
				.toMap(kmlData -> kmlData.getKml().id())
				.subscribe(
						kmls -> {
							// Удаляем, если данных больше нет на сервере или слой скрыт
							List<String> tmpList = new ArrayList<String>(kmlDynamicLayerHashMap.keySet());
							for (String idInHash : tmpList) {
								// A layer stays if its id is still present and visible; its entry
								// is then dropped from kmls so the add loop will not draw it
								// twice. Example: drawn {a, b}, received {a visible, c visible}: a
								// stays, b is removed, c is added.
								if (kmls.containsKey(idInHash) && kmls.get(idInHash).isVisible()){
									kmls.remove(idInHash);
								} else {
									final KmlLayer kmlLayer = kmlDynamicLayerHashMap.get(idInHash);
									kmlLayer.removeLayerFromMap();
									kmlDynamicLayerHashMap.remove(idInHash);
									Timber.d("removed Layer from Map %s done.", idInHash);
								}
							}
							// Добавляем, если данных еще нет, но на сервере есть
							for(KMLData kmlData : kmls.values()) {
								if (kmlData.isVisible()) {
									final String id = kmlData.getKml().id();
									try {
										Timber.d("addLayerToMap %s - %s ...", id, kmlData.getKml().name());
										final InputStream is = new ByteArrayInputStream(kmlData.getKml().kml_content().get().getBytes());
										// Dynamic layers are always clustered, unlike the three
										// static resources.
										final KmlLayer kmlLayer = new KmlLayer(mMap, is, mContext, clusterManager);
										kmlLayer.addLayerToMap();

										kmlDynamicLayerHashMap.put(id, kmlLayer);
										Timber.d("addLayerToMap %s - %s done.", id, kmlData.getKml().name());
									} catch (IOException | XmlPullParserException e) {
										// ошибка добавления
										Timber.e(e, "addLayerToMap %s error", id);
									}
								}
							}
							endKmlLoading();
						},
						throwable -> {
							Timber.e(throwable, "kml parse error");
							endKmlLoading();
						}
				);
    }

    /**
     * Метод для удаления слоя с карты из памяти
     */
    void removeKmlLayerFromMap(@RawRes final int kmlResourceId) {
		synchronized(addedKml) {
			// A resource that is recorded but not yet drawn is left alone, so its pending load
			// still draws it.
			if (addedKml.contains(kmlResourceId)) {
				if (kmlLayerHashMap.containsKey(kmlResourceId)) {
					// The begin/end pair updates the subject and calls the listener, as for a
					// load.
					beginKmlLoading();

					final KmlLayer kmlLayer = kmlLayerHashMap.get(kmlResourceId);
					kmlLayer.removeLayerFromMap();

					kmlLayerHashMap.remove(kmlResourceId);
					addedKml.remove(kmlResourceId);

					endKmlLoading();
				}
			}
		}
	}
}
