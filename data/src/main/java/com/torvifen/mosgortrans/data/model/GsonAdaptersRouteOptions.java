/*
 * Converts RouteOptions values to and from JSON objects for Gson, with the factory supplying a
 * RouteOptionsTypeAdapter only for RouteOptions or ImmutableRouteOptions. Writing emits
 * restrict_transport, max_walk, date and need_points on every call, and the three Optional
 * attributes only when present or when the writer serializes nulls. Reading walks the object's
 * keys in any order into an ImmutableRouteOptions builder, skipping unknown keys and treating a
 * JSON null for an Optional attribute as absent. As a result, a written object reads back with the
 * same presence for each Optional.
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
import java.util.Set;

/**
 * TypeAdapterFactory for {@link RouteOptions}.
 */
public final class GsonAdaptersRouteOptions implements TypeAdapterFactory {

  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, so Gson falls through to its other factories.
    if (RouteOptionsTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new RouteOptionsTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersRouteOptions(RouteOptions)";
  }

  private static class RouteOptionsTypeAdapter extends TypeAdapter<RouteOptions> {
    private static final TypeToken<RouteOptions> ROUTE_OPTIONS_ABSTRACT = TypeToken.get(RouteOptions.class);
    private static final TypeToken<ImmutableRouteOptions> ROUTE_OPTIONS_IMMUTABLE = TypeToken.get(ImmutableRouteOptions.class);

    private static final TypeToken<Integer> MAX_WALK_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Integer> DATE_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Boolean> NEED_POINTS_TYPE_TOKEN = TypeToken.get(Boolean.class);
    /**
     * Coords is delegated to whatever adapter the given Gson resolves for it, so its JSON shape is
     * decided outside this class.
     */
    private static final TypeToken<Coords> INTERMEDIATE_POINT_TYPE_TOKEN = TypeToken.get(Coords.class);

    private final TypeAdapter<Integer> max_walkTypeAdapter;
    private final TypeAdapter<Integer> dateTypeAdapter;
    private final TypeAdapter<Boolean> need_pointsTypeAdapter;
    private final TypeAdapter<Coords> intermediate_pointTypeAdapter;

    RouteOptionsTypeAdapter(Gson gson) {
      // Adapters are resolved once per adapter instance; through the Integer and Boolean adapters
      // a JSON null reads as a null value that is passed on to the builder.
      this.max_walkTypeAdapter = gson.getAdapter(MAX_WALK_TYPE_TOKEN);
      this.dateTypeAdapter = gson.getAdapter(DATE_TYPE_TOKEN);
      this.need_pointsTypeAdapter = gson.getAdapter(NEED_POINTS_TYPE_TOKEN);
      this.intermediate_pointTypeAdapter = gson.getAdapter(INTERMEDIATE_POINT_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return ROUTE_OPTIONS_ABSTRACT.equals(type)
          || ROUTE_OPTIONS_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, RouteOptions value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeRouteOptions(out, value);
      }
    }

    @Override
    public RouteOptions read(JsonReader in) throws IOException {
      // A JSON null in place of the whole object yields a null RouteOptions without touching a
      // builder.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readRouteOptions(in);
    }

