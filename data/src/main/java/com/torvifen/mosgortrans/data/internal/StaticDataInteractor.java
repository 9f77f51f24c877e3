/*
 * Fetches static map data inside a bounding box through the Thrift client, always asking only for
 * the POIS type with fixed transport types, and logs each result and any error at debug level.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IStaticDataInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.ImmutableStaticDataOptions;
import com.torvifen.mosgortrans.data.model.StaticData;
import com.torvifen.mosgortrans.data.model.StaticDataOptions;
import com.torvifen.mosgortrans.data.model.StaticDataTypes;

import rx.Observable;

import timber.log.Timber;

public class StaticDataInteractor implements IStaticDataInteractor {

    private IThriftClient client;

    public StaticDataInteractor(IThriftClient client) {
        this.client = client;
    }

    @Override
    public Observable<StaticData> getStaticDataByBoundingBox(Coords left_top, Coords right_bottom) {
        // The options are rebuilt on every call and never depend on the caller, so only the two
        // corners differ between requests.
        StaticDataOptions search_options = ImmutableStaticDataOptions
                .builder()
                .types(StaticDataTypes.POIS.getValue())
                .transport_types(127)
                .build();
        // The logging operators only observe, so errors still reach the subscriber.
        return client.get_staticdata_by_bounding_box(left_top, right_bottom, search_options)
                .doOnNext(staticData -> Timber.d(staticData.toString()))
                .doOnError(throwable -> Timber.d(throwable, throwable.getMessage()));
    }
}
