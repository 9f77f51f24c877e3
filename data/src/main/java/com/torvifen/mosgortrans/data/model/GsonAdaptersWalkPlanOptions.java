/*
 * Converts WalkPlanOptions values to and from JSON objects for Gson. The factory hands out an
 * adapter only for the WalkPlanOptions and ImmutableWalkPlanOptions tokens, and that adapter
 * fetches Gson's own adapters for the Integer, WalkPlanType and Coords fields once, at
 * construction. Writing emits bike_radius, min_available and type, then intermediate_point only
 * when it is present or when the writer serializes nulls. Reading walks the object key by key,
 * feeds each known key into an ImmutableWalkPlanOptions builder, skips unknown keys, and builds
 * once the closing brace is consumed.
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

@SuppressWarnings({"all"})
public final class GsonAdaptersWalkPlanOptions implements TypeAdapterFactory {
  @SuppressWarnings("unchecked")
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Returning null for any other token lets Gson move on to the next registered factory; a new
    // adapter is built on each call, so its field adapters reflect the registrations of the Gson
    // instance passed in.
    return WalkPlanOptionsTypeAdapter.adapts(type) ? (TypeAdapter<T>) new WalkPlanOptionsTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersWalkPlanOptions(WalkPlanOptions)";
  }

  private static class WalkPlanOptionsTypeAdapter extends TypeAdapter<WalkPlanOptions> {
    private static final TypeToken<WalkPlanOptions> WALK_PLAN_OPTIONS_ABSTRACT =
        TypeToken.get(WalkPlanOptions.class);
    private static final TypeToken<ImmutableWalkPlanOptions> WALK_PLAN_OPTIONS_IMMUTABLE =
        TypeToken.get(ImmutableWalkPlanOptions.class);
    private static final TypeToken<Integer> BIKE_RADIUS_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    private static final TypeToken<Integer> MIN_AVAILABLE_TYPE_TOKEN =
        TypeToken.get(Integer.class);
    private static final TypeToken<WalkPlanType> TYPE_TYPE_TOKEN =
        TypeToken.get(WalkPlanType.class);
    private static final TypeToken<Coords> INTERMEDIATE_POINT_TYPE_TOKEN =
        TypeToken.get(Coords.class);

    private final TypeAdapter<Integer> bike_radiusTypeAdapter;
    private final TypeAdapter<Integer> min_availableTypeAdapter;
    private final TypeAdapter<WalkPlanType> typeTypeAdapter;
    private final TypeAdapter<Coords> intermediate_pointTypeAdapter;

    /**
     * Field adapters are looked up here rather than on each read or write, so a Gson configured
     * with custom Integer, WalkPlanType or Coords adapters uses them for these fields.
     */
    WalkPlanOptionsTypeAdapter(Gson gson) {
      this.bike_radiusTypeAdapter = gson.getAdapter(BIKE_RADIUS_TYPE_TOKEN);
      this.min_availableTypeAdapter = gson.getAdapter(MIN_AVAILABLE_TYPE_TOKEN);
      this.typeTypeAdapter = gson.getAdapter(TYPE_TYPE_TOKEN);
      this.intermediate_pointTypeAdapter = gson.getAdapter(INTERMEDIATE_POINT_TYPE_TOKEN);
    }

    /**
     * Matches by token equality, so only the exact interface and immutable class types are served,
     * not other implementations or subclasses.
     */
    static boolean adapts(TypeToken<?> type) {
      return WALK_PLAN_OPTIONS_ABSTRACT.equals(type) || WALK_PLAN_OPTIONS_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, WalkPlanOptions value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeWalkPlanOptions(out, value);
      }
    }

    @Override
    public WalkPlanOptions read(JsonReader in) throws IOException {
      WalkPlanOptions value;
      // A JSON null at this position becomes a null result without entering the object reader.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        value = null;
      } else {
        value = readWalkPlanOptions(in);
      }
      return value;
    }

    private void writeWalkPlanOptions(JsonWriter out, WalkPlanOptions instance) throws IOException {
      out.beginObject();
      out.name("bike_radius");
      bike_radiusTypeAdapter.write(out, instance.bike_radius());
      out.name("min_available");
      min_availableTypeAdapter.write(out, instance.min_available());
      out.name("type");
      typeTypeAdapter.write(out, instance.type());
      // An absent intermediate_point is left out entirely unless the writer serializes nulls, in
      // which case it appears as "intermediate_point": null; the reader treats either form the
      // same way and never sets the field.
      Optional<Coords> intermediate_pointOptional = instance.intermediate_point();
      if (intermediate_pointOptional.isPresent()) {
        out.name("intermediate_point");
        Coords intermediate_pointValue = intermediate_pointOptional.get();
        intermediate_pointTypeAdapter.write(out, intermediate_pointValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("intermediate_point");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private WalkPlanOptions readWalkPlanOptions(JsonReader in) throws IOException {
      ImmutableWalkPlanOptions.Builder builder = ImmutableWalkPlanOptions.builder();

      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();

      return builder.build();
    }

    /**
     * Dispatches on the key's first character so at most one string comparison runs per key; a key
     * such as "bus" reaches case 'b', fails the equals check, breaks, and has its value skipped
     * like any unknown key.
     */
    private void eachAttribute(JsonReader in, ImmutableWalkPlanOptions.Builder builder) throws IOException {
      String attributeName = in.nextName();
      switch (attributeName.charAt(0)) {
      case 'b':
        if ("bike_radius".equals(attributeName)) {
          readInBike_radius(in, builder);
          return;
        }
        break;
      case 'm':
        if ("min_available".equals(attributeName)) {
          readInMin_available(in, builder);
          return;
        }
        break;
      case 't':
        if ("type".equals(attributeName)) {
          readInType(in, builder);
          return;
        }
        break;
      case 'i':
        if ("intermediate_point".equals(attributeName)) {
          readInIntermediate_point(in, builder);
          return;
        }
        break;
      default:
      }
      // Consuming the value keeps the reader aligned on the next name; without it the following
      // nextName call would land on a value.
      in.skipValue();
    }

    private void readInBike_radius(JsonReader in, ImmutableWalkPlanOptions.Builder builder) throws IOException {
      Integer bike_radiusValue = bike_radiusTypeAdapter.read(in);
      builder.bike_radius(bike_radiusValue);
    }

    private void readInMin_available(JsonReader in, ImmutableWalkPlanOptions.Builder builder) throws IOException {
      Integer min_availableValue = min_availableTypeAdapter.read(in);
      builder.min_available(min_availableValue);
    }

    private void readInType(JsonReader in, ImmutableWalkPlanOptions.Builder builder) throws IOException {
      WalkPlanType typeValue = typeTypeAdapter.read(in);
      builder.type(typeValue);
    }

    /**
     * A JSON null leaves the builder's intermediate_point unset rather than passing null into it.
     */
    private void readInIntermediate_point(JsonReader in, ImmutableWalkPlanOptions.Builder builder) throws IOException {
      JsonToken peek = in.peek();
      if (peek == JsonToken.NULL) {
        in.nextNull();
      } else {
        Coords intermediate_pointValue = intermediate_pointTypeAdapter.read(in);
        builder.intermediate_point(intermediate_pointValue);
      }
    }
  }
}
