package com.torvifen.mosgortrans.push;

import android.content.Context;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.torvifen.mosgortrans.App;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IPreferencesInteractor;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Registers the device for GCM pushes. The token is fetched off the main thread and stored with
 * setPushToken, so that a reminder saved later carries it as its device_id. A changed token is
 * also written into the locally stored alarms.
 */
public class PushServiceManager {

    private PushServiceManager() {
    }

    public static void startRegistrationService(Context context) {
        final Context appContext = context.getApplicationContext();
        final DataProvider dataProvider = App.get(appContext).feather().instance(DataProvider.class);
        final String senderId = appContext.getString(R.string.gcm_defaultSenderId);

        Observable.fromCallable(() -> InstanceID.getInstance(appContext)
                        .getToken(senderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE))
                .subscribeOn(Schedulers.io())
                .subscribe(token -> {
                    IPreferencesInteractor preferences = dataProvider.localStateInteractor().preferences();
                    if (!token.equals(preferences.getPushToken())) {
                        Timber.d("PUSH new token stored");
                        preferences.setPushToken(token);
                        dataProvider.alarmInteractor().updateDeviceId(token);
                    }
                }, e -> Timber.e(e, "PUSH token registration failed"));
    }
}
