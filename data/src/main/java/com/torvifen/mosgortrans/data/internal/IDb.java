/*
 * Combines the history, favorites, alarm-state and KML-data contracts into one database type and
 * adds a clear operation with no arguments.
 */
package com.torvifen.mosgortrans.data.internal;

import com.torvifen.mosgortrans.data.IAlarmStateInteractor;
import com.torvifen.mosgortrans.data.IFavoritesInteractor;
import com.torvifen.mosgortrans.data.IHistoryInteractor;
import com.torvifen.mosgortrans.data.IKMLDataInteractor;

public interface IDb extends IHistoryInteractor, IFavoritesInteractor, IAlarmStateInteractor, IKMLDataInteractor
{
    void clear();
}
