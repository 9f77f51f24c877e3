/*
 * An immutable point-of-interest record with position, region, address and type codes, read
 * through generated Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface POI
{
  Integer id();

  String name();

  Coords pos();

  Integer region();

  String address();

  Integer type();

  List<String> types();

  String icon();
}
