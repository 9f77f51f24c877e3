/*
 * Retrieves server-side settings as three Observables: the settings object, a news URL string and
 * the URL config.
 */
package com.torvifen.mosgortrans.data;

import com.torvifen.mosgortrans.data.model.Settings;
import com.torvifen.mosgortrans.data.model.URLConfig;

import rx.Observable;

/**
 * Настройки (с сервера)
 */
public interface ISettingsInteractor {

    Observable<Settings> getSettings();

    Observable<String> getNewsUrl();

	Observable<URLConfig> getUrlConfig();

}
