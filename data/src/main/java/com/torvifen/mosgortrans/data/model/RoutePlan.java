/*
 * An immutable route plan with totals for walking, transfers, time and price, plus its ordered
 * parts.
 */
package com.torvifen.mosgortrans.data.model;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface RoutePlan
{
  Integer walk_length();

  Integer transfer_count();

  Integer time();

  Double price();

  List<RoutePart> parts();
}
