/*
 * Converts WalkPlan values to and from JSON for Gson, serving only WalkPlan and ImmutableWalkPlan
 * requests. At construction, each adapter resolves Gson adapters for the Coords points, the Double
 * distance and the two BikeLeaseStation fields, and reuses them in both directions. Writing emits
 * points as an array, then distance, then each station only when it is present or when nulls are
 * serialized. Reading sends each name, by first letter, into an ImmutableWalkPlan builder, skips
 * unknown names, and builds after the object closes.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

@SuppressWarnings({"all"})
public final class GsonAdaptersWalkPlan implements TypeAdapterFactory {

  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // A null result lets Gson fall back to its other factories for every other type.
    return WalkPlanTypeAdapter.adapts(type)
        ? (TypeAdapter<T>) new WalkPlanTypeAdapter(gson)
        : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersWalkPlan(WalkPlan)";
  }

  private static class WalkPlanTypeAdapter extends TypeAdapter<WalkPlan> {

    static boolean adapts(TypeToken<?> type) {
      return WALK_PLAN_ABSTRACT.equals(type)
          || WALK_PLAN_IMMUTABLE.equals(type);
    }
    
    private static final TypeToken<WalkPlan> WALK_PLAN_ABSTRACT = TypeToken.get(WalkPlan.class);
    private static final TypeToken<ImmutableWalkPlan> WALK_PLAN_IMMUTABLE = TypeToken.get(ImmutableWalkPlan.class);
    
    WalkPlanTypeAdapter(Gson gson) {
      // These lookups happen once per adapter instance, so Gson must be able to supply adapters
      // for Coords, Double and BikeLeaseStation at this point.
      this.pointsTypeAdapter = gson.getAdapter(POINTS_TYPE_TOKEN);
      this.distanceTypeAdapter = gson.getAdapter(DISTANCE_TYPE_TOKEN);
      this.orig_stationTypeAdapter = gson.getAdapter(ORIG_STATION_TYPE_TOKEN);
      this.dest_stationTypeAdapter = gson.getAdapter(DEST_STATION_TYPE_TOKEN);
    }

    @Override
    public void write(JsonWriter out, WalkPlan value) throws IOException {
      if (value == null) {
        out.nullValue();
      }
      else {
        writeWalkPlan(out, value);
      }
    }
    
    @Override
    public WalkPlan read(JsonReader in) throws IOException {
      // A JSON null maps to a null WalkPlan, mirroring how write handles a null value.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readWalkPlan(in);
    }

    private void writeWalkPlan(JsonWriter out, WalkPlan instance) throws IOException {
      out.beginObject();
      {
        // The list is written as an array with no presence check, so the key always appears; an
        // empty list writes "points": [].
        List<Coords> pointsElements = instance.points();
        
        out.name("points");
        out.beginArray();
        for (Coords e : pointsElements) {
          pointsTypeAdapter.write(out, e);
        }
        out.endArray();
      }
      out.name("distance");
      // Distance goes through Gson's Double adapter with no presence check, so this key is also
      // always written.
      distanceTypeAdapter.write(out, instance.distance());
      {
        Optional<BikeLeaseStation> orig_stationOptional = instance.orig_station();
        // When a station is absent, its key is left out unless the writer serializes nulls, in
        // which case a JSON null is written. dest_station below follows the same rule.
        if (orig_stationOptional.isPresent()) {
          out.name("orig_station");
          BikeLeaseStation orig_stationValue = orig_stationOptional.get();
          orig_stationTypeAdapter.write(out, orig_stationValue);
        }
        else if (out.getSerializeNulls()) {
          out.name("orig_station");
          out.nullValue();
        }
      }
      {
        Optional<BikeLeaseStation> dest_stationOptional = instance.dest_station();
        if (dest_stationOptional.isPresent()) {
          out.name("dest_station");
          BikeLeaseStation dest_stationValue = dest_stationOptional.get();
          dest_stationTypeAdapter.write(out, dest_stationValue);
        }
        else if (out.getSerializeNulls()) {
          out.name("dest_station");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private WalkPlan readWalkPlan(JsonReader in) throws IOException {
      ImmutableWalkPlan.Builder builder = ImmutableWalkPlan.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableWalkPlan.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first letter groups the names; 'd' covers both distance and dest_station, which are
      // checked in that order. A name matching no case is skipped along with its whole value.
      switch (attributeName.charAt(0)) {
      case 'd':
        if ("distance".equals(attributeName)) {
          readInDistance(in, builder);
          return;
        }
        if ("dest_station".equals(attributeName)) {
          readInDest_station(in, builder);
          return;
        }
        break;
      case 'o':
        if ("orig_station".equals(attributeName)) {
          readInOrig_station(in, builder);
          return;
        }
        break;
      case 'p':
        if ("points".equals(attributeName)) {
          readInPoints(in, builder);
          return;
        }
        break;
      }
      in.skipValue();
    }

    private final TypeAdapter<Coords> pointsTypeAdapter;
    private static final TypeToken<Coords> POINTS_TYPE_TOKEN = TypeToken.get(Coords.class);

    private void readInPoints(JsonReader in, ImmutableWalkPlan.Builder builder) throws IOException {
      // Three JSON shapes are accepted. An array passes each element to addPoints in order, so [a,
      // b] gives addPoints(a) then addPoints(b). A JSON null adds nothing. Any other token is read
      // as a single Coords and added on its own.
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          Coords value = pointsTypeAdapter.read(in);
          builder.addPoints(value);
        }
        in.endArray();
      }
      else if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        Coords value = pointsTypeAdapter.read(in);
        builder.addPoints(value);
      }
    }

    private final TypeAdapter<Double> distanceTypeAdapter;
    private static final TypeToken<Double> DISTANCE_TYPE_TOKEN = TypeToken.get(Double.class);

    private void readInDistance(JsonReader in, ImmutableWalkPlan.Builder builder) throws IOException {
      // Unlike the stations, distance gets no null check here. A JSON null goes to the Double
      // adapter, and whatever that adapter returns is handed straight to the builder.
      Double value = distanceTypeAdapter.read(in);
      
      builder.distance(value);
    }

    private final TypeAdapter<BikeLeaseStation> orig_stationTypeAdapter;
    private static final TypeToken<BikeLeaseStation> ORIG_STATION_TYPE_TOKEN = TypeToken.get(BikeLeaseStation.class);

    private void readInOrig_station(JsonReader in, ImmutableWalkPlan.Builder builder) throws IOException {
      JsonToken t = in.peek();
      // A JSON null is consumed without calling the builder, so orig_station is left unset.
      // dest_station below reads the same way through its own adapter field.
      if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        BikeLeaseStation value = orig_stationTypeAdapter.read(in);
        builder.orig_station(value);
      }
    }

    private final TypeAdapter<BikeLeaseStation> dest_stationTypeAdapter;
    private static final TypeToken<BikeLeaseStation> DEST_STATION_TYPE_TOKEN = TypeToken.get(BikeLeaseStation.class);

    private void readInDest_station(JsonReader in, ImmutableWalkPlan.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      }
      else {
        BikeLeaseStation value = dest_stationTypeAdapter.read(in);
        builder.dest_station(value);
      }
    }

  }
}
