/*
 * Converts BikeLeaseStation values to and from JSON objects for Gson, through a factory that
 * supplies the adapter only for BikeLeaseStation and ImmutableBikeLeaseStation. Writing emits
 * name, then coord, capacity and available through adapters fetched from the same Gson, and
 * finally address, only when present or, when absent, as null if the writer serializes nulls.
 * Reading sends each name by its first letter to a reader that sets the builder, skips unknown
 * names, and builds the station after the closing brace.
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

@SuppressWarnings("all")
public final class GsonAdaptersBikeLeaseStation implements TypeAdapterFactory {
  /**
   * Only the two exact tokens match; null makes Gson try its other factories.
   */
  @Override @SuppressWarnings({"unchecked", "rawtypes"})
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    return BikeLeaseStationTypeAdapter.adapts(type) ? (TypeAdapter<T>) new BikeLeaseStationTypeAdapter(gson) : null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersBikeLeaseStation(BikeLeaseStation)";
  }

  private static class BikeLeaseStationTypeAdapter extends TypeAdapter<BikeLeaseStation> {

    private static final TypeToken<BikeLeaseStation> BIKE_LEASE_STATION_ABSTRACT = TypeToken.get(BikeLeaseStation.class);

    private static final TypeToken<ImmutableBikeLeaseStation> BIKE_LEASE_STATION_IMMUTABLE = TypeToken.get(ImmutableBikeLeaseStation.class);

    private static final TypeToken<Coords> COORD_TYPE_TOKEN = TypeToken.get(Coords.class);

    /**
     * The two tokens for Integer are equal, so both resolve to the same Gson Integer adapter, held
     * in two fields.
     */
    private static final TypeToken<Integer> CAPACITY_TYPE_TOKEN = TypeToken.get(Integer.class);

    private static final TypeToken<Integer> AVAILABLE_TYPE_TOKEN = TypeToken.get(Integer.class);

    private final TypeAdapter<Coords> coordTypeAdapter;

    private final TypeAdapter<Integer> capacityTypeAdapter;

    private final TypeAdapter<Integer> availableTypeAdapter;

    /**
     * Adapters are looked up once per adapter instance; capacity and available are boxed, so they
     * go through Gson's Integer handling rather than a primitive int write.
     */
    BikeLeaseStationTypeAdapter(Gson gson) {
      this.coordTypeAdapter = gson.getAdapter(COORD_TYPE_TOKEN);
      this.capacityTypeAdapter = gson.getAdapter(CAPACITY_TYPE_TOKEN);
      this.availableTypeAdapter = gson.getAdapter(AVAILABLE_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      return BIKE_LEASE_STATION_ABSTRACT.equals(type)
          || BIKE_LEASE_STATION_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, BikeLeaseStation value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeBikeLeaseStation(out, value);
      }
    }

    @Override
    public BikeLeaseStation read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readBikeLeaseStation(in);
    }

    /**
     * Gson's Integer adapter writes null for a null capacity or available rather than failing, and
     * a null name is written as null by JsonWriter.value.
     */
    private void writeBikeLeaseStation(JsonWriter out, BikeLeaseStation instance) throws IOException {
      out.beginObject(); // BikeLeaseStation
      out.name("name");
      out.value(instance.name());
      out.name("coord");
      coordTypeAdapter.write(out, instance.coord());
      out.name("capacity");
      capacityTypeAdapter.write(out, instance.capacity());
      out.name("available");
      availableTypeAdapter.write(out, instance.available());
      {
        Optional<String> addressOptional = instance.address();
        if (addressOptional.isPresent()) {
          out.name("address");
          String addressValue = addressOptional.get();
          out.value(addressValue);
        } else if (out.getSerializeNulls()) {
          out.name("address");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private BikeLeaseStation readBikeLeaseStation(JsonReader in) throws IOException {
      ImmutableBikeLeaseStation.Builder builder = ImmutableBikeLeaseStation.builder();
      in.beginObject(); // BikeLeaseStation
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    /**
     * Cases 'a' and 'c' each hold two names, so "address" first fails the available comparison and
     * then matches. Unmatched names, or names starting with another letter, reach skipValue. An
     * empty name makes charAt(0) throw StringIndexOutOfBoundsException.
     */
    private void eachAttribute(JsonReader in, ImmutableBikeLeaseStation.Builder builder) throws IOException {
      String attributeName = in.nextName();
      switch (attributeName.charAt(0)) {
      case 'a':
        if ("available".equals(attributeName)) {
          readInAvailable(in, builder);
          return;
        }
        if ("address".equals(attributeName)) {
          readInAddress(in, builder);
          return;
        }
        break;
      case 'c':
        if ("coord".equals(attributeName)) {
          readInCoord(in, builder);
          return;
        }
        if ("capacity".equals(attributeName)) {
          readInCapacity(in, builder);
          return;
        }
        break;
      case 'n':
        if ("name".equals(attributeName)) {
          readInName(in, builder);
          return;
        }
        break;
      default:
        break;
      }
      in.skipValue();
    }

    private void readInName(JsonReader in, ImmutableBikeLeaseStation.Builder builder) throws IOException {
      builder.name(in.nextString());
    }

    /**
     * Coordinates are read by the Coords adapter from Gson, so the accepted JSON shape is whatever
     * that adapter expects.
     */
    private void readInCoord(JsonReader in, ImmutableBikeLeaseStation.Builder builder) throws IOException {
      Coords value = coordTypeAdapter.read(in);
      builder.coord(value);
    }

    /**
     * Gson's Integer adapter accepts a number or a numeric string, returns null for a JSON null
     * and throws JsonSyntaxException for a value that does not parse as an int; a null result goes
     * straight to the builder.
     */
    private void readInCapacity(JsonReader in, ImmutableBikeLeaseStation.Builder builder) throws IOException {
      Integer value = capacityTypeAdapter.read(in);
      builder.capacity(value);
    }

    private void readInAvailable(JsonReader in, ImmutableBikeLeaseStation.Builder builder) throws IOException {
      Integer value = availableTypeAdapter.read(in);
      builder.available(value);
    }

    /**
     * address is optional: a JSON null is consumed and leaves it unset, matching what
     * writeBikeLeaseStation does for an absent value.
     */
    private void readInAddress(JsonReader in, ImmutableBikeLeaseStation.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        builder.address(in.nextString());
      }
    }
  }
}
