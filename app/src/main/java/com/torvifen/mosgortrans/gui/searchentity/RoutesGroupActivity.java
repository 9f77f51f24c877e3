/*
 * Shows a list of routes passed in as JSON and returns the one the user picks to the calling
 * activity. startActivityForResult puts the JSON in an extra; onCreate turns each route into a
 * ROUTE-type EntityWithId that carries the serialized route, and fills the adapter. A click goes
 * to the presenter, which records history and calls back showEntityWithId. That method writes the
 * entity as JSON under ROUTE_EXTRA, sets RESULT_OK and finishes the activity. Both injected fields
 * must be set before onCreate uses them.
 */
package com.torvifen.mosgortrans.gui.searchentity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.EntityType;
import com.torvifen.mosgortrans.data.model.EntityWithId;
import com.torvifen.mosgortrans.data.model.ImmutableEntityWithId;
import com.torvifen.mosgortrans.data.model.Route;
import com.torvifen.mosgortrans.gui.framework.BaseActivity;
import com.torvifen.mosgortrans.gui.framework.adapter.EntityWithIdAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class RoutesGroupActivity extends BaseActivity
		implements EntityWithIdAdapter.ClickListener, IRoutesGroupView
{
	/**
	 * Public key under which the caller reads the picked entity as JSON from the result intent.
	 */
	public static final String ROUTE_EXTRA = "route_extra";
	/**
	 * Private key for the input JSON; only startActivityForResult below writes it.
	 */
	private static final String ROUTES_LIST_EXTRA = "routes_list_extra";

	@Inject
	private RoutesGroupPresenter presenter;

	@Inject
	private DataProvider dataProvider;

	@Bind(R.id.route_list)
	RecyclerView routeList;

	private EntityWithIdAdapter routeAdapter;

	/**
	 * The caller gets the pick back in its onActivityResult with this requestCode.
	 */
	public static void startActivityForResult(final Activity activity,
	                                          final int requestCode,
	                                          final String routesJson)
	{
		Intent intent = new Intent(activity, RoutesGroupActivity.class);
		intent.putExtra(ROUTES_LIST_EXTRA, routesJson);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fails fast if injection gave no provider, since deserializing the input and building the
		// result both need it.
		Preconditions.checkNotNull(dataProvider);
		setContentView(R.layout.activity_routes_group);
		// Must run after setContentView, because the toolbar is looked up in the inflated layout;
		// the empty title set next then clears the toolbar's caption.
		setUpToolbar();
		setTitle("");
		ButterKnife.bind(this);
		// Binding here lets the presenter call showEntityWithId when an item is clicked.
		presenter.bindView(this);

		ISerialization serialization = dataProvider.serialization();
		routeAdapter = new EntityWithIdAdapter(this, serialization, this, false);
		routeList.setAdapter(routeAdapter);
		List<EntityWithId> entities = new ArrayList<>();
		List<Route> routes;
		String routesJson = getIntent().getStringExtra(ROUTES_LIST_EXTRA);
		// A missing or empty extra leaves the entity list empty, so the screen shows no items.
		if (!TextUtils.isEmpty(routesJson))
		{
			routes = serialization.toRoutesList(routesJson);
			for (Route route : routes)
			{
				// The id is the route's unique key narrowed to int, and points stay empty. json
				// holds the whole serialized route, so the returned entity still carries it.
				entities.add(ImmutableEntityWithId.builder()
						.id(Route.PK.getUniqueKey(route).intValue())
						.name(route.name())
						.points(new ArrayList<>())
						.type(EntityType.ROUTE)
						.json(serialization.toJson(route))
						.build());
			}
		}

		routeAdapter.addAll(entities);
	}

	private void setUpToolbar(){
		toolbar = (Toolbar) ButterKnife.findById(this, R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			// The up arrow is handled in onOptionsItemSelected as a back press, so it behaves like
			// the back key.
			ab.setDisplayHomeAsUpEnabled(true);
		}
	}

	Toolbar toolbar;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	@Override
	protected String getAnalyticScreenName()
	{
		return null;
	}


	@Override
	public void onEntityWithIdClicked(final EntityWithId entityWithId)
	{
		presenter.entityWithIdClicked(entityWithId);
	}

	@Override
	public void showEntityWithId(final EntityWithId entityWithId)
	{
		// The result is the clicked entity, not a Route; its json field holds the route serialized
		// in onCreate.
		Intent intent = new Intent();
		intent.putExtra(ROUTE_EXTRA, dataProvider.serialization().toJson(entityWithId));
		setResult(RESULT_OK, intent);
		finish();
	}
}
