/*
 * Callback invoked with the entity model of a clicked route item.
 */
package com.torvifen.mosgortrans.wear.ui.favorite;

import com.torvifen.mosgortrans.data.wearable.model.EntityWithIdModel;

public interface OnRouteItemClickListener {
    void onRouteItemClicked(EntityWithIdModel entityWithIdModel);
}
