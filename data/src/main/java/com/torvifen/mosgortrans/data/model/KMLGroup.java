/*
 * An immutable id and name pair with generated Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface KMLGroup
{
  String id();

  String name();
}
