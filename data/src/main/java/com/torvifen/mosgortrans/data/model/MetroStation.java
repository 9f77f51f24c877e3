/*
 * An immutable metro station with its line id, coordinates and transfer ids, read through Gson.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface MetroStation
{
  String id();

  String name();

  Integer line();

  Coords location();

  List<String> transfers();
}
