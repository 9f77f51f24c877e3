/*
 * Immutable request options for route search, with generated Gson adapters. The intermediate
 * point, handicapped flag and tickets may be absent.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import java.util.Set;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface RouteOptions
{
  Boolean need_points();

  Optional<Coords> intermediate_point();

  Set<Integer> restrict_transport();

  Integer max_walk();

  Optional<Boolean> handicapped();

  Optional<Long> tickets();

  Integer date();
}
