/*
 * An immutable region with its id, name, transport mask and bounding corners.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface Region
{
  Integer region_id();

  String name();

  Integer transport_mask();

  Coords left_top();

  Coords right_bottom();
}
