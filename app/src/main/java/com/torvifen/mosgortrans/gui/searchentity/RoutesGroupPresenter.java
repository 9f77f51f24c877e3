/*
 * Handles a pick on the route group screen. It records the entity in history through the
 * interactor taken from the injected data provider, then asks the bound view, if there is one, to
 * show it.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IHistoryInteractor;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.gui.framework.Presenter;

import javax.inject.Inject;

public class RoutesGroupPresenter extends Presenter<IRoutesGroupView> implements IRoutesGroupPresenter
{
	private IHistoryInteractor historyInteractor;

	@Inject
	public RoutesGroupPresenter(final DataProvider dataProvider)
	{
		Preconditions.checkNotNull(dataProvider);
		// The interactor is fetched once here and reused for every click.
		historyInteractor = dataProvider.localStateInteractor().history();
	}

	@Override
	public void entityWithIdClicked(final EntityWithId entityWithId)
	{
		// History is written before the view check, so a pick is recorded even when no view is
		// bound.
		historyInteractor.addToHistory(entityWithId);

		final IRoutesGroupView view = view();
		// view() can be null when no view is bound, and then the click has no visible effect.
		if (view == null)
		{
			return;
		}

		view.showEntityWithId(entityWithId);
	}
}
