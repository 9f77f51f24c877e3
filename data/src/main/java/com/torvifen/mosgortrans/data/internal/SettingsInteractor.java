/*
 * Fetches app settings, the news URL and the URL configuration by passing each call straight to
 * the thrift client.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.ISettingsInteractor;
import com.torvifen.mosgortrans.data.model.OS;
import com.torvifen.mosgortrans.data.model.Settings;
import com.torvifen.mosgortrans.data.model.URLConfig;

import rx.Observable;

/**
 * Реализация получения настроек
 */
public class SettingsInteractor implements ISettingsInteractor {
    private IThriftClient client;

    public SettingsInteractor(IThriftClient client) {
        this.client = client;
    }

    @Override
    public Observable<Settings> getSettings() {
        return client.get_settings();
    }

    @Override
    public Observable<String> getNewsUrl() {
        return client.get_news_url();
    }

    /**
     * Получение списка урлов
     * @return список урлов
     */
    @Override
    public Observable<URLConfig> getUrlConfig() {
        // The platform is fixed to OS.Android, so callers cannot request another platform's URL
        // set.
        return client.get_url_config(OS.Android);
    }
}
