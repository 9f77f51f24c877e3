/*
 * Converts StationInfo values to and from JSON for Gson, through a factory that serves only the
 * StationInfo and ImmutableStationInfo types. station_id and name are written every time. coord,
 * capacity, available and address are Guava Optionals, written only when present, or as explicit
 * nulls when the writer serialises nulls. Reading dispatches each property by name into an
 * ImmutableStationInfo.Builder. An optional property that arrives as null, or not at all, is never
 * set on the builder, and build() produces the result.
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

@SuppressWarnings({"ALL"})
public final class GsonAdaptersStationInfo implements TypeAdapterFactory {
  @Override
  @SuppressWarnings("unchecked")
  public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
    // Any other type gets null, which tells Gson to try its next factory.
    if (StationInfoTypeAdapter.adapts(type)) {
      return (TypeAdapter<T>) new StationInfoTypeAdapter(gson);
    }
    return null;
  }

  @Override
  public String toString() {
    return "GsonAdaptersStationInfo(StationInfo)";
  }

  private static class StationInfoTypeAdapter extends TypeAdapter<StationInfo> {
    private static final TypeToken<StationInfo> STATION_INFO_ABSTRACT = TypeToken.get(StationInfo.class);
    private static final TypeToken<ImmutableStationInfo> STATION_INFO_IMMUTABLE = TypeToken.get(ImmutableStationInfo.class);
    private static final TypeToken<Integer> STATION_ID_TYPE_TOKEN = TypeToken.get(Integer.class);
    private static final TypeToken<Coords> COORD_TYPE_TOKEN = TypeToken.get(Coords.class);

    private final TypeAdapter<Integer> station_idTypeAdapter;
    private final TypeAdapter<Coords> coordTypeAdapter;

    /**
     * Only station_id and coord need delegated adapters; capacity, available and address are
     * written and read directly with JsonWriter and JsonReader primitives.
     */
    StationInfoTypeAdapter(Gson gson) {
      this.station_idTypeAdapter = gson.getAdapter(STATION_ID_TYPE_TOKEN);
      this.coordTypeAdapter = gson.getAdapter(COORD_TYPE_TOKEN);
    }

    static boolean adapts(TypeToken<?> type) {
      // Only these two exact tokens match; any other subtype falls through to null in create.
      return STATION_INFO_ABSTRACT.equals(type) || STATION_INFO_IMMUTABLE.equals(type);
    }

    @Override
    public void write(JsonWriter out, StationInfo value) throws IOException {
      if (value == null) {
        out.nullValue();
      } else {
        writeStationInfo(out, value);
      }
    }

    @Override
    public StationInfo read(JsonReader in) throws IOException {
      // A top-level JSON null is consumed and returned as a null StationInfo, mirroring the
      // nullValue that write emits.
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return readStationInfo(in);
    }

    private void writeStationInfo(JsonWriter out, StationInfo instance) throws IOException {
      out.beginObject();
      out.name("station_id");
      station_idTypeAdapter.write(out, instance.station_id());
      out.name("name");
      out.value(instance.name());
      // With coord absent, the key is left out entirely unless serializeNulls is on, in which case
      // "coord":null is written. Reading either form back leaves coord unset on the builder.
      Optional<Coords> coordOptional = instance.coord();
      if (coordOptional.isPresent()) {
        out.name("coord");
        Coords coordValue = coordOptional.get();
        coordTypeAdapter.write(out, coordValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("coord");
          out.nullValue();
        }
      }
      Optional<Integer> capacityOptional = instance.capacity();
      if (capacityOptional.isPresent()) {
        out.name("capacity");
        // Unboxed to int before writing, so a present capacity of 12 is written as the number 12.
        int capacityValue = capacityOptional.get();
        out.value(capacityValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("capacity");
          out.nullValue();
        }
      }
      Optional<Integer> availableOptional = instance.available();
      if (availableOptional.isPresent()) {
        out.name("available");
        int availableValue = availableOptional.get();
        out.value(availableValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("available");
          out.nullValue();
        }
      }
      Optional<String> addressOptional = instance.address();
      if (addressOptional.isPresent()) {
        out.name("address");
        String addressValue = addressOptional.get();
        out.value(addressValue);
      } else {
        if (out.getSerializeNulls()) {
          out.name("address");
          out.nullValue();
        }
      }
      out.endObject();
    }

    private StationInfo readStationInfo(JsonReader in) throws IOException {
      ImmutableStationInfo.Builder builder = ImmutableStationInfo.builder();
      in.beginObject();
      while (in.hasNext()) {
        eachAttribute(in, builder);
      }
      in.endObject();
      return builder.build();
    }

    private void eachAttribute(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      String attributeName = in.nextName();
      // The first letter groups candidate names, and 'a' and 'c' each hold two properties. A name
      // matching none of them, such as "city", falls through to skipValue, so unknown input is
      // ignored rather than rejected.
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
      case 's':
        if ("station_id".equals(attributeName)) {
          readInStation_id(in, builder);
          return;
        }
        break;
      default:
      } in.skipValue();
    }

    private void readInStation_id(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      Integer value = station_idTypeAdapter.read(in);
      builder.station_id(value);
    }

    private void readInName(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      // Uses nextString directly, so name must be a JSON string or number; a JSON null here makes
      // Gson throw, unlike the optional fields, which skip nulls.
      builder.name(in.nextString());
    }

    private void readInCoord(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      // Peeking for NULL first lets a JSON null leave coord unset instead of reaching the Coords
      // adapter.
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        Coords value = coordTypeAdapter.read(in);
        builder.coord(value);
      }
    }

    private void readInCapacity(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // nextInt also accepts a numeric string such as "12"; a value that is not a whole number,
        // like 1.5, makes Gson throw NumberFormatException.
        builder.capacity(in.nextInt());
      }
    }

    private void readInAvailable(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // Same null handling and integer parsing as capacity above.
        builder.available(in.nextInt());
      }
    }

    private void readInAddress(JsonReader in, ImmutableStationInfo.Builder builder) throws IOException {
      JsonToken t = in.peek();
      if (t == JsonToken.NULL) {
        in.nextNull();
      } else {
        // Non-null values go through nextString, so a numeric address is kept as its text.
        builder.address(in.nextString());
      }
    }
  }
}
