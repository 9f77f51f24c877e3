/*
 * An immutable arrival reminder. It holds the start and end of an hour/minute window, a reminder
 * time, an enabled flag, and the schedule, routes and station kept as JSON strings.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface Reminder
{
  String id();

  String title();

  int arrivalStartTimeHour();

  int arrivalStartTimeMinute();

  int arrivalEndTimeHour();

  int arrivalEndTimeMinute();

  int reminderTime();

  String scheduleJson();

  String routesJson();

  String stationJson();

  boolean enabled();
}
