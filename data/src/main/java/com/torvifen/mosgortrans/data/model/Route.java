/*
 * An immutable route direction record. It has a nested helper that folds route and direction ids
 * into one integer key.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface Route
{
  Integer route_id();

  String name();

  Integer transport_type();

  String dir_name();

  Integer dir_id();

  List<Integer> other_dirs();

  List<String> other_dir_names();

  Integer region();

  class PK {
    public static Integer getUniqueKey(Route route) {
      // route_id plus dir_id times 10000000. For example, route 123 with direction 2 gives
      // 20000123. The key stays distinct only while route_id is below 10000000, and int arithmetic
      // overflows once dir_id exceeds 214.
      return route.route_id() + route.dir_id() * 10000000;
    }
  }
}
