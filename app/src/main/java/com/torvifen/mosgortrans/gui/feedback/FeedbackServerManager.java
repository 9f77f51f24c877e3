package com.torvifen.mosgortrans.gui.feedback;

import com.torvifen.mosgortrans.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client of the feedback HTTP server: Constants.feedbackURL in developer mode,
 * Constants.prodFeedbackURL otherwise. The URL is read on every call, so a changed setting applies
 * to the next request.
 */
public final class FeedbackServerManager {

    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .readTimeout(Constants.Timeouts.Read, TimeUnit.SECONDS)
            .writeTimeout(Constants.Timeouts.Read, TimeUnit.SECONDS)
            .build();

    private FeedbackServerManager() {
    }

    public static FeedbackAPI getFeedbackAPI(boolean devMode) {
        return new Retrofit.Builder()
                .baseUrl(devMode ? Constants.feedbackURL : Constants.prodFeedbackURL)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(FeedbackAPI.class);
    }
}
