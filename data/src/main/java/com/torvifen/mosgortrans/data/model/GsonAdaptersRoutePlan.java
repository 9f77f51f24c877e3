/*
 * Converts RoutePlan values to and from JSON objects for Gson, in the same way as the RoutePart
 * adapter. The factory serves only the RoutePlan and ImmutableRoutePlan tokens. Each adapter it
 * returns resolves its delegate adapters once from the supplied Gson. Every entry of parts goes
 * through the adapter Gson resolves for RoutePart, so with GsonAdaptersRoutePart also registered,
 * nested parts are handled by RoutePartTypeAdapter. Reading fills an ImmutableRoutePlan builder
 * key by key and builds it after the object closes.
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
public final class GsonAdaptersRoutePlan implements TypeAdapterFactory {
  // Hands out an adapter only for an exact RoutePlan or ImmutableRoutePlan token, and null
  // otherwise so that Gson falls through to its other factories. A new adapter is built on each
  // matching call.
  @SuppressWarnings("unchecked") // safe unchecked, we have exact match of types
  @Override
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return RoutePlanTypeAdapter.adapts(type) ? (TypeAdapter<T>) new RoutePlanTypeAdapter(gson) : null;
  }
  @Override
  public String toString() {
    return "GsonAdaptersRoutePlan(RoutePlan)";
  }
  private static class RoutePlanTypeAdapter extends TypeAdapter<RoutePlan> {
    private static final TypeToken<RoutePlan> ROUTE_PLAN_ABSTRACT = TypeToken.get(RoutePlan.class);
    private static final TypeToken<ImmutableRoutePlan> ROUTE_PLAN_IMMUTABLE = TypeToken.get(ImmutableRoutePlan.class);
    private final TypeAdapter<RoutePart> partsTypeAdapter;
    private static final TypeToken<RoutePart> PARTS_TYPE_TOKEN = TypeToken.get(RoutePart.class);
    private final TypeAdapter<Integer> timeTypeAdapter;
    private static final TypeToken<Integer> TIME_TYPE_TOKEN = TypeToken.get(Integer.class);
    /**
     * price is the one floating-point field, and the Double delegate writes and reads it as a JSON
     * number.
     */
    private final TypeAdapter<Double> priceTypeAdapter;
    private static final TypeToken<Double> PRICE_TYPE_TOKEN = TypeToken.get(Double.class);
    private final TypeAdapter<Integer> walk_lengthTypeAdapter;
    private static final TypeToken<Integer> WALK_LENGTH_TYPE_TOKEN = TypeToken.get(Integer.class);
    private final TypeAdapter<Integer> transfer_countTypeAdapter;
    private static final TypeToken<Integer> TRANSFER_COUNT_TYPE_TOKEN = TypeToken.get(Integer.class);

    /**
     * The RoutePart lookup goes back through Gson's factory list, which is how a registered
     * GsonAdaptersRoutePart gets used for nested parts.
     */
    RoutePlanTypeAdapter(Gson gson) {
      this.partsTypeAdapter = gson.getAdapter(PARTS_TYPE_TOKEN);
      this.timeTypeAdapter = gson.getAdapter(TIME_TYPE_TOKEN);
      this.priceTypeAdapter = gson.getAdapter(PRICE_TYPE_TOKEN);
      this.walk_lengthTypeAdapter = gson.getAdapter(WALK_LENGTH_TYPE_TOKEN);
      this.transfer_countTypeAdapter = gson.getAdapter(TRANSFER_COUNT_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return ROUTE_PLAN_ABSTRACT.equals(type) || ROUTE_PLAN_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, RoutePlan value) throws IOException {
      // A null plan maps to a JSON null, and read turns a JSON null back into null.
      if (value == null) {
        out.nullValue();
      } else {
        writeRoutePlan(out, value);
      }
    }

    @Override
    public RoutePlan read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readRoutePlan(in);
    }

    /**
     * Writes parts, time, price, walk_length and transfer_count in that order. parts() is iterated
     * directly, so it must not be null. Each element is written by partsTypeAdapter, and an empty
     * list yields [].
     */
    private void writeRoutePlan(JsonWriter out, RoutePlan instance) throws IOException {
      out.beginObject();
      List<RoutePart> partsElements = instance.parts();
      out.name("parts");
      out.beginArray();
      for (RoutePart e : partsElements) {
        partsTypeAdapter.write(out, e);
      }
      out.endArray();
      out.name("time");
      timeTypeAdapter.write(out, instance.time());
      out.name("price");
      priceTypeAdapter.write(out, instance.price());
      out.name("walk_length");
      walk_lengthTypeAdapter.write(out, instance.walk_length());
      out.name("transfer_count");
      transfer_countTypeAdapter.write(out, instance.transfer_count());
      out.endObject();
    }

    /**
     * build() runs only after every key has been consumed and endObject has matched the opening
     * brace.
     */
    private RoutePlan readRoutePlan(JsonReader in) throws IOException {
      ImmutableRoutePlan.Builder builder = ImmutableRoutePlan.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableRoutePlan.Builder builder) throws IOException {
        String attributeName = in.nextName();
        // Two names share each of 'p' and 't', so those cases test both. For example, "price"
        // fails the "parts" check and is then read as a Double. Only 'w' has a single candidate.
        switch (attributeName.charAt(0)) {
        case 'p':
          if ("parts".equals(attributeName)) {
            readInParts(in, builder);
            return;
          }
          if ("price".equals(attributeName)) {
            readInPrice(in, builder);
            return;
          }
          break;
        case 't':
          if ("time".equals(attributeName)) {
            readInTime(in, builder);
            return;
          }
          if ("transfer_count".equals(attributeName)) {
            readInTransfer_count(in, builder);
            return;
          }
          break;
        case 'w':
          if ("walk_length".equals(attributeName)) {
            readInWalk_length(in, builder);
            return;
          }
          break;
        default:
        }
        // Any unknown key, or a name with a known first letter but different text, ends up here.
        // Its value is skipped so that the next nextName call lines up.
        in.skipValue();
    }

    /**
     * An array adds each RoutePart in turn, and a JSON null adds none. A lone object is treated as
     * a one-element list, so "parts": {...} results in one addParts call.
     */
    private void readInParts(JsonReader in, ImmutableRoutePlan.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.BEGIN_ARRAY) {
        in.beginArray();
        while (in.hasNext()) {
          RoutePart value = partsTypeAdapter.read(in);
          builder.addParts(value);
        }
        in.endArray();
      } else if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        RoutePart value = partsTypeAdapter.read(in);
        builder.addParts(value);
      }
    }

    /**
     * time, price, walk_length and transfer_count each pass the delegate's result to the builder
     * without a null check of their own.
     */
    private void readInTime(JsonReader in, ImmutableRoutePlan.Builder builder) throws IOException {
      Integer value = timeTypeAdapter.read(in);
      builder.time(value);
    }

    private void readInPrice(JsonReader in, ImmutableRoutePlan.Builder builder) throws IOException {
      Double value = priceTypeAdapter.read(in);
      builder.price(value);
    }

    private void readInWalk_length(JsonReader in, ImmutableRoutePlan.Builder builder) throws IOException {
      Integer value = walk_lengthTypeAdapter.read(in);
      builder.walk_length(value);
    }

    private void readInTransfer_count(JsonReader in, ImmutableRoutePlan.Builder builder) throws IOException {
      Integer value = transfer_countTypeAdapter.read(in);
      builder.transfer_count(value);
    }
  }
}
//@formatter:on
