/*
 * Callback through which a view reports that the user picked an entity from a list.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.torvifen.mosgortrans.data.model.EntityWithId;

public interface IRoutesGroupPresenter
{
	void entityWithIdClicked(final EntityWithId entityWithId);
}