    private void writeRouteOptions(JsonWriter out, RouteOptions instance) throws IOException {
      out.beginObject();
      {
        // The set's own iteration order decides the array order; each Integer is unboxed to int,
        // and an empty set still writes an empty array.
        Set<Integer> restrict_transportElements = instance.restrict_transport();
        out.name("restrict_transport");
        out.beginArray();
        for (int element : restrict_transportElements) {
          out.value(element);
        }
        out.endArray();
      }
      out.name("max_walk");
      max_walkTypeAdapter.write(out, instance.max_walk());
      out.name("date");
      dateTypeAdapter.write(out, instance.date());
      out.name("need_points");
      need_pointsTypeAdapter.write(out, instance.need_points());
      {
        // An absent Optional is normally omitted entirely; only a writer with serializeNulls
        // enabled gets an explicit "intermediate_point": null. Either form reads back as absent,
        // since readInIntermediate_point ignores a null.
        Optional<Coords> intermediate_pointOptional = instance.intermediate_point();
        if (intermediate_pointOptional.isPresent()) {
          out.name("intermediate_point");
          Coords intermediate_pointValue = intermediate_pointOptional.get();
          intermediate_pointTypeAdapter.write(out, intermediate_pointValue);
        } else if (out.getSerializeNulls()) {
          out.name("intermediate_point");
          out.nullValue();
        }
      }
      {
        Optional<Boolean> handicappedOptional = instance.handicapped();
        if (handicappedOptional.isPresent()) {
          out.name("handicapped");
          // Unboxed from the Optional, so the JSON carries a plain true or false.
          boolean handicappedValue = handicappedOptional.get();
          out.value(handicappedValue);
        } else if (out.getSerializeNulls()) {
          out.name("handicapped");
          out.nullValue();
        }
      }
      {
        Optional<Long> ticketsOptional = instance.tickets();
        if (ticketsOptional.isPresent()) {
          out.name("tickets");
          // Written as a JSON number through the long overload and read back with nextLong in
          // readInTickets.
          long ticketsValue = ticketsOptional.get();
          out.value(ticketsValue);
        } else if (out.getSerializeNulls()) {
          out.name("tickets");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private RouteOptions readRouteOptions(JsonReader in) throws IOException {
      // Starting from an empty builder, any attribute the JSON omits stays unset, and build() is
      // left to settle it.
      ImmutableRouteOptions.Builder builder = ImmutableRouteOptions.builder();

      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();

      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // Dispatch on the first character, then match the full name; unknown attributes are skipped
      switch (attributeName.charAt(0)) {
      // Example: "tickets" enters case 't' and is read as a long; "time" also enters 't', fails
      // the match and reaches skipValue. The same happens to any key whose first letter has no
      // case, because it falls through the empty default.
      case 'd':
        if ("date".equals(attributeName)) {
          readInDate(in, builder);
          return;
        }
        break;
      case 'h':
        if ("handicapped".equals(attributeName)) {
          readInHandicapped(in, builder);
          return;
        }
        break;
      case 'i':
        if ("intermediate_point".equals(attributeName)) {
          readInIntermediate_point(in, builder);
          return;
        }
        break;
      case 'm':
        if ("max_walk".equals(attributeName)) {
          readInMax_walk(in, builder);
          return;
        }
        break;
      case 'n':
        if ("need_points".equals(attributeName)) {
          readInNeed_points(in, builder);
          return;
        }
        break;
      case 'r':
        if ("restrict_transport".equals(attributeName)) {
          readInRestrict_transport(in, builder);
          return;
        }
        break;
      case 't':
        if ("tickets".equals(attributeName)) {
          readInTickets(in, builder);
          return;
        }
        break;
      default:
      }
      in.skipValue();
    }

    private void readInRestrict_transport(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      // Accepts an array of ints (each added), a JSON null (consumed, nothing added) or a single
      // number, which is added as one element; e.g. 2 behaves like [2].
      final JsonToken peek = in.peek();
      if (peek == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          builder.addRestrict_transport(in.nextInt());
        }
        in.endArray();
      } else if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.addRestrict_transport(in.nextInt());
      }
    }

    private void readInMax_walk(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      Integer value = max_walkTypeAdapter.read(in);
      builder.max_walk(value);
    }

    private void readInDate(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      Integer value = dateTypeAdapter.read(in);
      builder.date(value);
    }

    private void readInNeed_points(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      Boolean value = need_pointsTypeAdapter.read(in);
      builder.need_points(value);
    }

    private void readInIntermediate_point(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      final JsonToken peek = in.peek();
      // A null here is consumed without touching the builder, which keeps intermediate_point
      // absent; this matches the writer, which emits null only for an absent value.
      if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        Coords value = intermediate_pointTypeAdapter.read(in);
        builder.intermediate_point(value);
      }
    }

    private void readInHandicapped(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      final JsonToken peek = in.peek();
      if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextBoolean accepts only a true or false token; any other token makes it throw
        // IllegalStateException.
        builder.handicapped(in.nextBoolean());
      }
    }

    private void readInTickets(JsonReader in, ImmutableRouteOptions.Builder builder) throws IOException {
      final JsonToken peek = in.peek();
      if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextLong also parses a numeric string, while a number with a fractional part throws
        // NumberFormatException; a value that parses is stored as present.
        builder.tickets(in.nextLong());
      }
    }
  }
}
