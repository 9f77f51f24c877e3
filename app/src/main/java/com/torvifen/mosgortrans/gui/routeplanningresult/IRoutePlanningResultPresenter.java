/*
 * Declares presenter operations for the route planning result screen: accepting a planning object
 * or its JSON text, showing several plans or one plan in an activity, and serializing a planning.
 */
package com.torvifen.mosgortrans.gui.routeplanningresult;

import android.app.Activity;

import com.torvifen.mosgortrans.data.model.RoutePlan;
import com.torvifen.mosgortrans.data.model.RoutePlanning2;

import java.util.List;

public interface IRoutePlanningResultPresenter {
	
	void setRoutePlanning(RoutePlanning2 routePlanning);
	
	void setRoutePlanningJson(String json);
	
	void showRoutePlans(Activity activity, RoutePlanning2 routePlanning, List<RoutePlan> result, int position);
	
	void showRoutePlan(Activity activity, RoutePlanning2 routePlanning);
	
	String serialize(RoutePlanning2 routePlanning);
	
}
