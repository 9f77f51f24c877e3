/*
 * Feeds a RecyclerView with one row per route plan. onCreateViewHolder inflates the row layout and
 * stores the parent's context, which onBindViewHolder later uses to load the arrow drawable, so
 * creation must come before binding. Each bind fills a nested horizontal icon list, a whole-number
 * price and a duration string taken from RoutePlanHelper, and forwards row clicks to the listener
 * given at construction.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torvifen.mosgortrans.R;
import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.gui.routeplanningresult.model.RoutePlanHelper;

import java.util.List;

public class RoutePlanAdapter extends RecyclerView.Adapter<RoutePlanAdapter.ViewHolder> {
	
	/**
	 * Kept as passed in; bind positions index straight into it.
	 */
	private List<RoutePlan> data;
	
	
	private OnRoutePlanClickListener routePlanClickListener;
	
	/**
	 * Set from the parent on each onCreateViewHolder call.
	 */
	Context context;
	
	public static class ViewHolder extends RecyclerView.ViewHolder {
		
		@Bind(R.id.title)
		TextView title;
		
		@Bind(R.id.transport_icon_list)
		RecyclerView transportIconList;
		
		@Bind(R.id.cost)
		TextView cost;
		
		@Bind(R.id.across_figures)
		TextView acrossFigures;
		
		@Bind(R.id.img_more)
		ImageView imgMore;
		
		@Bind(R.id.total_hours)
		TextView totalTime;
		
		Context context;
		
		View itemView;
		
		public ViewHolder(View v, Context context) {
			super(v);
			
			this.context = context;
			this.itemView = v;
			
			// Binding must run before the icon list is configured, or transportIconList would
			// still be null.
			ButterKnife.bind(this, v);
			final LinearLayoutManager horizontalLayoutManager
					= new LinearLayoutManager(v.getContext(), LinearLayoutManager.HORIZONTAL, false);
			transportIconList.setLayoutManager(horizontalLayoutManager);
			// With nested scrolling off, the inner icon row does not join the outer list's
			// scrolling.
			transportIconList.setNestedScrollingEnabled(false);
		}
		
	}
	
	public RoutePlanAdapter(List<RoutePlan> result, OnRoutePlanClickListener callback) {
		
		this.data = result;
		this.routePlanClickListener = callback;
		
	}
	
	@Override
	public RoutePlanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		context = parent.getContext();
		View v =
				LayoutInflater.from(context)
						.inflate(R.layout.item_router_body, parent, false);
		
		RoutePlanAdapter.ViewHolder vh = new RoutePlanAdapter.ViewHolder(v, context);
		return vh;
	}
	
	@Override
	public void onBindViewHolder(final RoutePlanAdapter.ViewHolder holder, int position) {
		final RoutePlan routePlan = data.get(position);
		holder.title.setVisibility(View.GONE);
		// The lambda captures this position's plan, so a recycled holder reports whichever plan
		// was bound last.
		holder.itemView.setOnClickListener(view -> routePlanClickListener.onRoutePlanClick(routePlan));
		
		final RouteTransportIconAdapter transportIconAdapter;
		List<Integer> routesIcon = RoutePlanHelper.getTransportIcons(routePlan);
		// A new icon adapter is built on every bind.
		transportIconAdapter = new RouteTransportIconAdapter(routesIcon, null);
		holder.transportIconList.setAdapter(transportIconAdapter);
		
		Double price = routePlan.price();
		// Infinite, NaN or -1 prices show as 0; %.0f rounds the rest to whole units, so 42.6
		// prints as 43.
		if(price.isInfinite() || price.isNaN() || price == -1) {
			price = 0D;
		}
		holder.cost.setText(String.format("%.0f", price));
		
		holder.imgMore.setImageDrawable(context.getResources().getDrawable(R.drawable.arrows));
		
		long days = RoutePlanHelper.getTimeDays(routePlan);
		long hours = RoutePlanHelper.getTimeHours(routePlan);
		long minutes = RoutePlanHelper.getTimeMinutes(routePlan);
		long seconds = RoutePlanHelper.getTimeSeconds(routePlan);
		
		// Only nonzero units are appended, days first: 0 days, 1 hour, 5 minutes and 0 seconds
		// give the hours text followed by the minutes text, and an all-zero duration leaves the
		// view empty.
		final StringBuilder timeResult = new StringBuilder();
		final Context itemContext = holder.context;
		if(days > 0) {
			timeResult.append(itemContext.getString(R.string.text_time_days, days));
		}
		
		if(hours > 0) {
			timeResult.append(itemContext.getString(R.string.text_time_hours, hours));
		}
		
		if(minutes > 0) {
			timeResult.append(itemContext.getString(R.string.text_time_minutes, minutes));
		}
		
		if(seconds > 0) {
			timeResult.append(itemContext.getString(R.string.text_time_seconds, seconds));
		}
		
		
		holder.totalTime.setText(timeResult.toString());
		
	}
	
	@Override
	public int getItemCount() {
		// A null list reports zero rows instead of failing.
		return data != null ? data.size() : 0;
	}
	
	/**
	 * Called with the plan of a tapped row; the adapter calls it without a null check, so the
	 * listener passed to the constructor must be non-null.
	 */
	interface OnRoutePlanClickListener {
		void onRoutePlanClick(RoutePlan route);
	}
}
