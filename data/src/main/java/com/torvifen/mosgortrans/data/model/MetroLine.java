/*
 * An immutable metro line record with its ordered stations and geometry, read through generated
 * Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface MetroLine
{
  Integer id();

  String color();

  String description();

  List<MetroStation> stations();

  String geometry();

  Integer subtype();

  String name();
}
