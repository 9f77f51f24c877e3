/*
 * Pairs a chosen route plan with optional alternative plans and the optional planning input that
 * produced them.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.List;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface RoutePlanWithPlanning
{
  RoutePlan routePlan();

  Optional<List<RoutePlan>> routePlans();

  Optional<RoutePlanning2> routePlanning();
}
