/*
 * An immutable link between two coordinates. The via point between them is optional.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;

import org.immutables.gson.Gson;
import org.immutables.value.Value;

@Gson.TypeAdapters
@Value.Immutable
public interface MgtLink
{
  Coords from();

  Coords to();

  Optional<Coords> via();
}
