/*
 * Declares what a route planning result view offers its presenter: departure and arrival times,
 * point titles, loading progress and failure, a plan list, a single plan or an empty state, plus
 * closing and user notices.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlans;
import com.torvifen.mosgortrans.gui.framework.IView;

public interface IRoutePlanningResultView extends IView {
	
	void showDepartureTime(int hours, int seconds, int month, int day, int year);
	
	void showArrivalTime(int hours, int seconds, int month, int day, int year);
	
	void showTimeNow();
	
	void showDeparturePointTitle(String departPointTitle);
	
	void showIntermediatePointTitle(String intermediatePointTitle);
	
	void showDestinationTitle(String destinationTitle);
	
	void loadingStarted();
	
	void loadingFailed(String error);
	
	/**
	 * One overload takes the whole plan collection, the other a single plan.
	 */
	void showResult(RoutePlans result);
	
	void showResult(RoutePlan plan);
	
	void showEmpty();
	
	void close();
	
	void showNotify(String message);
	
}
