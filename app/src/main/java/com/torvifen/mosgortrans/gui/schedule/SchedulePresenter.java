/*
 * Loads one route's schedule at a station off the main thread and passes the result to whichever
 * view is bound. It also turns a map click into an activity result that carries the station's
 * JSON. The interactor and serializer both come from the DataProvider given at construction, and
 * the serializer is also handed to the activity to parse its extras. Each load registers its
 * subscription to be cancelled when the view unbinds, so later results are dropped.
 */
package com.torvifen.mosgortrans.gui.schedule;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.torvifen.mosgortrans.data.DataProvider;
import com.torvifen.mosgortrans.data.IScheduleInteractor;
import com.torvifen.mosgortrans.data.ISerialization;
import com.torvifen.mosgortrans.data.model.Station;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHolder;
import com.torvifen.mosgortrans.data.model.schedule.ScheduleHour;
import com.torvifen.mosgortrans.gui.framework.Presenter;
import com.torvifen.mosgortrans.util.LogUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SchedulePresenter extends Presenter<IScheduleView> implements ISchedulePresenter {

	@NonNull
	private IScheduleInteractor interactor;

	@NonNull
	private final ISerialization serialization;

	@Inject
	public SchedulePresenter(@NonNull DataProvider dataProvider) {
		Preconditions.checkNotNull(dataProvider);
		this.interactor = dataProvider.scheduleInteractor();
		this.serialization = dataProvider.serialization();
	}

	@Override
	public void searchStationById(int regionId, int stationId, int routeRegionId, int routeId, int dir, Date splittingTime) {

		// The interactor is queried with routeRegionId as the region on the IO scheduler;
		// everything after observeOn, including the mapping to ScheduleHolder, runs on the main
		// thread.
		Subscription sub = interactor.getRouteSchedule(routeRegionId, stationId, routeId, dir, splittingTime)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(() -> {
					// view() can be null once the view has unbound, so each callback checks it
					// before use.
					IScheduleView view = view();
					if (view != null)
						view.loadingStarted();
				})
				.map(result -> ScheduleHolder.mapToScheduleHolder(result))
				.doOnUnsubscribe(() -> LogUtils.debug("presenter", "Unsubscribe search"))
				.subscribe(scheduleHolder -> {
					LogUtils.info("presenter", scheduleHolder.toString());
					IScheduleView view = view();
					if (view != null)
						view.showResult(scheduleHolder);
				}, error -> {
					// The view receives only the error's message text; the full throwable is
					// logged.
					LogUtils.error("presenter", "", error);
					IScheduleView view = view();
					if (view != null)
						view.loadingFailed(error.getMessage());
				});
		// Cancelling on unbind stops delivery to an activity that is gone.
		unsubscribeOnUnbindView(sub);
	}

	@Override
	public void showOnMapClicked(Activity activity, String keyStation, Station station) {
		// positive result, finish activity with selected station json added
		Intent data = new Intent();
		// The caller picks the extra key; the station is written with the same serializer the
		// activity used to parse it.
		data.putExtra(keyStation, serialization.toJson(station));
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}

	@NonNull
	public ISerialization getSerialization() {
		return serialization;
	}

	private boolean scheduleItemsContainsHour(List<ScheduleHour> scheduleHours, int currentHour){
		// Linear scan that returns true at the first row whose hour equals currentHour, and false
		// for an empty list.
		for(ScheduleHour item: scheduleHours){
			if(item.hour == currentHour){
				return true;
			}
		}
		return false;
	}
}
