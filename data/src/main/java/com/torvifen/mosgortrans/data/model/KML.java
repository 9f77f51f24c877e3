/*
 * An immutable KML layer record. Immutables generates its implementation and Gson adapters. Only
 * kml_content may be absent.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface KML {
  String id();

  String name();

  String map_icon();

  String list_icon();

  Optional<String> kml_content();

  boolean is_actual();

  String groupName();
}
