/*
 * Immutable, Gson-mapped timetable for one station and route, with current schedule and time
 * markers, its schedule parts and a message.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Value.Immutable
@Gson.TypeAdapters
public interface Schedule
{
	public Route route();

	public Integer curr_schedule();

	public Integer curr_time();

	public Integer station_id();

	public Integer region();

	/**
	 * Each SchedulePart pairs a days value with its list of times.
	 */
	public List<SchedulePart> all();

	public String message();
}
