/*
 * Converts RoutePart values to and from JSON objects for Gson. When registered, the factory hands
 * out a RoutePartTypeAdapter only for the RoutePart and ImmutableRoutePart tokens. That adapter
 * fetches a delegate adapter for each field's type once, at construction, from the same Gson.
 * Writing emits every field in a fixed order, with the three list fields as arrays. Reading
 * accepts keys in any order, feeds each recognised one into an ImmutableRoutePart builder, skips
 * the rest, and builds the result once the object closes.
 */
package com.torvifen.mosgortrans.data.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

//@formatter:off
@SuppressWarnings({"all"})
public final class GsonAdaptersRoutePart implements TypeAdapterFactory {
  // Returns a new adapter only when the requested token equals one of the two RoutePart tokens.
  // Returning null for any other type lets Gson go on to its other factories. The cast holds
  // because adapts has just confirmed that T is RoutePart or ImmutableRoutePart.
  @SuppressWarnings("unchecked") // safe unchecked, we have exact match of types
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return RoutePartTypeAdapter.adapts(type) ? (TypeAdapter<T>) new RoutePartTypeAdapter(gson) : null;
  }
  @Override
  public String toString() {
    return "GsonAdaptersRoutePart(RoutePart)";
  }
  private static class RoutePartTypeAdapter extends TypeAdapter<RoutePart> {
    private static final TypeToken<RoutePart> ROUTE_PART_ABSTRACT = TypeToken.get(RoutePart.class);
    private static final TypeToken<ImmutableRoutePart> ROUTE_PART_IMMUTABLE = TypeToken.get(ImmutableRoutePart.class);
    private final TypeAdapter<Coords> pointsTypeAdapter;
    private static final TypeToken<Coords> POINTS_TYPE_TOKEN = TypeToken.get(Coords.class);
    private final TypeAdapter<Route> transportTypeAdapter;
    private static final TypeToken<Route> TRANSPORT_TYPE_TOKEN = TypeToken.get(Route.class);
    private final TypeAdapter<Route> altsTypeAdapter;
    private static final TypeToken<Route> ALTS_TYPE_TOKEN = TypeToken.get(Route.class);
    private final TypeAdapter<Integer> timeTypeAdapter;
    private static final TypeToken<Integer> TIME_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final TypeAdapter<Integer> distanceTypeAdapter;
    private static final TypeToken<Integer> DISTANCE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final TypeAdapter<StationInfo> stopsTypeAdapter;
    private static final TypeToken<StationInfo> STOPS_TYPE_TOKEN = TypeToken.get(StationInfo.class);
    private final TypeAdapter<Integer> flagsTypeAdapter;
    private static final TypeToken<Integer> FLAGS_TYPE_TOKEN = TypeToken.get(Integer.class);

    /**
     * Delegates are resolved eagerly, so the adapters for Coords, Route and StationInfo are
     * whatever this Gson has registered for those types. transportTypeAdapter and altsTypeAdapter
     * are looked up separately, but both are for Route.
     */
    RoutePartTypeAdapter(Gson gson) {
      this.pointsTypeAdapter = gson.getAdapter(POINTS_TYPE_TOKEN);
      this.transportTypeAdapter = gson.getAdapter(TRANSPORT_TYPE_TOKEN);
      this.altsTypeAdapter = gson.getAdapter(ALTS_TYPE_TOKEN);
      this.timeTypeAdapter = gson.getAdapter(TIME_TYPE_TOKEN);
      this.distanceTypeAdapter = gson.getAdapter(DISTANCE_TYPE_TOKEN);
      this.stopsTypeAdapter = gson.getAdapter(STOPS_TYPE_TOKEN);
      this.flagsTypeAdapter = gson.getAdapter(FLAGS_TYPE_TOKEN);
    }

    /**
     * Matching is by exact token equality, so a request for any other RoutePart subtype is not
     * served by this factory.
     */
    static boolean adapts(TypeToken<?> type) {
      return ROUTE_PART_ABSTRACT.equals(type) || ROUTE_PART_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, RoutePart value) throws IOException {
      // A null RoutePart becomes a JSON null rather than an empty object, and read mirrors this.
      if (value == null) {
        out.nullValue();
      } else {
        writeRoutePart(out, value);
      }
    }

    @Override
    public RoutePart read(JsonReader in) throws IOException {
      // Peeking first leaves the stream untouched when the value is an object, so readRoutePart
      // can open it itself.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readRoutePart(in);
    }

    /**
     * Fields are written in a fixed order: points, transport, alts, routepart_desc, time,
     * distance, stops, flags. The list getters are iterated directly, so each must return a
     * non-null list, and an empty list becomes []. Nested and boxed values go through their
     * delegate adapters, which decide how a null is written.
     */
    private void writeRoutePart(JsonWriter out, RoutePart instance) throws IOException {
      out.beginObject();
      List<Coords> pointsElements = instance.points();
      out.name("points");
      out.beginArray();
      for (Coords e : pointsElements) {
        pointsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("transport");
      transportTypeAdapter.write(out, instance.transport());
      List<Route> altsElements = instance.alts();
      out.name("alts");
      out.beginArray();
      for (Route e : altsElements) {
        altsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("routepart_desc");
      out.value(instance.routepart_desc());
      out.name("time");
      timeTypeAdapter.write(out, instance.time());
      out.name("distance");
      distanceTypeAdapter.write(out, instance.distance());
      List<StationInfo> stopsElements = instance.stops();
      out.name("stops");
      out.beginArray();
      for (StationInfo e : stopsElements) {
        stopsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("flags");
      flagsTypeAdapter.write(out, instance.flags());
      out.endObject();
    }

    /**
     * build() is called only after endObject, so every key, including a repeated one, has already
     * been passed to the builder.
     */
    private RoutePart readRoutePart(JsonReader in) throws IOException {
      ImmutableRoutePart.Builder builder = ImmutableRoutePart.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
        String attributeName = in.nextName();
        // Switching on the first letter narrows each name to at most two full comparisons. For
        // example, "time" takes case 't', fails the "transport" test and then matches "time". A
        // name whose first letter matches but whose full text does not, such as "type", breaks out
        // of the switch.
        switch (attributeName.charAt(0)) {
        case 'p':
          if ("points".equals(attributeName)) {
            readInPoints(in, builder);
            return;
          }
          break;
        case 't':
          if ("transport".equals(attributeName)) {
            readInTransport(in, builder);
            return;
          }
          if ("time".equals(attributeName)) {
            readInTime(in, builder);
            return;
          }
          break;
        case 'a':
          if ("alts".equals(attributeName)) {
            readInAlts(in, builder);
            return;
          }
          break;
        case 'r':
          if ("routepart_desc".equals(attributeName)) {
            readInRoutepart_desc(in, builder);
            return;
          }
          break;
        case 'd':
          if ("distance".equals(attributeName)) {
            readInDistance(in, builder);
            return;
          }
          break;
        case 's':
          if ("stops".equals(attributeName)) {
            readInStops(in, builder);
            return;
          }
          break;
        case 'f':
          if ("flags".equals(attributeName)) {
            readInFlags(in, builder);
            return;
          }
          break;
        default:
        }
        // Reached for every unrecognised key. Skipping its whole value, nested or not, leaves the
        // reader at the next name, so the loop in readRoutePart stays in step.
        in.skipValue();
    }

    /**
     * Accepts three shapes. An array has each element passed to addPoints. A JSON null is consumed
     * and adds nothing. A single bare value is read as one Coords and added as if it were a
     * one-element array. The alts and stops fields use the same pattern.
     */
    private void readInPoints(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          Coords value = pointsTypeAdapter.read(in);
          builder.addPoints(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Coords value = pointsTypeAdapter.read(in);
        builder.addPoints(value);
      }
    }

    /**
     * The delegate's result is handed to the builder as is, with no null check here, unlike the
     * list fields.
     */
    private void readInTransport(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      Route value = transportTypeAdapter.read(in);
      builder.transport(value);
    }

    private void readInAlts(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          Route value = altsTypeAdapter.read(in);
          builder.addAlts(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Route value = altsTypeAdapter.read(in);
        builder.addAlts(value);
      }
    }

    /**
     * nextString consumes a string token, or a number token as its text. Any other token,
     * including a JSON null, makes it throw IllegalStateException.
     */
    private void readInRoutepart_desc(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      builder.routepart_desc(in.nextString());
    }

    private void readInTime(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      Integer value = timeTypeAdapter.read(in);
      builder.time(value);
    }

    private void readInDistance(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      Integer value = distanceTypeAdapter.read(in);
      builder.distance(value);
    }

    /**
     * Uses the same three-shape handling as readInPoints, with StationInfo elements added through
     * addStops.
     */
    private void readInStops(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          StationInfo value = stopsTypeAdapter.read(in);
          builder.addStops(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        StationInfo value = stopsTypeAdapter.read(in);
        builder.addStops(value);
      }
    }

    private void readInFlags(JsonReader in, ImmutableRoutePart.Builder builder) throws IOException {
      Integer value = flagsTypeAdapter.read(in);
      builder.flags(value);
    }
  }
}
//@formatter:on
