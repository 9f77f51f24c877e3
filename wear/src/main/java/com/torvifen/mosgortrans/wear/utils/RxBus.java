package com.torvifen.mosgortrans.wear.utils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus. Events may be posted from any thread; subscribers get them on the main
 * thread, and only those posted after they registered.
 */
public class RxBus {

    private static RxBus sInstance;

    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static synchronized RxBus getInstance() {
        if (sInstance == null) {
            sInstance = new RxBus();
        }
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Subscription register(Class<T> eventClass, Action1<T> onEvent) {
        return mBus.ofType(eventClass)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onEvent);
    }
}
