/*
 * Answers route-plan requests by passing them straight to a database service, held in a single
 * instance shared across the process.
 */
package com.torvifen.mosgortrans.wear.data.model.route;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.wear.data.db.IDatabaseService;

import java.util.List;

import rx.Observable;

public class RoutePlanDataModelImpl implements IRoutePlanDataModel {

    /**
     * The field is volatile so that a thread that sees a non-null reference also sees the
     * constructed object's mDatabase.
     */
    private static volatile RoutePlanDataModelImpl sInstance;
    private IDatabaseService mDatabase;

    private RoutePlanDataModelImpl(IDatabaseService db) {
        mDatabase = db;
    }

    /**
     * Only the db from the first call is kept. Later calls return the existing instance and ignore
     * their argument, even if it is a different service.
     */
    public static RoutePlanDataModelImpl getInstance(IDatabaseService db){
        if(sInstance == null){
            synchronized (RoutePlanDataModelImpl.class){
                if (sInstance == null){
                    sInstance = new RoutePlanDataModelImpl(db);
                }
            }
        }
        return sInstance;
    }

    @Override
    public Observable<List<RoutePlan>> getRoutePlans() {
        return mDatabase.getRoutePlans();
    }
}
