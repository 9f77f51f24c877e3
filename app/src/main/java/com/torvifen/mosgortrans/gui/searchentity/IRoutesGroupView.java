/*
 * Lets the presenter hand the picked entity back to the view to act on.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.torvifen.mosgortrans.data.model.EntityWithId;

public interface IRoutesGroupView
{
	void showEntityWithId(final EntityWithId entityWithId);
}
