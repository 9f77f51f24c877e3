/*
 * One immutable leg of a route plan: distance, flags, stops, transport, time, point geometry and
 * alternative routes.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface RoutePart
{
  Integer distance();

  Integer flags();

  List<StationInfo> stops();

  Route transport();

  Integer time();

  List<Coords> points();

  List<Route> alts();

  String routepart_desc();
}
