/*
 * An immutable id with an integer updated value, read and written through generated Gson adapters.
 */
package com.torvifen.mosgortrans.data.model;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface KmlId
{
  String id();

  Integer updated();
}
