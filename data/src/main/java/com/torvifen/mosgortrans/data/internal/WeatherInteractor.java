/*
 * Fetches weather for a coordinate by delegating directly to the Thrift client, which is set once
 * in the constructor; nothing is cached or logged here.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IWeatherInteractor;
import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.WeatherEntity;

import rx.Observable;

public class WeatherInteractor implements IWeatherInteractor {

    private final IThriftClient client;

    public WeatherInteractor(IThriftClient client) {
        this.client = client;
    }

    @Override
    public Observable<WeatherEntity> getWeatherByCoord(Coords coords) {
        return client.get_weather_by_coord(coords);
    }

}
