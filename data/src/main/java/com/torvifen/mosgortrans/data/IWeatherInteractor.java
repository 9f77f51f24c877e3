/*
 * Gets the weather at given coordinates as an Observable of WeatherEntity.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Coords;
import com.torvifen.mosgortrans.data.model.WeatherEntity;

import rx.Observable;

public interface IWeatherInteractor {

    Observable<WeatherEntity> getWeatherByCoord(Coords coords);

}
